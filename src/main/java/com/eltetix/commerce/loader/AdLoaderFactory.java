/*
 * Picks one concrete ad loader for an ad config by testing the config's runtime type against a
 * fixed chain of config classes, then building the matching loader with the given Context. The
 * load executor calls the single static method once per config item. It then sets the config and
 * callback on the returned loader and starts it. A null result means there is no loader: the
 * config matched none of the types, was null, or the constructor threw. The caller treats null as
 * a signal to move on to its next config.
 */
package com.eltetix.commerce.loader;

import android.content.Context;

import com.eltetix.commerce.ad.config.base.AdConfigInfo;
import com.eltetix.commerce.ad.config.impl.AdConfigContext;
import com.eltetix.commerce.ad.config.impl.AdConfigIndexed;
import com.eltetix.commerce.ad.config.impl.AdConfigSized;
import com.eltetix.commerce.ad.config.impl.AdConfigSlotted;
import com.eltetix.commerce.ad.config.impl.AdConfigTagged;
import com.eltetix.commerce.ad.config.impl.BannerSizeSpec;
import com.eltetix.commerce.ad.config.impl.BannerSpec;
import com.eltetix.commerce.ad.config.impl.CarouselSpec;
import com.eltetix.commerce.ad.config.impl.CodedSpec;
import com.eltetix.commerce.ad.config.impl.ContextSpec;
import com.eltetix.commerce.ad.config.impl.DrawerSpec;
import com.eltetix.commerce.ad.config.impl.FacebookAdSpec;
import com.eltetix.commerce.ad.config.impl.FeedSpec;
import com.eltetix.commerce.ad.config.impl.FixedSizeSpec;
import com.eltetix.commerce.ad.config.impl.GoogleAdSpec;
import com.eltetix.commerce.ad.config.impl.IconSpec;
import com.eltetix.commerce.ad.config.impl.InterstitialSpec;
import com.eltetix.commerce.ad.config.impl.ListSpec;
import com.eltetix.commerce.ad.config.impl.MopubNativeSpec;
import com.eltetix.commerce.ad.config.impl.NativeSpec;
import com.eltetix.commerce.ad.config.impl.OverlaySpec;
import com.eltetix.commerce.ad.config.impl.PointSizeSpec;
import com.eltetix.commerce.ad.config.impl.PopupSpec;
import com.eltetix.commerce.ad.config.impl.RewardedSpec;
import com.eltetix.commerce.ad.config.impl.ScaledPointSpec;
import com.eltetix.commerce.ad.config.impl.ScaledSpec;
import com.eltetix.commerce.ad.config.impl.ScaledValueSpec;
import com.eltetix.commerce.ad.config.impl.ScreenAdConfig;
import com.eltetix.commerce.ad.config.impl.ScreenAspectSpec;
import com.eltetix.commerce.ad.config.impl.ScreenSizeSpec;
import com.eltetix.commerce.ad.config.impl.SplashSpec;
import com.eltetix.commerce.ad.config.impl.TencentExpressSpec;
import com.eltetix.commerce.ad.config.impl.ThumbnailSpec;
import com.eltetix.commerce.ad.config.impl.VideoSpec;
import com.eltetix.commerce.ad.loader2.AdLoader2;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;
import com.eltetix.commerce.ad.loader.AdMobBannerLoader;
import com.eltetix.commerce.ad.loader.AdMobInterstitialLoader;
import com.eltetix.commerce.ad.loader.AdMobNativeLoader;
import com.eltetix.commerce.ad.loader.AdMobRewardedVideoLoader;
import com.eltetix.commerce.ad.loader.BaiduBannerLoader;
import com.eltetix.commerce.ad.loader.BaiduInterstitialLoader;
import com.eltetix.commerce.ad.loader.FacebookBannerLoader;
import com.eltetix.commerce.ad.loader.FacebookInterstitialLoader;
import com.eltetix.commerce.ad.loader.FacebookNativeBannerLoader;
import com.eltetix.commerce.ad.loader.FacebookNativeLoader;
import com.eltetix.commerce.ad.loader.FullAdLoader;
import com.eltetix.commerce.ad.loader.FullScreenVideoLoader;
import com.eltetix.commerce.ad.loader.KsRewardVideoLoader;
import com.eltetix.commerce.ad.loader.KsVideoLoader;
import com.eltetix.commerce.ad.loader.MoPubBannerLoader;
import com.eltetix.commerce.ad.loader.MoPubNativeLoader;
import com.eltetix.commerce.ad.loader.MopubInterstitialLoader;
import com.eltetix.commerce.ad.loader.TencentInterstitialFullScreenLoader;
import com.eltetix.commerce.ad.loader.TencentInterstitialLoader;
import com.eltetix.commerce.ad.loader.TencentNativeExpressLoader;
import com.eltetix.commerce.ad.loader.TencentNativeLoader;
import com.eltetix.commerce.ad.loader.TencentRewardLoader;
import com.eltetix.commerce.ad.loader.TencentSplashLoader;
import com.eltetix.commerce.ad.loader.TikTokBannerExpressLoader;
import com.eltetix.commerce.ad.loader.TikTokBannerLoader;
import com.eltetix.commerce.ad.loader.TikTokDrawLoader;
import com.eltetix.commerce.ad.loader.TikTokFeedLoader;
import com.eltetix.commerce.ad.loader.TikTokInteractionExpressLoader;
import com.eltetix.commerce.ad.loader.TikTokNativeExpressLoader;
import com.eltetix.commerce.ad.loader.TikTokNativeLoader;
import com.eltetix.commerce.ad.loader.TikTokRewardVideoLoader;
import com.eltetix.commerce.ad.loader.TikTokSplashLoader;
import com.eltetix.commerce.ad.loader.TikTokVideoLoader;
import com.eltetix.commerce.ad.loader.UnityLoader;

/**
 * 加载器选择工厂类
 */
public class AdLoaderFactory {

    /**
     * The config is not attached here, so the caller must call setAd, setCallback and then
     * startLoading on the result before the loader does anything.
     */
    public static AdLoader2 createLoader(Context context, AdConfigInfo adParam) {
        // Stays null unless a branch matches and its constructor completes, so every failure path
        // ends in a null return rather than an exception.
        BaseAdLoader loader = null;
        // Throwable is caught, not just Exception, so Errors thrown while constructing a loader,
        // such as NoClassDefFoundError, also turn into a null result.
        try {
            // The checks run top to bottom and the first instanceof that holds wins. If one config
            // class extends another listed class, whichever appears earlier decides the loader, so
            // reordering branches can change which loader a config receives. A null adParam fails
            // every instanceof test and falls through to the null return.
            if (adParam instanceof DrawerSpec) {
                loader = new FacebookNativeLoader(context);
            } else if (adParam instanceof ListSpec) {
                //facebook 原生banner
                loader = new FacebookNativeBannerLoader(context);
            } else if (adParam instanceof BannerSpec) {
                //facebook 插屏
                loader = new FacebookInterstitialLoader(context);
            } else if (adParam instanceof FacebookAdSpec) {
                //facebook banner
                loader = new FacebookBannerLoader(context);
            } else if (adParam instanceof NativeSpec) {
                //谷歌原生广告
                loader = new AdMobNativeLoader(context);
            } else if (adParam instanceof GoogleAdSpec) {
                //google banner
                loader = new AdMobBannerLoader(context);
            } else if (adParam instanceof InterstitialSpec) {
                //谷歌插屏广告
                loader = new AdMobInterstitialLoader(context);
            } else if (adParam instanceof RewardedSpec) {
                //google reward
                loader = new AdMobRewardedVideoLoader(context);
            } else if (adParam instanceof MopubNativeSpec) {
                //mopub原生
                loader = new MoPubNativeLoader(context);
            } else if (adParam instanceof PopupSpec) {
                //mopub banner
                loader = new MoPubBannerLoader(context);
            } else if (adParam instanceof FeedSpec) {
                //mopub插屏
                loader = new MopubInterstitialLoader(context);
            } else if (adParam instanceof AdConfigTagged) {
                // Like every branch here, only the context is passed; config-specific data reaches
                // the loader later through setAd.
                loader = new UnityLoader(context);
            } else if (adParam instanceof FixedSizeSpec) {
                // From here through the AdConfigSized branch, config types map to the
                // TikTok-prefixed loader classes. Each pairing is fixed by this chain, not by any
                // field on the config.
                loader = new TikTokBannerLoader(context);
            } else if (adParam instanceof BannerSizeSpec) {
                loader = new TikTokBannerExpressLoader(context);
            } else if (adParam instanceof ScaledSpec) {
                loader = new TikTokNativeLoader(context);
            } else if (adParam instanceof ScaledPointSpec) {
                loader = new TikTokNativeExpressLoader(context);
            } else if (adParam instanceof PointSizeSpec) {
                loader = new TikTokInteractionExpressLoader(context);
            } else if (adParam instanceof ScreenSizeSpec) {
                loader = new TikTokSplashLoader(context);
            } else if (adParam instanceof ScreenAspectSpec) {
                loader = new TikTokVideoLoader(context);
            } else if (adParam instanceof ScreenAdConfig) {
                loader = new TikTokRewardVideoLoader(context);
            } else if (adParam instanceof ScaledValueSpec){
                loader = new TikTokFeedLoader(context);
            }else if (adParam instanceof AdConfigSized){
                loader = new TikTokDrawLoader(context);
            }else if (adParam instanceof CodedSpec){
                // CodedSpec and SplashSpec go to the two Baidu-prefixed loader classes.
                loader = new BaiduBannerLoader(context);
            }else if (adParam instanceof SplashSpec){
                loader = new BaiduInterstitialLoader(context);
            }else if (adParam instanceof TencentExpressSpec){
                // The six branches from here through VideoSpec pick the Tencent-prefixed loader
                // classes.
                loader = new TencentNativeExpressLoader(context);
            }else if (adParam instanceof IconSpec){
                loader = new TencentInterstitialLoader(context);
            }else if (adParam instanceof CarouselSpec){
                loader = new TencentInterstitialFullScreenLoader(context);
            }else if (adParam instanceof ThumbnailSpec){
                loader = new TencentNativeLoader(context);
            }else if (adParam instanceof OverlaySpec){
                loader = new TencentSplashLoader(context);
            }else if (adParam instanceof VideoSpec){
                loader = new TencentRewardLoader(context);
            }else if (adParam instanceof AdConfigSlotted){
                loader = new FullAdLoader(context);
            } else if (adParam instanceof AdConfigIndexed){
                loader = new FullScreenVideoLoader(context);
            } else if (adParam instanceof AdConfigContext){
                // The last two branches pick the Ks-prefixed loaders; a config that gets past
                // ContextSpec matches nothing and leaves loader null.
                loader = new KsVideoLoader(context);
            } else if (adParam instanceof ContextSpec){
                loader = new KsRewardVideoLoader(context);
            }
        } catch (Throwable tr) {
            // The stack trace is printed and the method still returns normally, so the caller
            // cannot tell a construction failure from an unsupported config type: both produce
            // null.
            tr.printStackTrace();
        }
        // Example: a VideoSpec config that is not an instance of any earlier type reaches the
        // VideoSpec branch and gets a TencentRewardLoader. A config of an unlisted type returns
        // null, and the executor skips to its next pending item.
        return loader;
    }

}

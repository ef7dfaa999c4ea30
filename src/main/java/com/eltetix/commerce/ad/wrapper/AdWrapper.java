/*
 * Holds one loaded ad object of any network's type with its load time, request and loader
 * parameters. Its typed getters return that object as a specific SDK class, or null. Most getters
 * go through getAdObjectAs, which matches only the exact runtime class. Others test instanceof
 * first, so subclasses and implementations of the requested type also match. getLoadTime is
 * meaningful only after setAdObject2, which stamps the time when the object is stored.
 */
package com.eltetix.commerce.ad.wrapper;

import com.ad.unbind.listener.UnBindFullScreenVideo;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.mopub.mobileads.HtmlInterstitial;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.NativeUnifiedADDataAdapter;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.eltetix.commerce.ad.config.base.AdConfigInfo;
import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.core.Logger;

/**
 * 对广告的再包装。存储广告的数据。
 */
public class AdWrapper implements AdWrapperApi {
    /**
     * Either a network SDK's ad or one of this package's wrappers around it; null until
     * setAdObject2 is called.
     */
    private Object adObject; // 广告信息封装
    /**
     * Wall-clock milliseconds of the last setAdObject2 call, 0 before then.
     */
    private long loadTime;

    private AdRequest2 requestParam;
    private AdConfigInfo loaderParam;

    private int adType = 1;

    @Override
    public NativeUnifiedADData getGdtNativeAdData(){
        // Delegates to the adapter lookup, so data comes back only when the stored object's class
        // is exactly NativeUnifiedADDataAdapter; any other NativeUnifiedADData returns null.
        return getGdtNativeAdDataAdapter();
    }

    public void setAdType(int type) {
        this.adType = type;
    }

    public AdRequest2 getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(AdRequest2 requestParam) {
        this.requestParam = requestParam;
    }

    public AdConfigInfo getLoaderParam() {
        return loaderParam;
    }

    /**
     * Kept apart from requestParam; this is the AdConfigInfo that supplied the ad id and timeout.
     */
    public void setLoaderParam(AdConfigInfo loaderParam) {
        this.loaderParam = loaderParam;
    }

    public void setAdObject2(Object adObject) {
        this.adObject = adObject;
        // The timestamp is taken even when adObject is null, so storing null also moves the load
        // time.
        loadTime = System.currentTimeMillis();

        Logger.logDebug("AdWrapper#setAdObject() " + adObject);
    }

    @Override
    public Object getAdObject() {
        return adObject;
    }

    @Override
    public long getLoadTime() {
        return loadTime;
    }

    @Override
    public NativeAd getFacebookNativeAd() {
        // Exact-class match, so a subclass of the Facebook NativeAd yields null here.
        return getAdObjectAs(NativeAd.class);
    }

    @Override
    public InterstitialAd getFacebookInterstitialAd() {
        return getAdObjectAs(InterstitialAd.class);
    }

    @Override
    public UnifiedNativeAd getGoogleNativeAd() {
        // instanceof accepts subclasses and implementations and gives null for a null object,
        // unlike the exact-class lookup.
        return adObject instanceof UnifiedNativeAd ? (UnifiedNativeAd) adObject : null;
    }

    @Override
    public InterstitialAdWrapper getExtraAd() {
        // Returns the object when it is an InterstitialAdWrapper or a subclass, otherwise null.
        return adObject != null && adObject instanceof InterstitialAdWrapper
            ? (InterstitialAdWrapper) adObject : getAdObjectAs(InterstitialAdWrapper.class);
    }

    @Override
    public com.google.android.gms.ads.InterstitialAd getGoogleInterstitialAd() {
        // Fully qualified because the imported InterstitialAd is Facebook's.
        return getAdObjectAs(com.google.android.gms.ads.InterstitialAd.class);
    }

    @Override
    public com.mopub.nativeads.NativeAd getMopubNativeAd() {
        // Fully qualified because the imported NativeAd is Facebook's.
        return getAdObjectAs(com.mopub.nativeads.NativeAd.class);
    }

    @Override
    public <T> T getAdObjectAs(Class<T> cls) {
        // A null object returns null without logging.
        if (adObject != null) {
            // Logs on every typed lookup, including ones that fail.
            Logger.logDebug("target=" + adObject.getClass() + ",  source=" + cls);
            // Class equality, not isInstance: subclasses never match, and asking for an interface
            // type always yields null because getClass() returns a concrete class.
            if (adObject.getClass() == cls) {
                // The cast is unchecked, but the class equality above has already matched the
                // type.
                return (T) adObject;
            }
        }
        return null;
    }

    @Override
    public MoPubView getMopubBannerView() {
        return getAdObjectAs(MoPubView.class);
    }

    @Override
    public MoPubInterstitial getMopubInterstitial() {
        // Same lookup as the MoPub half of getInterstitialPair, without the HTML alternative.
        return getAdObjectAs(MoPubInterstitial.class);
    }

    @Override
    public InterstitialPair getInterstitialPair() {
        // Both lookups use exact class matching, so at most one half of the pair is non-null, and
        // both are null for any other object.
        MoPubInterstitial mp = getAdObjectAs(MoPubInterstitial.class);
        HtmlInterstitial html = getAdObjectAs(HtmlInterstitial.class);
        // Always returns a pair, never null; an empty pair shows itself only through show()
        // returning false.
        return new InterstitialPair(mp, html);
    }

    public TTBannerAd getTtBannerAd() {
        // Pattern shared by several getters below: instanceof accepts subtypes, and the
        // getAdObjectAs fallback runs only after that test has failed.
        return adObject instanceof TTBannerAd ? (TTBannerAd) adObject : getAdObjectAs(TTBannerAd.class);
    }

    @Override
    public NativeAdWrapper getNativeAdWrapper() {
        // This is the wrapper-package NativeAdWrapper, not the com.eltetix.commerce.core one used
        // below.
        return getAdObjectAs(NativeAdWrapper.class);
    }

    @Override
    public TTInteractionAd getTtInteractionAd() {
        // instanceof first, so any implementation or subclass of TTInteractionAd is returned.
        return adObject instanceof TTInteractionAd ?
            (TTInteractionAd) adObject : getAdObjectAs(TTInteractionAd.class);
    }

    @Override
    public TTSplashAd getTtSplashAd() {
        return adObject instanceof TTSplashAd ? (TTSplashAd) adObject : getAdObjectAs(TTSplashAd.class);
    }

    @Override
    public TTFullScreenVideoAd getTtFullScreenVideoAd() {
        return adObject instanceof TTFullScreenVideoAd ?
            (TTFullScreenVideoAd) adObject : getAdObjectAs(TTFullScreenVideoAd.class);
    }

    @Override
    public FeedAdList getFeedAdList() {
        // instanceof also matches subclasses of FeedAdList, which holds the wrapped TikTok feed
        // ads.
        return adObject instanceof FeedAdList ? (FeedAdList) adObject : getAdObjectAs(FeedAdList.class);
    }

    @Override
    public TTNativeExpressAd getTtNativeExpressAd() {
        return adObject instanceof TTNativeExpressAd ?
            (TTNativeExpressAd) adObject : getAdObjectAs(TTNativeExpressAd.class);
    }

    @Override
    public TTNativeExpressAd getTtNativeExpressAdFromWrapper() {
        // Reaches the express ad through the core-package NativeAdWrapper. Any exception raised
        // while unwrapping is swallowed and turned into null.
        try {
            if (adObject == null) {
                return null;
            } else if (adObject instanceof com.eltetix.commerce.core.NativeAdWrapper) {
                // Fully qualified because the unqualified NativeAdWrapper in this package is the
                // imported-free wrapper-package class.
                return ((com.eltetix.commerce.core.NativeAdWrapper) adObject).getAd();
            } else {
                com.eltetix.commerce.core.NativeAdWrapper wrapper =
                    getAdObjectAs(com.eltetix.commerce.core.NativeAdWrapper.class);
                if (wrapper != null) {
                    return wrapper.getAd();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public TTRewardVideoAd getTtRewardVideoAd() {
        return adObject instanceof TTRewardVideoAd ?
            (TTRewardVideoAd) adObject : getAdObjectAs(TTRewardVideoAd.class);
    }

    @Override
    public NativeExpressADView getGdtNativeExpressView() {
        return getAdObjectAs(NativeExpressADView.class);
    }

    @Override
    public UnifiedInterstitialAD getGdtInterstitialAd() {
        return getAdObjectAs(com.qq.e.ads.interstitial2.UnifiedInterstitialAD.class);
    }

    public NativeUnifiedADDataAdapter getGdtNativeAdDataAdapter() {
        // Exact-class lookup, also used by getGdtNativeAdData.
        return getAdObjectAs(NativeUnifiedADDataAdapter.class);
    }

    @Override
    public SplashAdWrapper getSplashAdWrapper() {
        // Matches this package's SplashAdWrapper, which holds a SplashAD plus a timeout.
        return getAdObjectAs(SplashAdWrapper.class);
    }

    @Override
    public RewardVideoAD getGdtRewardVideoAd() {
        return getAdObjectAs(RewardVideoAD.class);
    }
    @Override
    public UnBindFullScreenVideo getUnbindFullScreenVideo() {
        // instanceof first, so implementations of UnBindFullScreenVideo are returned as well.
        return adObject instanceof UnBindFullScreenVideo ?
            (UnBindFullScreenVideo) adObject : getAdObjectAs(UnBindFullScreenVideo.class);
    }
    @Override
    public KsFullScreenVideoAd getKsFullScreenVideoAd() {
        return adObject instanceof KsFullScreenVideoAd ?
            (KsFullScreenVideoAd) adObject : getAdObjectAs(KsFullScreenVideoAd.class);
    }
    @Override
    public KsRewardVideoAd getKsRewardVideoAd() {
        return adObject instanceof KsRewardVideoAd ?
            (KsRewardVideoAd) adObject : getAdObjectAs(KsRewardVideoAd.class);
    }

    @Override
    public String toString() {
        // super.toString() gives Object's class name and hash, followed by one field per line.
        return super.toString()
                + "\nmAdRequestParam=" + requestParam
                + "\nmLoaderParam=" + loaderParam
                + "\nmAdObject=" + adObject;
    }
}

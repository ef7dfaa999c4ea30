/*
 * Read-only view of a wrapped ad as handed to AdListener2's load and fail callbacks. It exposes
 * the raw object, its load time, and a typed accessor per supported ad format. AdWrapper
 * implements most accessors by returning null when the stored object is of another type.
 * getInterstitialPair is the exception, always returning a pair.
 */
package com.eltetix.commerce.ad.wrapper;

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
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.ad.unbind.listener.UnBindFullScreenVideo;

public interface AdWrapperApi {

    /**
     * The object as stored, with no type filtering.
     */
    Object getAdObject();

    <T> T getAdObjectAs(Class<T> targetClass);

    /**
     * In AdWrapper, System.currentTimeMillis() taken when the object was stored, 0 before that.
     */
    long getLoadTime();

    NativeAd getFacebookNativeAd();

    InterstitialAd getFacebookInterstitialAd();

    UnifiedNativeAd getGoogleNativeAd();

    com.google.android.gms.ads.InterstitialAd getGoogleInterstitialAd();

    com.mopub.nativeads.NativeAd getMopubNativeAd();

    MoPubView getMopubBannerView();

    /**
     * getInterstitialPair covers this type too and adds HtmlInterstitial as an alternative.
     */
    @Deprecated
    MoPubInterstitial getMopubInterstitial();

    /**
     * Returns a holder whose show() reports whether either interstitial could be shown.
     */
    InterstitialPair getInterstitialPair();

    NativeAdWrapper getNativeAdWrapper();

    TTSplashAd getTtSplashAd();

    TTFullScreenVideoAd getTtFullScreenVideoAd();

    FeedAdList getFeedAdList();

    TTNativeExpressAd getTtNativeExpressAd();

    TTRewardVideoAd getTtRewardVideoAd();

    /**
     * Unlike getTtNativeExpressAd, reads the express ad out of a core-package NativeAdWrapper
     * instead of expecting it stored directly.
     */
    TTNativeExpressAd getTtNativeExpressAdFromWrapper();

    UnifiedInterstitialAD getGdtInterstitialAd();

    NativeExpressADView getGdtNativeExpressView();

    /**
     * Typed as the unified data interface, though AdWrapper supplies it only for an adapter
     * object.
     */
    NativeUnifiedADData getGdtNativeAdData();

    SplashAdWrapper getSplashAdWrapper();

    InterstitialAdWrapper getExtraAd();

    RewardVideoAD getGdtRewardVideoAd();
    UnBindFullScreenVideo getUnbindFullScreenVideo();
    KsFullScreenVideoAd getKsFullScreenVideoAd();
    KsRewardVideoAd getKsRewardVideoAd();

    TTInteractionAd getTtInteractionAd();
}

/*
 * Decorator around another AdWrapperApi: each overridden getter forwards unchanged to the wrapped
 * instance, and the class adds "has" queries and "available" switches on top. Each has method
 * combines the AppConfig switch for a network with a null check on the forwarded getter. This
 * tells callers whether a usable ad of a given kind is present for a network that is switched on.
 * The wrapped instance is set at construction and read on every call, so a null one makes every
 * method except toString and the switch readers throw.
 */
package com.eltetix.commerce.adhelper;

import com.ad.unbind.listener.UnBindFullScreenVideo;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mopub.mobileads.HtmlInterstitial;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eltetix.commerce.ad.wrapper.AdWrapperApi;
import com.eltetix.commerce.ad.wrapper.FeedAdList;
import com.eltetix.commerce.ad.wrapper.InterstitialAdWrapper;
import com.eltetix.commerce.ad.wrapper.InterstitialPair;
import com.eltetix.commerce.ad.wrapper.NativeAdWrapper;
import com.eltetix.commerce.ad.wrapper.SplashAdWrapper;
import com.eltetix.commerce.utils.AppConfig;

public class SafeAdWrapper implements AdWrapperApi {

    /**
     * Assigned only in the constructor; every forwarding getter reads it.
     */
    private AdWrapperApi originWrapper;


    /**
     * No null check here; a null wrapper fails only on the first forwarded call.
     */
    public SafeAdWrapper(AdWrapperApi originWrapper) {
        this.originWrapper = originWrapper;
    }

    @Override
    public String toString() {
        // Describes the wrapped ad object and its class. Any exception, such as a null ad object
        // failing at getClass(), falls back to the shorter form, which prints the wrapper itself.
        try {
            Object originAdWrapper = originWrapper.getAdObject();
            boolean isFullScreenVideo = originAdWrapper instanceof TTFullScreenVideoAd;
            castIfMatches(TTFullScreenVideoAd.class, originAdWrapper);
            return "instance " + isFullScreenVideo +
                    "SafeAdWrapper{" +
                    "mOriginAdWrapper=" + originAdWrapper +
                    " " + originAdWrapper.getClass();
        } catch (Exception ignore) {
            return "SafeAdWrapper{" +
                    "mOriginAdWrapper=" + originWrapper +
                    '}';
        }
    }

    /**
     * Matches the exact class only: obj is returned cast to type just when obj.getClass() equals
     * type, so an instance of a subclass gives null, and a null obj gives null. Each non-null call
     * also writes an error-level log line naming both classes.
     */
    public <T> T castIfMatches(Class<T> type, Object obj) {
        T result = null;
        if (obj != null) {
            AdLogger.getInstance().error("ad_CleanAdLoader","target=" + obj.getClass() + ",  source=" + type);
            result = obj.getClass() == type ? (T) obj : null;
        }
        return result;
    }

    /** The wrapper this one delegates to (an AdWrapper for the loaders' ads, with their request). */
    public AdWrapperApi getOriginWrapper() {
        return originWrapper;
    }

    @Override
    public Object getAdObject() {
        // AdHelper unwraps through this method, so a SafeAdWrapper passed to resumeAd, pauseAd or
        // destroyAd acts on the same ad object as the wrapper it holds.
        return originWrapper.getAdObject();
    }

    @Override
    public long getLoadTime() {
        return originWrapper.getLoadTime();
    }

    public boolean isFacebookAvailable() {
        return AppConfig.isFacebookEnabled();
    }


    @Override
    public com.facebook.ads.NativeAd getFacebookNativeAd() {
        return originWrapper.getFacebookNativeAd();
    }

    public boolean hasFacebookNativeAd() {
        // Pattern shared by every has method: the switch is tested first and && short-circuits, so
        // while Facebook is disabled the result is false and the forwarded getter is not called.
        return isFacebookAvailable() && getFacebookNativeAd() != null;
    }

    @Override
    public com.facebook.ads.InterstitialAd getFacebookInterstitialAd() {
        return originWrapper.getFacebookInterstitialAd();
    }

    public boolean hasFacebookInterstitial() {
        return isFacebookAvailable() && getFacebookInterstitialAd() != null;
    }



    public boolean isAdmobAvailable() {
        return AppConfig.isAdmobEnabled();
    }

    @Override
    public com.google.android.gms.ads.formats.UnifiedNativeAd getGoogleNativeAd() {
        return originWrapper.getGoogleNativeAd();
    }

    public boolean hasAdmobNativeAd() {
        return isAdmobAvailable() && getGoogleNativeAd() != null;
    }

    @Override
    public com.google.android.gms.ads.InterstitialAd getGoogleInterstitialAd() {
        return originWrapper.getGoogleInterstitialAd();
    }

    public boolean hasAdmobInterstitial() {
        return isAdmobAvailable() && getGoogleInterstitialAd() != null;
    }



    public boolean isMopubAvailable() {
        return AppConfig.isMopubNativeEnabled();
    }

    @Override
    public com.mopub.nativeads.NativeAd getMopubNativeAd() {
        return originWrapper.getMopubNativeAd();
    }


    public boolean hasMopubNativeAd() {
        return isMopubAvailable() && getMopubNativeAd() != null;
    }

    @Override
    public <T> T getAdObjectAs(Class<T> type) {
        return originWrapper.getAdObjectAs(type);
    }

    @Override
    public MoPubView getMopubBannerView() {
        return originWrapper.getMopubBannerView();
    }

    /**
     * Reads the MoPub interstitial switch; both MoPub interstitial checks below depend on it.
     */
    public boolean isMopubNativeAvailable() {
        return AppConfig.isMopubInterstitialEnabled();
    }

    @Override
    public MoPubInterstitial getMopubInterstitial() {
        return originWrapper.getMopubInterstitial();
    }

    /**
     * Found through getAdObjectAs on the wrapped instance, so how the type is matched is up to
     * that implementation.
     */
    public HtmlInterstitial getMopubHtmlInterstitial() {
        return originWrapper.getAdObjectAs(HtmlInterstitial.class);
    }

    public boolean hasMopubInterstitial() {
        return isMopubNativeAvailable() && getMopubInterstitial() != null;
    }

    public boolean hasMopubHtmlInterstitial() {
        return isMopubNativeAvailable() && getMopubHtmlInterstitial() != null;
    }


    @Override
    public InterstitialPair getInterstitialPair() {
        return originWrapper.getInterstitialPair();
    }



    public boolean isToutiaoAvailable() {
        return AppConfig.isToutiaoEnabled();
    }

    @Override
    public NativeAdWrapper getNativeAdWrapper() {
        return originWrapper.getNativeAdWrapper();
    }

    public boolean hasToutiaoAd() {
        // Toutiao native ads are checked through their NativeAdWrapper rather than a raw SDK
        // object.
        return isToutiaoAvailable() && getNativeAdWrapper() != null;
    }

    @Override
    public com.bytedance.sdk.openadsdk.TTSplashAd getTtSplashAd() {
        return originWrapper.getTtSplashAd();
    }

    public boolean hasToutiaoSplashAd() {
        return isToutiaoAvailable() && getTtSplashAd() != null;
    }

    @Override
    public com.bytedance.sdk.openadsdk.TTFullScreenVideoAd getTtFullScreenVideoAd() {
        return originWrapper.getTtFullScreenVideoAd();
    }

    public boolean hasToutiaoFeedAdList() {
        return isToutiaoAvailable() && getFeedAdList() != null;
    }

    @Override
    public FeedAdList getFeedAdList() {
        return originWrapper.getFeedAdList();
    }

    public boolean hasTtNativeExpressAd() {
        return isToutiaoAvailable() && getTtNativeExpressAd() != null;
    }

    @Override
    public com.bytedance.sdk.openadsdk.TTNativeExpressAd getTtNativeExpressAd() {
        return originWrapper.getTtNativeExpressAd();
    }

    /**
     * Checks the express ad returned by getTtNativeExpressAdFromWrapper, whereas
     * hasTtNativeExpressAd checks getTtNativeExpressAd; the wrapped implementation decides whether
     * the two differ.
     */
    public boolean hasToutiaoExpressAd() {
        return isToutiaoAvailable() && getTtNativeExpressAdFromWrapper() != null;
    }

    @Override
    public com.bytedance.sdk.openadsdk.TTRewardVideoAd getTtRewardVideoAd() {
        return originWrapper.getTtRewardVideoAd();
    }

    @Override
    public TTNativeExpressAd getTtNativeExpressAdFromWrapper() {
        return originWrapper.getTtNativeExpressAdFromWrapper();
    }

    public boolean hasToutiaoRewardVideo() {
        return isToutiaoAvailable() && getTtRewardVideoAd() != null;
    }

    public boolean hasToutiaoFullScreenVideo() {
        return isToutiaoAvailable() && getTtFullScreenVideoAd() != null;
    }



    public boolean isUnbindAvailable() {
        return AppConfig.isUnbindEnabled();
    }

    public boolean isGdtAvailable() {
        return AppConfig.isGdtEnabled();
    }

    public boolean hasGdtNativeExpressAd() {
        // Checks the GDT express view; the GDT native ad data from getGdtNativeAdData has no has
        // check of its own.
        return isGdtAvailable() && getGdtNativeExpressView() != null;
    }


    @Override
    public com.qq.e.ads.interstitial2.UnifiedInterstitialAD getGdtInterstitialAd() {
        return originWrapper.getGdtInterstitialAd();
    }


    @Override
    public com.qq.e.ads.nativ.NativeExpressADView getGdtNativeExpressView() {
        return originWrapper.getGdtNativeExpressView();
    }

    @Override
    public NativeUnifiedADData getGdtNativeAdData() {
        return originWrapper.getGdtNativeAdData();
    }

    @Override
    public SplashAdWrapper getSplashAdWrapper() {
        return originWrapper.getSplashAdWrapper();
    }

    @Override
    public InterstitialAdWrapper getExtraAd() {
        return originWrapper.getExtraAd();
    }



    public boolean hasGdtRewardVideo() {
        return isGdtAvailable() && getGdtRewardVideoAd() != null;
    }

    @Override
    public com.qq.e.ads.rewardvideo.RewardVideoAD getGdtRewardVideoAd() {
        return originWrapper.getGdtRewardVideoAd();
    }
    /**
     * Gated on AppConfig.isUnbindEnabled instead of any network switch.
     */
    public boolean hasUnbindFullScreenVideo() {
        return isUnbindAvailable() && getUnbindFullScreenVideo() != null;
    }

    @Override
    public UnBindFullScreenVideo getUnbindFullScreenVideo() {
        return originWrapper.getUnbindFullScreenVideo();
    }



    public boolean isKuaishouAvailable() {
        return AppConfig.isKuaishouEnabled();
    }

    public boolean hasKuaishouFullScreenVideo() {
        // The Kuaishou checks follow the same switch-then-null pattern for the full-screen and
        // reward video getters.
        return isKuaishouAvailable() && getKsFullScreenVideoAd() != null;
    }

    @Override
    public com.kwad.sdk.api.KsFullScreenVideoAd getKsFullScreenVideoAd() {
        return originWrapper.getKsFullScreenVideoAd();
    }

    public boolean hasKuaishouRewardVideo() {
        return isKuaishouAvailable() && getKsRewardVideoAd() != null;
    }

    @Override
    public com.kwad.sdk.api.KsRewardVideoAd getKsRewardVideoAd() {
        return originWrapper.getKsRewardVideoAd();
    }


    /**
     * The other GDT ad is the InterstitialAdWrapper returned by getExtraAd, checked under the GDT
     * switch.
     */
    public boolean hasGdtOtherAd() {
        return isGdtAvailable() && getExtraAd() != null;
    }

    @Override
    public TTInteractionAd getTtInteractionAd() {
        return originWrapper.getTtInteractionAd();
    }

    public boolean hasToutiaoInteractionAd() {
        return isToutiaoAvailable() && getTtInteractionAd() != null;
    }
}

package com.eltetix.commerce.utils;

/**
 * Which ad networks' SDKs are in the app (present on the class path).
 */
public class AppConfig {
    private static boolean present(String className) {
        try {
            Class.forName(className, false, AppConfig.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static boolean isAdmobEnabled() {
        return present("com.google.android.gms.ads.AdView");
    }

    public static boolean isFacebookEnabled() {
        return present("com.facebook.ads.NativeAd");
    }

    public static boolean isGdtEnabled() {
        return present("com.qq.e.ads.nativ.NativeExpressADView");
    }

    public static boolean isKuaishouEnabled() {
        return present("com.kwad.sdk.api.KsAdSDK");
    }

    public static boolean isMopubBannerEnabled() {
        return present("com.mopub.mobileads.MoPubView");
    }

    public static boolean isMopubInterstitialEnabled() {
        return present("com.mopub.mobileads.MoPubInterstitial");
    }

    public static boolean isMopubNativeEnabled() {
        return present("com.mopub.nativeads.NativeAd");
    }

    public static boolean isToutiaoEnabled() {
        return present("com.bytedance.sdk.openadsdk.TTAdSdk");
    }

    public static boolean isUnbindEnabled() {
        return present("com.ad.unbind.listener.UnBindFullScreenVideo");
    }

    /**
     * MoPub native ads need a view binder on the request.
     */
    public static boolean isNativeBinderEnabled() {
        return isMopubNativeEnabled();
    }
}

/*
 * Static helpers that manage ad objects from several ad SDKs over their lifetime: resuming and
 * pausing banners, tearing ads down, judging whether a loaded ad is still usable, and wiring
 * dislike callbacks for Toutiao express ads. Each entry point takes a plain Object, picks a branch
 * by runtime type, and gates that branch on the matching AppConfig switch, so an ad whose network
 * is switched off falls through untouched. resumeAd, pauseAd and destroyAd also accept an
 * AdWrapperApi and work on the ad object inside it. The dislike path either removes the express
 * view itself or posts an AdDislikeEvent on the default EventBus for subscribers to handle.
 */
package com.eltetix.commerce.adhelper;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.eltetix.commerce.ad.wrapper.AdWrapperApi;
import com.eltetix.commerce.ad.wrapper.SplashAdWrapper;
import com.eltetix.commerce.adhelper.events.AdDislikeEvent;
import com.eltetix.commerce.utils.AppConfig;

import org.greenrobot.eventbus.EventBus;

public class AdHelper {

    /**
     * Log tag used by the dislike callback's debug message.
     */
    private static String dislikeTag = "AD_DISLIKE";

    /**
     * Package-private entry used by the dislike callback; it removes the view from its parent and
     * swallows any exception the removal throws.
     */
    static void removeView2(View rootContainer) {
        removeFromParentQuietly(rootContainer);
    }

    /**
     * Restarts a paused banner: an AdMob AdView gets resume() and a MoPubView gets auto-refresh
     * turned back on; any other type, or a type whose network is disabled, is ignored.
     */
    public static void resumeAd(Object adObj) {
        // Unwraps one level, so callers may pass either the wrapper or the raw SDK object.
        if (adObj instanceof AdWrapperApi)
            adObj = ((AdWrapperApi) adObj).getAdObject();
        // A wrapper that holds no ad object yet ends here with no effect.
        if (adObj == null)
            return;
        if (AppConfig.isAdmobEnabled() && adObj instanceof AdView) {
            ((AdView) adObj).resume();
        } else if (AppConfig.isMopubBannerEnabled() && adObj instanceof MoPubView) {
            ((MoPubView) adObj).setAutorefreshEnabled(true);
        }
    }

    /**
     * Counterpart of resumeAd: an AdMob AdView is paused and a MoPubView stops auto-refreshing, so
     * the two calls are meant to be used as a pair.
     */
    public static void pauseAd(Object adObj) {
        if (adObj instanceof AdWrapperApi)
            adObj = ((AdWrapperApi) adObj).getAdObject();
        if (adObj == null)
            return;
        if (AppConfig.isAdmobEnabled() && adObj instanceof AdView) {
            ((AdView) adObj).pause();
        } else if (AppConfig.isMopubBannerEnabled() && adObj instanceof MoPubView) {
            ((MoPubView) adObj).setAutorefreshEnabled(false);
        }
    }

    //先置空侦听，再destroy
    public static void destroyAd(Object adObj) {
        // Null is a no-op, so an empty slot can be passed without a check.
        if (adObj == null) {
            return;
        }
        // Branches are tested in order and only the first match runs; each is gated on its
        // network's switch, so an object of a disabled network matches nothing and is left alone.
        if (AppConfig.isAdmobEnabled() && adObj instanceof AdView) {//admob banner
            AdView view = (AdView) adObj;
            // The banner view is taken out of its layout before it is destroyed, so no destroyed
            // view stays on screen.
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setAdListener(null);
            view.destroy();
        } else if (AppConfig.isFacebookEnabled() && adObj instanceof com.facebook.ads.AdView) {//facebook banner
            com.facebook.ads.AdView view = (com.facebook.ads.AdView) adObj;
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setAdListener(null);
            view.destroy();
        } else if (AppConfig.isFacebookEnabled() && adObj instanceof NativeBannerAd) {//facebook native banner
            ((NativeBannerAd) adObj).setAdListener(null);
            ((NativeBannerAd) adObj).destroy();
        } else if (AppConfig.isFacebookEnabled() && adObj instanceof com.facebook.ads.NativeAd) {//facebook native
            ((com.facebook.ads.NativeAd) adObj).unregisterView();
            ((com.facebook.ads.NativeAd) adObj).setAdListener(null);
            ((com.facebook.ads.NativeAd) adObj).destroy();
        } else if (AppConfig.isAdmobEnabled() && adObj instanceof InterstitialAd) {//admob interstitial
            ((InterstitialAd) adObj).setAdListener(null);
        } else if (AppConfig.isMopubNativeEnabled() && adObj instanceof com.mopub.nativeads.NativeAd) {//mopub native
            ((com.mopub.nativeads.NativeAd) adObj).setMoPubNativeEventListener(null);
            ((com.mopub.nativeads.NativeAd) adObj).destroy();
        } else if (adObj instanceof AdWrapperApi) {
            // A wrapper is destroyed by recursing on its ad object, which then goes through the
            // same chain; a null inner object stops at the null check.
            destroyAd(((AdWrapperApi) adObj).getAdObject());
        } else if (AppConfig.isAdmobEnabled() && adObj instanceof UnifiedNativeAd) {//admob native
            ((UnifiedNativeAd) adObj).destroy();
        } else if (AppConfig.isMopubBannerEnabled() && adObj instanceof MoPubView) {//mopub banner
            // A MoPub banner is detached, stops refreshing and loses its listener before
            // destroy(), so no refresh or callback reaches a destroyed view.
            removeFromParent((MoPubView) adObj);
            ((MoPubView) adObj).setAutorefreshEnabled(false);
            ((MoPubView) adObj).setBannerAdListener(null);
            ((MoPubView) adObj).destroy();
        } else if (AppConfig.isFacebookEnabled() && adObj instanceof com.facebook.ads.InterstitialAd) {
            ((com.facebook.ads.InterstitialAd) adObj).setAdListener(null);
        } else if (AppConfig.isMopubInterstitialEnabled() && adObj instanceof MoPubInterstitial) {
            ((MoPubInterstitial) adObj).setInterstitialAdListener(null);
            ((MoPubInterstitial) adObj).destroy();
        } else if (AppConfig.isToutiaoEnabled() && adObj instanceof TTInteractionAd) {
            ((TTInteractionAd) adObj).setAdInteractionListener(null);
            ((TTInteractionAd) adObj).setDownloadListener(null);
        } else if (AppConfig.isToutiaoEnabled() && adObj instanceof TTFullScreenVideoAd) {
            ((TTFullScreenVideoAd) adObj).setDownloadListener(null);
            ((TTFullScreenVideoAd) adObj).setFullScreenVideoAdInteractionListener(null);
        } else if (AppConfig.isToutiaoEnabled() && adObj instanceof TTNativeAd) {
            ((TTNativeAd) adObj).setDownloadListener(null);
        } else if (AppConfig.isGdtEnabled() && adObj instanceof NativeExpressADView) {
            // A GDT express view is removed from its layout before destroy().
            removeFromParent((NativeExpressADView) adObj);
            ((NativeExpressADView) adObj).destroy();
        } else if (AppConfig.isGdtEnabled() && adObj instanceof UnifiedInterstitialAD) {
            ((UnifiedInterstitialAD) adObj).destroy();
        } else if (AppConfig.isToutiaoEnabled() && adObj instanceof TTNativeExpressAd) {
            // A Toutiao express ad is detached through its rendered view; removeFromParent accepts
            // a null view.
            removeFromParent(((TTNativeExpressAd) adObj).getExpressAdView());
            ((TTNativeExpressAd) adObj).destroy();
        }

    }

    /**
     * 从父布局移除广告视图
     */
    public static void removeFromParent(View adView) {
        // The instanceof test also rejects a null parent, so a view with no parent, or a parent
        // that is not a ViewGroup, is left as it is.
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /**
     * 是否可以用着呢~
     * 过期 = 没广告
     *
     * @param adObj      广告对象
     * @param noAdTarget 未使用
     * @return 1 = 正常, 0 = 不用改变状态, -1 = 没广告或过期
     */
    public static int getAdStatus(Object adObj, long noAdTarget) {
        // Stays 0 for any non-null object that no branch below recognises, for example an AdMob
        // ad.
        int status = 0;
        if (adObj == null) {
            status = -1;
            return status;
        }
        // The Facebook and GDT checks exclude each other: while Facebook is enabled, the GDT
        // branch is not consulted.
        if (AppConfig.isFacebookEnabled()) {
            // Facebook ads report invalidation themselves: an invalidated ad maps to -1 and any
            // other to 1.
            if (adObj instanceof NativeAd) {
                status = ((NativeAd) adObj).isAdInvalidated() ? -1 : 1;
            } else if (adObj instanceof com.facebook.ads.AdView) {
                status = ((com.facebook.ads.AdView) adObj).isAdInvalidated() ? -1 : 1;
            } else if (adObj instanceof com.facebook.ads.InterstitialAd) {
                status = ((com.facebook.ads.InterstitialAd) adObj).isAdInvalidated() ? -1 : 1;
            }
        } else if (AppConfig.isGdtEnabled()) {
            // The reward video expires one second early. With an expire timestamp of 50000 ms, the
            // status is -1 from an elapsedRealtime of 49000 onward and 1 at 48999.
            if (adObj instanceof RewardVideoAD) {
                //提前一秒视为过期
                status = (((RewardVideoAD) adObj).getExpireTimestamp() - 1000 <= SystemClock.elapsedRealtime())
                        ? -1 : 1;
            } else if (adObj instanceof SplashAdWrapper) {
                // The splash timeout is compared with elapsedRealtime without a margin, so the ad
                // counts as expired as soon as the clock reaches the timeout.
                status = (((SplashAdWrapper) adObj).getTimeout() <= SystemClock.elapsedRealtime())
                        ? -1 : 1;
            }
        }
        return status;
    }

    /**
     * Unlike removeFromParent, this casts any non-null parent to ViewGroup and discards every
     * exception, including the ClassCastException for a parent that is not a ViewGroup.
     */
    private static void removeFromParentQuietly(View adView) {
        if (adView != null) {
            ViewParent parent = adView.getParent();
            if (parent != null) {
                try {
                    ((ViewGroup) parent).removeView(adView);
                } catch (Exception ex) {
                }
            }
        }
    }

    //绑定头条不喜欢回调
    public static void bindDislikeCallback(
            final TTNativeExpressAd ttNativeExpressAd, final int position,
            final Activity context, final boolean... isInteractionAd) {
        // With a null ad, no callback is bound.
        if (ttNativeExpressAd == null)
            return;
        ttNativeExpressAd.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                // Only the length of the varargs is checked, so passing true or false both select
                // the interaction path, which removes the express view directly. With no extra
                // argument, an AdDislikeEvent carrying the list position and the chosen reason is
                // posted for subscribers.
                if (isInteractionAd.length > 0) {
                    AdHelper.removeView2(ttNativeExpressAd.getExpressAdView());
                    AdLogger.getInstance().debug(dislikeTag, "removeSelf ttNativeExpressAd");
                } else {
                    EventBus.getDefault().post(new AdDislikeEvent(position, s));
                }
            }

            // Cancelling or refusing the dislike dialog leaves the ad where it is.
            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {
            }
        });
    }
}

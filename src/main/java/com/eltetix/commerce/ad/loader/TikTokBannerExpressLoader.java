/*
 * Loads a bytedance TTAdSdk express banner and renders it before showing it. loadAd checks the ad
 * id and reaches O000000o(Activity) either directly or through
 * AssistInterstitialProxyActivity.O000000o, with this loader as the O000000o_2 callback. O000000o
 * completes the banner size from the BannerSizeSpec, builds an AdSlot and calls
 * loadBannerExpressAd. onNativeExpressAdLoad stores the first ad with setExtra, sets its slide
 * interval and listener, and renders it. onRenderSuccess leads to showAd, while onError, an empty
 * result and onRenderFail go to onLoadFailed; shows and clicks become notifyImpression and
 * notifyClick.
 */
package com.eltetix.commerce.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mopub.interstitial.AssistInterstitialProxyActivity;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.BannerSizeSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

import java.util.List;

public class TikTokBannerExpressLoader extends BaseAdLoader<BannerSizeSpec> implements
        TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, AssistInterstitialProxyActivity.O000000o_2 {

    public TikTokBannerExpressLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        Context context = getContext();
        if (context instanceof Activity) {
            O000000o((Activity) context);
        } else {
            AssistInterstitialProxyActivity.O000000o(context, this);
        }
    }

    @Override
    public void O000000o(Activity activity) {
        if (TextUtils.isEmpty(getAdId()) || activity == null) {
            onLoadFailed();
            return;
        }
        BannerSizeSpec size = getAd();
        // This is the screen width in pixels, used only when the spec gives no positive width.
        int widthPx = getContext().getResources().getDisplayMetrics().widthPixels;
        // no width configured: use the screen width in dp
        if (size.getPoint().x <= 0) {
            // Dividing pixels by scaledDensity and rounding gives the width: 1080 px at 3.0 gives
            // 360, and 1080 px at 2.75 gives 392.7, which rounds to 393. The result is written
            // through getPoint() and read back through later getPoint() calls.
            size.getPoint().x = Math.round(widthPx / getContext().getResources().getDisplayMetrics().scaledDensity);
        }
        // A negative height is clamped to 0, so -1 becomes 0; zero and positive heights pass
        // unchanged.
        size.getPoint().y = Math.max(0, size.getPoint().y);
        Logger.logDebug("TikTokBannerExpressLoader#load view size:" + size.getPoint().toString());
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // One ad is requested, which matches onNativeExpressAdLoad using only the first element.
        // The express view size comes from the point computed above, while the image size comes
        // from the spec's getWidth and getHeight.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(size.getPoint().x, size.getPoint().y)
                .setImageAcceptedSize(size.getWidth(), size.getHeight())
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, this);
    }

    @Override
    public void onError(int i, String s) {
        Logger.logDebug("TikTokBannerExpressLoader#onError  errorCode=" + i + ", errorMsg: " + s);
        onLoadFailed();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list != null && !list.isEmpty()) {
            setExtra(list.get(0));
            // 30 * 1000 = 30000 is passed as the slide interval.
            list.get(0).setSlideIntervalTime(30 * 1000);
            // The listener is set before render() so that the render and interaction callbacks
            // reach this loader.
            list.get(0).setExpressInteractionListener(this);
            list.get(0).render();
        } else {
            onLoadFailed();
        }
    }

    @Override
    public void onAdClicked(View view, int i) {
        notifyClick();
    }

    @Override
    public void onAdShow(View view, int i) {
        notifyImpression();
    }

    @Override
    public void onRenderFail(View view, String s, int errorCode) {
        Logger.logDebug("TikTokBannerExpressLoader#onRenderFail  errorCode=" + errorCode + ", errorMsg: " + s);
        onLoadFailed();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.logDebug("TikTokBannerExpressLoader#onRenderSuccess ");
        // The banner is shown only after rendering succeeds, not when the ad is loaded.
        showAd();
    }
}

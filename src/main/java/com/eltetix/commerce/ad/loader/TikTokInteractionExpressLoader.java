/*
 * Loads one interstitial express ad through the TTAdSdk, renders it and passes its events to
 * BaseAdLoader. As in the banner loader, a non-Activity context is handed to
 * AssistInterstitialProxyActivity.O000000o, and the request is built in O000000o(Activity). Before
 * the request, the PointSizeSpec point is changed in place: a non-positive width becomes the
 * screen width divided by scaledDensity, and a negative height becomes 0. The first returned ad is
 * wrapped in an ExpressAdWrapper, stored with setExtra, given this loader as its interaction
 * listener and rendered. showAd runs only from onRenderSuccess; after it, show, click and dismiss
 * events are reported.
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
import com.eltetix.commerce.ad.ExpressAdWrapper;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.PointSizeSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

import java.util.List;

/**
 *
 * <pre>
 *     desc   : TikTok 插屏广告加载器
 * </pre>
 */
public class TikTokInteractionExpressLoader extends BaseAdLoader<PointSizeSpec>
        implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener,
        AssistInterstitialProxyActivity.O000000o_2 {

    public TikTokInteractionExpressLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        final String placeId = getAdId();
        if (TextUtils.isEmpty(placeId)) {
            onLoadFailed();
        } else {
            final Context context = getContext();
            if (context instanceof Activity) {
                O000000o((Activity) context);
            } else {
                AssistInterstitialProxyActivity.O000000o(context, this);
            }
        }
    }

    @Override
    public void O000000o(Activity activity) {
        final String placeId = getAdId();
        if (TextUtils.isEmpty(placeId) || activity == null) {
            onLoadFailed();
        } else {
            final PointSizeSpec ad = getAd();
            // 获取屏幕宽度（单位为dp）
            // 如果宽度大于零，则采用此宽度（广告可以撑满宽度，维持宽高比进行缩放呈现）
            // 高度要大于零（&总是自适应）
            final int screenDpWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            if (ad.getPoint().x <= 0) {
                // Example: 1080 pixels with scaledDensity 3.0 gives 360.0, rounded to 360. A
                // positive configured width is kept as it is.
                ad.getPoint().x = Math.round(screenDpWidth / getContext().getResources().getDisplayMetrics().scaledDensity);
            }
            // A negative height such as -5 becomes 0, and positive heights pass unchanged. The
            // point is changed on the spec object itself, so later loads with the same spec see
            // the adjusted values.
            ad.getPoint().y = Math.max(0, ad.getPoint().y);
            Logger.logDebug("TikTokInteractionExpressLoader#load view size:" + ad.getPoint().toString());

            // One ad is requested, with the adjusted point as express size and the spec width and
            // height as image size.
            TTAdSdk.getAdManager()
                    .createAdNative(activity)
                    .loadInteractionExpressAd(new AdSlot.Builder()
                            .setCodeId(getAdId())
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(ad.getPoint().x, ad.getPoint().y)
                            .setImageAcceptedSize(ad.getWidth(), ad.getHeight())
                            .build(), this);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        Logger.logDebug("TikTokInteractionExpressLoader#onError "
                + " errorCode=" + errorCode + ", errorMsg: " + message);
        onLoadFailed();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        final boolean empty = list == null || list.isEmpty();
        if (empty) {
            onLoadFailed();
        } else {
            setExtra(new ExpressAdWrapper(list.get(0)));
            // 30 * 1000 = 30000 ms between rotations.
            list.get(0).setSlideIntervalTime(30 * 1000); // 轮播间隔 30s
            list.get(0).setExpressInteractionListener(this);
            // The render result comes back in onRenderSuccess or onRenderFail.
            list.get(0).render();
        }
    }

    @Override
    public boolean shouldKeepCallback() {
        return true;
    }

    @Override
    public void onAdClicked(View view, int type) {
        notifyClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        notifyImpression();
    }

    @Override
    public void onAdDismiss() {
        Logger.logDebug("TikTokInteractionExpressLoader#onAdDismiss ");
        notifyAdDismissed();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Only logs; neither onLoadFailed nor showAd is called for a failed render.
        Logger.logDebug("TikTokInteractionExpressLoader#onRenderFail "
                + " errorCode=" + code + ", errorMsg: " + msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.logDebug("TikTokInteractionExpressLoader#onRenderSuccess ");
        // showAd waits for a successful render, not for the load itself.
        showAd();
    }
}

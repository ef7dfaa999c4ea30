/*
 * Loads one native express ad through the TTAdSdk and reports it only after rendering. loadAd
 * fills in the ScaledPointSpec point in place, taking a non-positive width from screen width over
 * scaledDensity and clamping a negative height to 0. It then requests one ad with that express
 * size. onNativeExpressAdLoad registers this loader as interaction listener on the first ad,
 * starts rendering and stores the ad with setExtra. onRenderSuccess then calls showAd, and
 * onRenderFail fails the load; onAdClicked and onAdShow pass on clicks and impressions.
 */
package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.ScaledPointSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

import java.util.List;

/**
 * <pre>
 *     desc   : TikTok 广告加载器 - 格式：Native Express 广告
 * </pre>
 */
public class TikTokNativeExpressLoader extends BaseAdLoader<ScaledPointSpec>
        implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {

    public TikTokNativeExpressLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        final ScaledPointSpec ad = getAd();
        final String placeId = getAdId();
        if (TextUtils.isEmpty(placeId)) {
            onLoadFailed();
        } else {
            // 获取屏幕宽度（单位为dp）
            // 如果宽度大于零，则采用此宽度（广告可以撑满宽度，维持宽高比进行缩放呈现）
            // 高度要大于零（&总是自适应）
            final int screenDpWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            if (ad.getPoint().x <= 0) {
                // Example: 720 pixels at scaledDensity 2.0 gives 360; a positive configured width
                // is left unchanged.
                ad.getPoint().x = Math.round(screenDpWidth / getContext().getResources().getDisplayMetrics().scaledDensity);
            }
            // Negative heights become 0, on the spec object itself.
            ad.getPoint().y = Math.max(0, ad.getPoint().y);
            Logger.logDebug("TikTokNativeExpressLoader#load view size:" + ad.getPoint().toString());

            // One ad is requested, with the base width and scaled width as the accepted image
            // size.
            TTAdSdk.getAdManager()
                    .createAdNative(getContext())
                    .loadNativeExpressAd(new AdSlot.Builder()
                            .setCodeId(placeId)
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(ad.getPoint().x, ad.getPoint().y)
                            .setImageAcceptedSize(ad.getBaseWidth(), ad.getScaledWidth())
                            .build(), this);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        Logger.logDebug("TikTokNativeExpressLoader#onAdFailedToLoad() "
                + " errorCode=" + errorCode + ", errorMsg: " + message);
        onLoadFailed();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        final boolean empty = list == null || list.size() == 0;
        if (empty) {
            onLoadFailed();
            return;
        }

        // 设置交互监听
        list.get(0).setExpressInteractionListener(this);
        // 开始渲染
        list.get(0).render();

        // Stored right after render() is started; the render outcome comes later through the
        // callbacks below.
        setExtra(list.get(0));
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
    public void onRenderFail(View view, String msg, int code) {
        Logger.logDebug("TikTokNativeExpressLoader#onRenderFail() "
                + " errorCode=" + code + ", errorMsg: " + msg);
        // A failed render fails the whole load, so showAd is never reached for it.
        onLoadFailed();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.logDebug("TikTokNativeExpressLoader#onRenderSuccess() "
                + " count:" + ((ViewGroup) view).getChildCount()
                + "w:" + width + "h:" + height);

        showAd();
    }
}

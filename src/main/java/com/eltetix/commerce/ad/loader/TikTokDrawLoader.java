package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.AdConfigSized;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

import java.util.List;

/**
 * TikTok 广告加载器 - 格式：Draw 信息流模板广告
 */
public class TikTokDrawLoader extends BaseAdLoader<AdConfigSized>
        implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {

    public TikTokDrawLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        final AdConfigSized ad = getAd();
        if (ad == null || TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        TTAdSdk.getAdManager()
                .createAdNative(getContext())
                .loadExpressDrawFeedAd(new AdSlot.Builder()
                        .setCodeId(getAdId())
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(ad.getWidth(), ad.getHeight())
                        .build(), this);
    }

    @Override
    public void onError(int errorCode, String message) {
        Logger.logDebug("TikTokDrawLoader#onError errorCode=" + errorCode + ", errorMsg: " + message);
        onLoadFailed();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.isEmpty()) {
            onLoadFailed();
            return;
        }
        list.get(0).setExpressInteractionListener(this);
        setExtra(list.get(0));
        list.get(0).render();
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
        Logger.logDebug("TikTokDrawLoader#onRenderFail errorCode=" + code + ", errorMsg: " + msg);
        onLoadFailed();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        showAd();
    }
}

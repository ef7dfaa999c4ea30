/*
 * Loads one native ad through the TTAdSdk and hands it on. loadAd requests a single ad with native
 * ad type 1, using the spec's base width and scaled width as image size. onNativeAdLoad wraps the
 * first ad in a NativeAdWrapper built with this loader, stores it with setExtra and calls showAd.
 * onError or an empty result fail the load.
 */
package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.ScaledSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;
import com.eltetix.commerce.ad.wrapper.NativeAdWrapper;

import java.util.List;

/**
 * <pre>
 *     desc   : TikTok 广告加载器 - 格式：Native 广告
 * </pre>
 */
public class TikTokNativeLoader extends BaseAdLoader<ScaledSpec> implements TTAdNative.NativeAdListener {

    public TikTokNativeLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        final ScaledSpec iAd = getAd();
        final String placeId = getAdId();
        if (TextUtils.isEmpty(placeId)) {
            onLoadFailed();
        } else {
            TTAdSdk.getAdManager()
                    .createAdNative(getContext())
                    .loadNativeAd(new AdSlot.Builder()
                            .setCodeId(placeId)
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setNativeAdType(1)
                            .setImageAcceptedSize(iAd.getBaseWidth(), iAd.getScaledWidth())
                            .build(), this);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        Logger.logDebug("TikTokNativeLoader#onAdFailedToLoad() "
                + " errorCode=" + errorCode + ", errorMsg: " + message);
        onLoadFailed();
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        // A null or empty list fails; otherwise only the first ad is used and any others are
        // ignored.
        final boolean empty = list == null || list.size() == 0;
        if (empty) {
            onLoadFailed();
            return;
        }

        // The wrapper gets this loader as well as the ad, and is stored before showAd runs.
        setExtra(new NativeAdWrapper(this, list.get(0)));
        showAd();
    }
}

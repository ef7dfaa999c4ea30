package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.ScreenAdConfig;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * TikTok 广告加载器 - 格式：激励视频
 */
public class TikTokRewardVideoLoader extends BaseAdLoader<ScreenAdConfig>
        implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

    public TikTokRewardVideoLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        final ScreenAdConfig ad = getAd();
        if (ad == null || TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        TTAdSdk.getAdManager()
                .createAdNative(getContext())
                .loadRewardVideoAd(new AdSlot.Builder()
                        .setCodeId(getAdId())
                        .setAdCount(1)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(ad.getPresetWidth(), ad.getPresetHeight())
                        .build(), this);
    }

    @Override
    public boolean shouldKeepCallback() {
        return true;
    }

    @Override
    public void onError(int errorCode, String message) {
        Logger.logDebug("TikTokRewardVideoLoader#onError errorCode=" + errorCode + ", errorMsg: " + message);
        onLoadFailed();
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        setExtra(ad);
        ad.setRewardAdInteractionListener(this);
        showAd();
    }

    @Override
    public void onAdShow() {
        notifyImpression();
    }

    @Override
    public void onAdClose() {
        notifyAdDismissed();
    }

    @Override
    public void onVideoComplete() {
        notifyAdPlayed();
    }

    @Override
    public void onRewardVerify(boolean verified, int amount, String name) {
        if (verified) {
            notifyAdDisplayed();
        }
    }
}

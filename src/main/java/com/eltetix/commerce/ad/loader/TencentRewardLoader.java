/*
 * Loads a Tencent reward video and maps its callbacks onto BaseAdLoader. loadAd checks the ad id
 * and app id. It reaches O000000o(Activity) either directly or through
 * AssistInterstitialProxyActivity.O000000o, with the loader as its O000000o_2 callback. O000000o
 * creates the RewardVideoAD, stores it with setExtra and loads it. showAd waits for onVideoCached
 * rather than onADLoad. Impressions come from onADShow, clicks from onADClick, the reward from
 * onReward and dismissal from onADClose, while every onError goes to onLoadFailed.
 */
package com.eltetix.commerce.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mopub.interstitial.AssistInterstitialProxyActivity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.core.SdkGlobals;
import com.eltetix.commerce.ad.config.impl.VideoSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

import java.util.Map;

/**
 * 腾讯激励视频信息回调
 */
public class TencentRewardLoader extends BaseAdLoader<VideoSpec> implements AssistInterstitialProxyActivity.O000000o_2, RewardVideoADListener {

    public TencentRewardLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        String adPosId = getAdId();
        String appId = SdkGlobals.getConfigName();
        if (TextUtils.isEmpty(adPosId) || TextUtils.isEmpty(appId)) {
            onLoadFailed();
            return;
        }

        Context context = getContext();
        // A null context is not an instance of Activity, so it takes the proxy route as well.
        if (context instanceof Activity) {
            O000000o(((Activity) context));
        } else {
            AssistInterstitialProxyActivity.O000000o(context, this);
        }
    }

    @Override
    public void O000000o(Activity activity) {
        String adPosId = getAdId();
        String appId = SdkGlobals.getConfigName();
        // These checks run again because the proxy route enters here without passing through
        // loadAd, and there the activity can be null.
        if (TextUtils.isEmpty(adPosId) || TextUtils.isEmpty(appId) || activity == null) {
            onLoadFailed();
            return;
        }
        RewardVideoAD ad = new RewardVideoAD(activity, appId, adPosId, this);
        setExtra(ad);
        ad.loadAD();
    }

    @Override
    public void onADLoad() {
        // A finished load is only logged; the ad is not shown until its video is cached.
        Logger.logDebug("TencentRewardLoader#onADLoad");
    }

    @Override
    public void onVideoCached() {
        Logger.logDebug("TencentRewardLoader#onVideoCached");
        // Showing waits until the video is cached, so playback does not start on an uncached
        // video.
        showAd();
    }

    @Override
    public void onADShow() {
        Logger.logDebug("TencentRewardLoader#onADShow");
        // Impressions are counted here; onADExpose below only logs.
        notifyImpression();
    }

    @Override
    public void onADExpose() {
        Logger.logDebug("TencentRewardLoader#onADExpose");
    }

    @Override
    public void onReward(Map<String, Object> map) {
        Logger.logDebug("TencentRewardLoader#onReward");
        // Earning the reward is what reports the ad as rewarded.
        notifyAdDisplayed();
    }

    @Override
    public boolean shouldKeepCallback() {
        // Returns true unconditionally, as MopubInterstitialLoader does.
        return true;
    }

    @Override
    public void onADClick() {
        Logger.logDebug("TencentRewardLoader#onADClick");
        notifyClick();
    }

    @Override
    public void onVideoComplete() {
        Logger.logDebug("TencentRewardLoader#onVideoComplete");
    }

    @Override
    public void onADClose() {
        Logger.logDebug("TencentRewardLoader#onADClose");
        notifyAdDismissed();
    }

    @Override
    public void onError(AdError adError) {
        Logger.logDebug("TencentRewardLoader#onError, code: " + adError.getErrorCode() + ",msg: " + adError.getErrorMsg());
        // onError is the only error path in this class, so any error the SDK reports ends in
        // onLoadFailed.
        onLoadFailed();
    }
}

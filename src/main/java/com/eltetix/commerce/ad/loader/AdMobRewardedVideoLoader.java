package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.RewardedSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * AdMob 激励视频加载器
 */
public class AdMobRewardedVideoLoader extends BaseAdLoader<RewardedSpec> {

    public AdMobRewardedVideoLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        final RewardedAd rewardedAd = new RewardedAd(getContext(), getAdId());
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                setExtra(rewardedAd);
                showAd();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                Logger.logDebug("AdMobRewardedVideoLoader#onRewardedAdFailedToLoad " + errorCode);
                onLoadFailed();
            }
        });
    }
}

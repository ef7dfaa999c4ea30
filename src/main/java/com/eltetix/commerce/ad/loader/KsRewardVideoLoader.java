package com.eltetix.commerce.ad.loader;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.ContextSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

import java.util.List;

/**
 * 快手激励视频加载器
 */
public class KsRewardVideoLoader extends BaseAdLoader<ContextSpec>
        implements KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener {

    public KsRewardVideoLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        long posId;
        try {
            posId = Long.parseLong(getAdId());
        } catch (NumberFormatException e) {
            onLoadFailed();
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(posId).build(), this);
    }

    @Override
    public boolean shouldKeepCallback() {
        return true;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.logDebug("KsRewardVideoLoader#onError " + code + " " + msg);
        onLoadFailed();
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
        if (ads == null || ads.isEmpty()) {
            onLoadFailed();
            return;
        }
        ads.get(0).setRewardAdInteractionListener(this);
        setExtra(ads.get(0));
        showAd();
    }

    @Override
    public void onPageDismiss() {
        notifyAdDismissed();
    }

    @Override
    public void onVideoPlayEnd() {
        notifyAdPlayed();
    }

    @Override
    public void onVideoPlayStart() {
        notifyImpression();
    }

    @Override
    public void onRewardVerify() {
        notifyAdDisplayed();
    }
}

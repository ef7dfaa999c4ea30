package com.eltetix.commerce.ad.loader;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.AdConfigContext;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

import java.util.List;

/**
 * 快手全屏视频加载器
 */
public class KsVideoLoader extends BaseAdLoader<AdConfigContext>
        implements KsLoadManager.FullScreenVideoAdListener, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public KsVideoLoader(Context context) {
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
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(posId).build(), this);
    }

    @Override
    public boolean shouldKeepCallback() {
        return true;
    }

    @Override
    public void onError(int code, String msg) {
        Logger.logDebug("KsVideoLoader#onError " + code + " " + msg);
        onLoadFailed();
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
        if (ads == null || ads.isEmpty()) {
            onLoadFailed();
            return;
        }
        ads.get(0).setFullScreenVideoAdInteractionListener(this);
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
}

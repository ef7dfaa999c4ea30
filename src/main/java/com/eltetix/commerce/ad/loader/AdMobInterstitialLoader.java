package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.InterstitialSpec;
import com.eltetix.commerce.ad.listener.AdListenerAdapter;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * AdMob 插屏广告加载器
 */
public class AdMobInterstitialLoader extends BaseAdLoader<InterstitialSpec> {

    public AdMobInterstitialLoader(Context context) {
        super(context);
    }

    @Override
    public boolean shouldKeepCallback() {
        return true;
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getAdId());
        interstitialAd.setAdListener(new AdListenerAdapter(this) {
            @Override
            public void onAdLoaded() {
                setExtra(interstitialAd);
                showAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.logDebug("AdMobInterstitialLoader#onAdFailedToLoad " + errorCode);
                onLoadFailed();
            }

            @Override
            public void onAdClicked() {
                notifyClick();
            }

            @Override
            public void onAdImpression() {
                notifyImpression();
            }

            @Override
            public void onAdClosed() {
                notifyAdDismissed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}

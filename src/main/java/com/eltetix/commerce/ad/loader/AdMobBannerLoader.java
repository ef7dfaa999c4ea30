package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.GoogleAdSpec;
import com.eltetix.commerce.ad.listener.AdListenerAdapter;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * AdMob banner 加载器
 */
public class AdMobBannerLoader extends BaseAdLoader<GoogleAdSpec> {

    public AdMobBannerLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        final AdView adView = new AdView(getContext());
        adView.setAdSize(getAd().getAdSize());
        adView.setAdUnitId(getAdId());
        adView.setAdListener(new AdListenerAdapter(this) {
            @Override
            public void onAdLoaded() {
                setExtra(adView);
                showAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.logDebug("AdMobBannerLoader#onAdFailedToLoad " + errorCode);
                onLoadFailed();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}

package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.NativeSpec;
import com.eltetix.commerce.ad.listener.AdListenerAdapter;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * AdMob 原生广告加载器
 */
public class AdMobNativeLoader extends BaseAdLoader<NativeSpec> {

    public AdMobNativeLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        new AdLoader.Builder(getContext(), getAdId())
                .forUnifiedNativeAd(ad -> {
                    setExtra(ad);
                    showAd();
                })
                .withAdListener(new AdListenerAdapter(this) {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Logger.logDebug("AdMobNativeLoader#onAdFailedToLoad " + errorCode);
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
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}

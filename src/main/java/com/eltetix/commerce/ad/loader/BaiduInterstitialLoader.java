package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.SplashSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * 百度插屏加载器
 */
public class BaiduInterstitialLoader extends BaseAdLoader<SplashSpec> implements InterstitialAdListener {
    private InterstitialAd interstitialAd;

    public BaiduInterstitialLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        interstitialAd = new InterstitialAd(getContext(), getAdId());
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdReady() {
        setExtra(interstitialAd);
        showAd();
    }

    @Override
    public void onAdFailed(String reason) {
        Logger.logDebug("BaiduInterstitialLoader#onAdFailed " + reason);
        onLoadFailed();
    }
}

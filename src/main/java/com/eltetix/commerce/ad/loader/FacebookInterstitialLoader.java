package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.BannerSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * Facebook 插屏广告加载器
 */
public class FacebookInterstitialLoader extends BaseAdLoader<BannerSpec> implements InterstitialAdListener {
    private InterstitialAd interstitialAd;

    public FacebookInterstitialLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        interstitialAd = new InterstitialAd(getContext(), getAdId());
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public boolean shouldKeepCallback() {
        return true;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.logDebug("FacebookInterstitialLoader#onError " + adError.getErrorCode() + " " + adError.getErrorMessage());
        onLoadFailed();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        setExtra(interstitialAd);
        showAd();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        notifyImpression();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        notifyAdDismissed();
    }
}

package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.FacebookAdSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * Facebook banner 加载器
 */
public class FacebookBannerLoader extends BaseAdLoader<FacebookAdSpec> implements AdListener {
    private AdView adView;

    public FacebookBannerLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        adView = new AdView(getContext(), getAdId(), getAd().getAdSize());
        adView.setAdListener(this);
        adView.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.logDebug("FacebookBannerLoader#onError " + adError.getErrorCode() + " " + adError.getErrorMessage());
        onLoadFailed();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        setExtra(adView);
        showAd();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        notifyImpression();
    }
}

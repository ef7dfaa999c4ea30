package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.ListSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * Facebook 原生 banner 加载器
 */
public class FacebookNativeBannerLoader extends BaseAdLoader<ListSpec> implements NativeAdListener {
    private NativeBannerAd bannerAd;

    public FacebookNativeBannerLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        bannerAd = new NativeBannerAd(getContext(), getAdId());
        bannerAd.setAdListener(this);
        bannerAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.logDebug("FacebookNativeBannerLoader#onError " + adError.getErrorCode() + " " + adError.getErrorMessage());
        onLoadFailed();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        setExtra(bannerAd);
        showAd();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        notifyImpression();
    }
}

package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.DrawerSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;

/**
 * Facebook 原生广告加载器
 */
public class FacebookNativeLoader extends BaseAdLoader<DrawerSpec> implements NativeAdListener {
    private NativeAd nativeAd;

    public FacebookNativeLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        if (TextUtils.isEmpty(getAdId())) {
            onLoadFailed();
            return;
        }
        nativeAd = new NativeAd(getContext(), getAdId());
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.logDebug("FacebookNativeLoader#onError " + adError.getErrorCode() + " " + adError.getErrorMessage());
        onLoadFailed();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        setExtra(nativeAd);
        showAd();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        notifyImpression();
    }
}

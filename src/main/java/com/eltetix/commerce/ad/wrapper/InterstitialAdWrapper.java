package com.eltetix.commerce.ad.wrapper;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * A Tencent full-screen interstitial.
 */
public class InterstitialAdWrapper {
    private final UnifiedInterstitialAD ad;

    public InterstitialAdWrapper(UnifiedInterstitialAD ad) {
        this.ad = ad;
    }

    public void show(Activity activity) {
        ad.showFullScreenAD(activity);
    }
}

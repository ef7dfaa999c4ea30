package com.eltetix.commerce.adhelper;

import android.app.Activity;

/**
 * Shows the cached interstitial of an ad id.
 */
public class AdDispatcher {
    private static final AdDispatcher INSTANCE = new AdDispatcher();

    public static AdDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the ad id's Facebook interstitial; consume hands the ad over (AdManager2.consumeAd).
     */
    public void showAd(Activity activity, int adId, boolean consume) {
        SafeAdWrapper ad = AdManager2.getInstance().getAd(adId);
        if (ad != null && ad.hasFacebookInterstitial()) {
            ad.getFacebookInterstitialAd().show();
            if (consume) {
                AdManager2.getInstance().consumeAd(adId);
            }
        }
    }
}

/* Stand-in for a Facebook Audience Network interstitial (see BaseAd): show() answers onLoggingImpression, onInterstitialDismissed. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        MAIN.post(() -> {
            if (!(listener instanceof InterstitialAdListener)) return;
            InterstitialAdListener shown = (InterstitialAdListener) listener;
            shown.onLoggingImpression(this);
            shown.onInterstitialDismissed(this);
        });
        return true;
    }
}

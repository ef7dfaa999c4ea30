/*
 * Holds up to one MoPub interstitial and one HTML interstitial and shows whichever is present.
 */
package com.eltetix.commerce.ad.wrapper;

import com.mopub.mobileads.HtmlInterstitial;
import com.mopub.mobileads.MoPubInterstitial;

public class InterstitialPair {
    private MoPubInterstitial mopubInterstitial;
    private HtmlInterstitial htmlInterstitial;

    public InterstitialPair(MoPubInterstitial mp, HtmlInterstitial html) {
        mopubInterstitial = mp;
        htmlInterstitial = html;
    }

    /**
     * Prefers the MoPub interstitial, then the HTML one; returns false only when both are null,
     * otherwise true once a show call is made.
     */
    public boolean show() {
        if (mopubInterstitial != null) {
            mopubInterstitial.show();
        } else if (htmlInterstitial != null) {
            htmlInterstitial.showInterstitial();
        } else {
            return false;
        }
        return true;
    }
}

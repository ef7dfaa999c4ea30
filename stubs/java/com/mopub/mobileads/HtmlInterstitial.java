/* Stand-in for the MoPub HTML interstitial type (no loader in this program makes one). */
package com.mopub.mobileads;

public abstract class HtmlInterstitial {
    public abstract void showInterstitial();
}

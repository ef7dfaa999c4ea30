/* Stand-in for the Baidu Mobads interstitial listener. */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdFailed(String reason);
}

/* Stand-in for the Baidu Mobads banner listener. */
package com.baidu.mobads;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdFailed(String reason);
}

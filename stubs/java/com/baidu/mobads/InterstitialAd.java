/* Stand-in for a Baidu Mobads interstitial: loadAd() answers onAdReady (no id: onAdFailed); nothing in this program shows one. */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adPlaceId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MAIN.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(adPlaceId)) listener.onAdFailed("ad place id is empty");
            else listener.onAdReady();
        });
    }
}

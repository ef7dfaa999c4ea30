/*
 * Shared part of the Facebook Audience Network ad stand-ins: no ad service; loadAd() answers
 * onAdLoaded (no placement id: onError); an ad is invalid once destroyed.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class BaseAd implements Ad {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    final String placementId;
    AdListener listener;
    private boolean destroyed;

    BaseAd(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        MAIN.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(placementId)) listener.onError(this, new AdError(1002, "placement id is empty"));
            else listener.onAdLoaded(this);
        });
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}

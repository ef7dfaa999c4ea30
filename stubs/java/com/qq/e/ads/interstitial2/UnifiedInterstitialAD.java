/*
 * Stand-in for a Tencent GDT interstitial: no ad service; a load with an app id and a position id
 * answers onADReceive and onVideoCached (else onNoAD); showing it answers onADOpened, onADExposure,
 * onADClosed, as a person who views it and closes it.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        MAIN.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "app id or position id is empty"));
            } else {
                listener.onADReceive();
                listener.onVideoCached();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void showFullScreenAD(Activity activity) {
        MAIN.post(() -> {
            if (listener == null) return;
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void destroy() {
        listener = null;
    }
}

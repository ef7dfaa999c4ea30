/*
 * Stand-in for a Tencent GDT splash: fetchAdOnly() answers onADLoaded with an expiry 30 min ahead
 * (elapsedRealtime clock); fetchAndShowIn(container) shows a placeholder there and answers
 * onADPresent, onADExposure, then, after its 5 s countdown, onADDismissed (watched to the end).
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) listener.onNoAD(new AdError(4001, "position id is empty"));
            else listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        });
    }

    public void fetchAndShowIn(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("AD " + posId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFB3E5FC);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MAIN.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        MAIN.postDelayed(listener::onADDismissed, 5000);
    }
}

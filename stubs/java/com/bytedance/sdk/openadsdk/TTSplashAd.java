/*
 * Stand-in for a Pangle splash ad: getSplashView() is a placeholder; once it reaches a window it
 * answers onAdShow and, after its 5 s countdown, onAdTimeOver (watched to the end). A click answers onAdClicked.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    static final long COUNTDOWN_MILLIS = 5000;
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(View view) {
        this.view = view;
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 1);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener == null) return;
                listener.onAdShow(v, 1);
                TTAdNative.MAIN.postDelayed(() -> {
                    if (listener != null) listener.onAdTimeOver();
                }, COUNTDOWN_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

/*
 * Stand-in for the "unbind" ad source's full-screen video (a private SDK): no ad service; load()
 * answers onLoaded (no ad id: onFailed); showing it answers onShow, onVideoComplete, onReward, onClose.
 */
package com.ad.unbind.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class UnBindFullScreenVideo {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adId;
    private VideoListener videoListener;

    public UnBindFullScreenVideo(Context context, String adId) {
        this.adId = adId;
    }

    public void load(LoadListener listener) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(adId)) listener.onFailed(-1, "ad id is empty");
            else listener.onLoaded();
        });
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        MAIN.post(() -> {
            if (videoListener == null) return;
            videoListener.onShow();
            videoListener.onVideoComplete();
            videoListener.onReward();
            videoListener.onClose();
        });
    }

    public interface LoadListener {
        void onLoaded();

        void onFailed(int code, String message);
    }

    public interface VideoListener {
        void onShow();

        void onVideoComplete();

        void onReward();

        void onClose();
    }
}

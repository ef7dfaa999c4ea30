/* Stand-in for a Kuaishou rewarded video: showing it answers onVideoPlayStart, onVideoPlayEnd, onRewardVerify, onPageDismiss. */
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        KsLoadManager.MAIN.post(() -> {
            if (listener == null) return;
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}

/* Stand-in for a Pangle banner ad: nothing in this program shows one, so it has no view and never calls its listener. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTBannerAd {
    TTBannerAd() {
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}

/* Stand-in for a Facebook Audience Network native banner ad (see BaseAd). */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends BaseAd {
    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }
}

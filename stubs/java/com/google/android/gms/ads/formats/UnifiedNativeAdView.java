/* Stand-in for the AdMob native ad view: with its ad set, reaching a window answers onAdImpression and a click on the call-to-action view onAdClicked. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View callToActionView;
    private UnifiedNativeAd ad;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {
    }

    public void setIconView(View view) {
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        this.ad = ad;
        if (callToActionView != null) callToActionView.setOnClickListener(v -> {
            if (ad.listener != null) ad.listener.onAdClicked();
        });
        if (isAttachedToWindow() && ad.listener != null) ad.listener.onAdImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null && ad.listener != null) ad.listener.onAdImpression();
    }
}

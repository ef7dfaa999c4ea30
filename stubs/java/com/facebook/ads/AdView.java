/* Stand-in for a Facebook Audience Network banner: a placeholder view (see BaseAd); reaching a window answers onLoggingImpression, a click onAdClicked. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    private final BaseAd ad;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        ad = new BaseAd(placementId) {
        };
        setText("AD " + placementId);
        setBackgroundColor(0xFFD1C4E9);
        setOnClickListener(v -> {
            if (ad.listener != null) ad.listener.onAdClicked(ad);
        });
    }

    public void setAdListener(AdListener listener) {
        ad.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
    }

    public boolean isAdInvalidated() {
        return ad.isAdInvalidated();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad.listener != null) ad.listener.onLoggingImpression(ad);
    }

    public void destroy() {
        ad.destroy();
    }
}

/* Stand-in for a Facebook Audience Network banner view (see BaseAd); nothing in this program shows it. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final BaseAd ad;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        ad = new BaseAd(placementId) {
        };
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

    public void destroy() {
        ad.destroy();
    }
}

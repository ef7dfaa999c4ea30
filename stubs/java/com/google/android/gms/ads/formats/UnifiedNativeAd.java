/* Stand-in for an AdMob unified native ad: placeholder texts and a solid-colour image; its view (UnifiedNativeAdView) reports impression and clicks. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd extends NativeAd {
    private final String adUnitId;
    AdListener listener;

    public UnifiedNativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public NativeAd.Image getIcon() {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(0xFFFFCCBC);
            }
        };
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(getIcon());
    }

    public String getHeadline() {
        return "AD " + adUnitId;
    }

    public String getBody() {
        return "placeholder ad";
    }

    public String getCallToAction() {
        return "查看详情";
    }

    public void destroy() {
        listener = null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}

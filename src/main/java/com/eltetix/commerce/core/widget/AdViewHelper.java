package com.eltetix.commerce.core.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eltetix.commerce.ad.wrapper.AdWrapper;
import com.eltetix.commerce.adhelper.AdHelper;
import com.eltetix.commerce.utils.PreferenceTable;

import java.util.Arrays;

/**
 * Close buttons on ad views, switched on per ad by the "ad_close_button" preference file: under a
 * key (e.g. "tiktok_feed") a comma-separated list of ad types (AdManager2 ad ids) and source ad ids.
 */
public class AdViewHelper {
    public static boolean shouldAddCloseButton(String key, String adType, String adId) {
        String configured = PreferenceTable.get("ad_close_button").getString(key, "");
        if (TextUtils.isEmpty(configured)) {
            return false;
        }
        java.util.List<String> entries = Arrays.asList(configured.split(","));
        return entries.contains(adType) || entries.contains(adId);
    }

    /**
     * Adds the view to the ad's view when that is a container; clicking it removes the ad view.
     */
    public static void addToAdContainer(AdWrapper ad, View closeView) {
        Object adObject = ad.getAdObject();
        final View adView = adObject instanceof TTNativeExpressAd
                ? ((TTNativeExpressAd) adObject).getExpressAdView()
                : adObject instanceof View ? (View) adObject : null;
        if (adView instanceof ViewGroup) {
            ((ViewGroup) adView).addView(closeView);
            closeView.setOnClickListener(v -> AdHelper.removeFromParent(adView));
        }
    }
}

package com.ads;

import com.eltetix.commerce.ad.AdResources;

/**
 * The layout MoPub native ads are bound into (AdViewBinderFactory).
 */
public class InterstitialActivity {
    public static int loadAd() {
        return AdResources.LayoutRes.ads_view_auto_clean_ad;
    }
}

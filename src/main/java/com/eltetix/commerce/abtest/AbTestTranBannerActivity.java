package com.eltetix.commerce.abtest;

import android.app.Activity;
import android.content.Intent;

/**
 * AbTestBannerActivity over a transparent window (A/B group 0; the theme is set in the manifest).
 */
public class AbTestTranBannerActivity extends AbTestBannerActivity {
    public static void start(int adId, Activity activity) {
        activity.startActivity(new Intent(activity, AbTestTranBannerActivity.class).putExtra(EXTRA_AD_ID, adId));
    }
}

package com.eltetix.commerce.ad.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltetix.commerce.adhelper.AdHelper;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.SafeAdWrapper;
import com.eltetix.commerce.adhelper.activity.BaseAdActivity;

/**
 * Shows the cached TikTok splash ad of an ad id full screen until it is skipped or over.
 */
public class ScreenSplashActivity extends BaseAdActivity {
    private static final String EXTRA_AD_ID = "ad_id";

    public static void launch(int adId, Activity activity) {
        activity.startActivity(new Intent(activity, ScreenSplashActivity.class).putExtra(EXTRA_AD_ID, adId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int adId = getIntent().getIntExtra(EXTRA_AD_ID, -1);
        SafeAdWrapper ad = AdManager2.getInstance().getAd(adId);
        if (ad == null || !ad.hasToutiaoSplashAd()) {
            finish();
            return;
        }
        View splashView = ad.getTtSplashAd().getSplashView();
        AdHelper.removeFromParent(splashView);
        setContentView(splashView);
        AdManager2.getInstance().consumeAd(adId);
        closeWithAd(adId);
    }
}

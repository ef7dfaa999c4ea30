package com.eltetix.commerce.abtest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eltetix.commerce.adhelper.AdHelper;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.SafeAdWrapper;
import com.eltetix.commerce.adhelper.activity.BaseAdActivity;

/**
 * Shows the cached TikTok express ad of an ad id centred on a screen of its own (A/B group 1; the
 * transparent variant is AbTestTranBannerActivity). Closes when the ad is disliked or closed.
 */
public class AbTestBannerActivity extends BaseAdActivity {
    static final String EXTRA_AD_ID = "ad_id";

    public static void start(int adId, Activity activity) {
        activity.startActivity(new Intent(activity, AbTestBannerActivity.class).putExtra(EXTRA_AD_ID, adId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int adId = getIntent().getIntExtra(EXTRA_AD_ID, -1);
        SafeAdWrapper ad = AdManager2.getInstance().getAd(adId);
        if (ad == null || !ad.hasTtNativeExpressAd()) {
            finish();
            return;
        }
        TTNativeExpressAd expressAd = ad.getTtNativeExpressAd();
        AdHelper.bindDislikeCallback(expressAd, adId, this, true);
        View adView = expressAd.getExpressAdView();
        AdHelper.removeFromParent(adView);
        FrameLayout root = new FrameLayout(this);
        root.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.setOnClickListener(v -> finish());
        setContentView(root);
        AdManager2.getInstance().consumeAd(adId);
        closeWithAd(adId);
    }
}

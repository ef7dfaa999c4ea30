package com.eltetix.commerce.bgs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.SafeAdWrapper;
import com.eltetix.commerce.adhelper.activity.BaseAdActivity;

/**
 * Transparent screen that shows the cached TikTok interaction express ad of an ad id as its
 * dialog and closes with it.
 */
public class DialogProxyActivity extends BaseAdActivity {
    private static final String EXTRA_AD_ID = "ad_id";

    public static void start(Activity activity, int adId) {
        activity.startActivity(new Intent(activity, DialogProxyActivity.class).putExtra(EXTRA_AD_ID, adId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int adId = getIntent().getIntExtra(EXTRA_AD_ID, -1);
        SafeAdWrapper ad = AdManager2.getInstance().getAd(adId);
        if (ad == null || !ad.hasToutiaoExpressAd()) {
            finish();
            return;
        }
        closeWithAd(adId);
        ad.getTtNativeExpressAdFromWrapper().showInteractionExpressAd(this);
        AdManager2.getInstance().consumeAd(adId);
    }
}

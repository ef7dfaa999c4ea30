package com.eltetix.commerce.adhelper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.eltetix.commerce.adhelper.AdHelper;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.SafeAdWrapper;
import com.eltetix.commerce.adhelper.events.ClickEvent;
import com.eltetix.commerce.utils.ActivityLauncher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the cached Tencent express ad of an ad id full screen; with finishOnClick it closes when
 * the ad is clicked. Without such an ad it closes at once.
 */
public class TencentActivity extends BaseAdActivity {
    private static final String EXTRA_AD_ID = "ad_id";
    private static final String EXTRA_FINISH_ON_CLICK = "finish_on_click";
    private int adId;
    private boolean finishOnClick;

    public static void start(Context context, int adId, boolean finishOnClick) {
        Intent intent = new Intent(context, TencentActivity.class)
                .putExtra(EXTRA_AD_ID, adId)
                .putExtra(EXTRA_FINISH_ON_CLICK, finishOnClick);
        ActivityLauncher.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adId = getIntent().getIntExtra(EXTRA_AD_ID, -1);
        finishOnClick = getIntent().getBooleanExtra(EXTRA_FINISH_ON_CLICK, false);
        SafeAdWrapper ad = AdManager2.getInstance().getAd(adId);
        if (ad == null || !ad.hasGdtNativeExpressAd()) {
            finish();
            return;
        }
        NativeExpressADView view = ad.getGdtNativeExpressView();
        AdHelper.removeFromParent(view);
        FrameLayout root = new FrameLayout(this);
        root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        AdManager2.getInstance().consumeAd(adId);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdClick(ClickEvent event) {
        if (finishOnClick && event.adId == adId) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

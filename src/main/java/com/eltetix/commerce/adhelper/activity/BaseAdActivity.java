package com.eltetix.commerce.adhelper.activity;

import android.app.Activity;
import android.os.Bundle;

import com.eltetix.commerce.adhelper.events.DismissEvent;
import com.eltetix.commerce.adhelper.events.EndedEvent;
import com.eltetix.commerce.utils.ActivityLauncher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the library's ad screens. A screen started through an ActivityLauncher bridge attaches
 * itself to it while alive; a screen that shows an ad can close with it (closeWithAd).
 */
public abstract class BaseAdActivity extends Activity {
    private int closingAdId = Integer.MIN_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLauncher.attach(this);
    }

    /**
     * Closes this screen when the ad of the id is closed or watched to the end.
     */
    protected void closeWithAd(int adId) {
        closingAdId = adId;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShownAdDismiss(DismissEvent event) {
        if (event.adId == closingAdId) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShownAdEnded(EndedEvent event) {
        if (event.adId == closingAdId) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLauncher.detach(this);
        if (closingAdId != Integer.MIN_VALUE && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

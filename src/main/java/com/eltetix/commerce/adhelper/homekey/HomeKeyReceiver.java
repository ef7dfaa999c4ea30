package com.eltetix.commerce.adhelper.homekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.eltetix.commerce.Analytics;
import com.eltetix.commerce.core.SdkGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells callbacks when the Home or the Recents key is pressed (the system's close-dialogs
 * broadcast, received while any callback is registered). On Home the app's HomeInterceptor runs first.
 */
public class HomeKeyReceiver extends BroadcastReceiver {
    private static final String REASON_HOME = "homekey";
    private static final String REASON_RECENT = "recentapps";
    private static final List<Callback> callbacks = new ArrayList<>();
    private static final HomeKeyReceiver receiver = new HomeKeyReceiver();

    public static synchronized void register(Callback callback) {
        if (callbacks.isEmpty()) {
            SdkGlobals.getAppContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static synchronized void unregister(Callback callback) {
        if (callbacks.remove(callback) && callbacks.isEmpty()) {
            SdkGlobals.getAppContext().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if (REASON_HOME.equals(reason)) {
            if (Analytics.getHomeInterceptor() != null) {
                Analytics.getHomeInterceptor().intercept();
            }
            for (Callback callback : copy()) {
                callback.onHomePressed();
            }
        } else if (REASON_RECENT.equals(reason)) {
            for (Callback callback : copy()) {
                callback.onRecentPressed();
            }
        }
    }

    private static synchronized List<Callback> copy() {
        return new ArrayList<>(callbacks);
    }

    public static class Callback {
        public void onHomePressed() {
        }

        public void onRecentPressed() {
        }
    }
}

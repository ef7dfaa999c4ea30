package com.eltetix.commerce.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.eltetix.commerce.adhelper.bridge.AdActivityBridge;

import java.lang.ref.WeakReference;

/**
 * Starts Activities from any context, and keeps a bridge per ad id to the ad screen it started.
 */
public class ActivityLauncher {
    private static final String EXTRA_BRIDGE = "ads_bridge_id";
    private static final SparseArray<Bridge> bridges = new SparseArray<>();

    /**
     * Outside an Activity the intent gets a new task.
     */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts through a PendingIntent, which the system also lets a background app send; falls
     * back to a plain start.
     */
    public static void forward(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(intent);
        }
    }

    /**
     * Starts the ad screen of an ad id and returns the bridge to it.
     */
    public static AdActivityBridge createHandler(int adsType, Context context, Intent intent) {
        Bridge bridge = new Bridge();
        bridges.put(adsType, bridge);
        startActivity(context, intent.putExtra(EXTRA_BRIDGE, adsType));
        return bridge;
    }

    public static AdActivityBridge getBridge(int adId) {
        return bridges.get(adId);
    }

    /**
     * Called by an ad screen when created: binds it to the bridge it was started for.
     */
    public static void attach(Activity activity) {
        Bridge bridge = bridges.get(activity.getIntent().getIntExtra(EXTRA_BRIDGE, Integer.MIN_VALUE));
        if (bridge != null) {
            bridge.activity = new WeakReference<>(activity);
        }
    }

    public static void detach(Activity activity) {
        for (int i = 0; i < bridges.size(); i++) {
            if (bridges.valueAt(i).activity.get() == activity) {
                bridges.valueAt(i).activity.clear();
            }
        }
    }

    private static class Bridge implements AdActivityBridge {
        WeakReference<Activity> activity = new WeakReference<>(null);

        @Override
        public boolean isShowing() {
            Activity shown = activity.get();
            return shown != null && !shown.isFinishing();
        }

        @Override
        public void dismiss() {
            Activity shown = activity.get();
            if (shown != null) {
                shown.finish();
            }
        }
    }
}

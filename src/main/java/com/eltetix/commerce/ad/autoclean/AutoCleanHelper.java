/*
 * Tracks whether the user is inside this app and, on a Home-key press while the first-leave flag
 * is still set, opens the auto-clean screen for this app. init must run first: it fills the static
 * context and config and hooks an activity listener and a Home-key callback. isMyInnerApp is the
 * state those callbacks share. On Home, leaveAppCheck reads isMyInnerApp before onPausedCheck
 * clears it, since both are posted to the main handler in that order. Other methods wrap the
 * first-leave preference, the launcher lookup for this package, persisting pending app records and
 * starting activities.
 */
package com.eltetix.commerce.ad.autoclean;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.eltetix.commerce.Analytics;
import com.eltetix.commerce.ad.autoclean.app.BaseAppInfo;
import com.eltetix.commerce.ad.autoclean.app.LauncherAppQuery;
import com.eltetix.commerce.ad.autoclean.app.PendingAppStore;
import com.eltetix.commerce.ad.wrapper.AdWrapper;
import com.eltetix.commerce.adhelper.AdLogger;
import com.eltetix.commerce.adhelper.InnerActivityChecker;
import com.eltetix.commerce.adhelper.bridge.AdActivityBridge;
import com.eltetix.commerce.adhelper.homekey.HomeKeyReceiver;
import com.eltetix.commerce.lifecycle.ActivityEventListener;
import com.eltetix.commerce.lifecycle.ActivityTracker;
import com.eltetix.commerce.utils.ActivityLauncher;
import com.eltetix.commerce.utils.ConfigFactory;
import com.eltetix.commerce.utils.MainHandler;
import com.eltetix.commerce.utils.PreferenceTable;

import java.util.ArrayList;
import java.util.List;

public class AutoCleanHelper {
    private static Context context;
    private static List<Object> pendingList = new ArrayList<>();
    private static PendingAppStore pendingStore;
    private static AutoCleanConfig config;

    public static BaseAppInfo getSelfAppInfo() {
        // The launcher query is limited to this package. The first matching launcher activity
        // describes the app, and null is returned when the package has none.
        List<ResolveInfo> infoList = LauncherAppQuery.queryLauncherActivities(context, context.getPackageName());
        return infoList.isEmpty() ? null : new BaseAppInfo(context.getPackageManager(), infoList.get(0));
    }

    // Opens the auto-clean screen for this app the first time the user leaves it
    static Runnable leaveAppCheck = new Runnable() {
        @Override
        public void run() {
            // When self-clean is off, the first-leave flag is also cleared, so the screen stays
            // closed on later Home presses even if the setting is turned back on.
            if (!config.isCleanOurself(true)) {
                AdLogger.getInstance().info("AppUtils", "isCleanSelf false");
                AutoCleanHelper.clearFirstLeaveFlag();
                return;
            }
            boolean firstLeaveApp = AutoCleanHelper.isFirstLeaveApp();
            AdLogger.getInstance().info("AppUtils", "isMyInnerAppActivity " + isMyInnerApp + " firstLeaveApp " + firstLeaveApp);
            // Example: a resumed inner activity sets isMyInnerApp to true, and the flag is still
            // at its default of true. Pressing Home then starts AutoCleanActivity with 2 and this
            // app's info. If the press comes from outside the app, nothing opens.
            if (isMyInnerApp && firstLeaveApp) {
                BaseAppInfo selfAppInfo = AutoCleanHelper.getSelfAppInfo();
                if (selfAppInfo != null) {
                    AutoCleanActivity.start(context, 2, selfAppInfo);
                }
            }
        }
    };

    static Runnable onPausedCheck = new Runnable() {
        @Override
        public void run() {
            AdLogger.getInstance().debug("AppUtils", "onActivityPaused+++离开app");
            isMyInnerApp = false;
        }
    };

    /**
     * Volatile because it is written in onResumed and onPausedCheck and read in leaveAppCheck.
     */
    public static volatile boolean isMyInnerApp = false;

    /**
     * Called once by Analytics.init. isMyInnerApp follows the resumed activity (the app's
     * InnerActivityChecker); on the Home key leaveAppCheck runs, then onPausedCheck.
     */
    public static void init(Context appContext) {
        context = appContext;
        config = ConfigFactory.create(AutoCleanConfig.class);
        pendingStore = new PendingAppStore();
        ActivityTracker.getInstance().addListener(new ActivityEventListener() {
            @Override
            public void onResumed(Activity activity) {
                InnerActivityChecker checker = Analytics.getInnerActivityChecker();
                // A missing checker counts as being outside the app.
                isMyInnerApp = checker != null && checker.isInnerActivity(activity.getComponentName());
            }

            @Override
            public void onAdShow(Application application, AdWrapper adWrapper) {
            }

            @Override
            public void onAdHide(Application application, AdWrapper adWrapper) {
            }
        });
        HomeKeyReceiver.register(new HomeKeyReceiver.Callback() {
            @Override
            public void onHomePressed() {
                // Posted in this order so that leaveAppCheck sees isMyInnerApp before
                // onPausedCheck resets it to false.
                MainHandler.getInstance().post(leaveAppCheck);
                MainHandler.getInstance().post(onPausedCheck);
            }
        });
    }

    public static void flushAndReset() {
        // The current store is captured before the field is nulled, so the posted task still works
        // on it. Records are written only when Analytics.enabled is false, and the field is
        // cleared either way.
        final PendingAppStore store = pendingStore;
        if (!Analytics.enabled) {
            MainHandler.getInstance().post(() -> persistPending(store));
        }
        pendingStore = null;
    }

    /**
     * Saves run before deletes. The first exception ends both loops, so the remaining records are
     * not handled, and the exception is dropped.
     */
    private static void persistPending(PendingAppStore pendingStore) {
        try {
            for (BaseAppInfo info : pendingStore.toSave()) {
                info.save();// 保存
            }
            for (BaseAppInfo info : pendingStore.toDelete()) {
                info.delete(); // 删除
            }
        } catch (Exception ignore) {
        }
    }

    private static boolean isFirstLeaveApp() {
        // Defaults to true, so the flag counts as set until clearFirstLeaveFlag stores false under
        // "is_first_leave_app".
        return PreferenceTable.get("auto_clean").getBoolean("is_first_leave_app", true);
    }

    public static void clearFirstLeaveFlag() {
        PreferenceTable.get("auto_clean").putBoolean("is_first_leave_app", false);
    }

    /**
     * This method and the next two pass their arguments unchanged to ActivityLauncher.
     */
    public static void launchIntent(Context context, Intent intent) {
        ActivityLauncher.startActivity(context, intent);
    }

    public static void relayIntent(Context context, Intent intent) {
        ActivityLauncher.forward(context, intent);
    }

    public static AdActivityBridge buildHandler(int adsType, Context context, Intent remoteIntent) {
        return ActivityLauncher.createHandler(adsType, context, remoteIntent);
    }
}

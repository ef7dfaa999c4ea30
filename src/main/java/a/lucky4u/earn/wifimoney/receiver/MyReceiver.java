/*
 * Reacts to a broadcast by opening the splash screen when the last recorded activity name does not
 * contain this app's package name, then collapses the status bar. Both steps run on every
 * broadcast, and the collapse happens even when no activity is started.
 */
package a.lucky4u.earn.wifimoney.receiver;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;
import a.lucky4u.earn.wifimoney.initializer.MainProcessInitializer;
import a.lucky4u.earn.wifimoney.notification.NotificationApiCompat;
import a.lucky4u.earn.wifimoney.ui.splash.SplashActivity;

import android.content.Context;
import android.content.Intent;

public final class MyReceiver extends BaseClickBroadcast {
    /**
     * Companion holds no members beyond its constructors.
     */
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Substring test is case-sensitive because ignoreCase is false.
        String topActivityName = MainProcessInitializer.Companion.getLastActivityCanonicalName();
        String packageName = context.getPackageName();
        // Open the splash screen unless the last shown activity belongs to this app
        if (!StringsKt.contains(topActivityName, packageName, false)) {
            Intent startIntent = new Intent(context, SplashActivity.class);
            // NEW_TASK is required here because a receiver's context is not an activity.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
        }
        Context applicationContext = context.getApplicationContext();
        // Status bar is collapsed only when the application context is a WiFiMoneyApplication;
        // otherwise that step is skipped.
        WiFiMoneyApplication wiFiMoneyApplication = applicationContext instanceof WiFiMoneyApplication
                ? (WiFiMoneyApplication) applicationContext : null;
        if (wiFiMoneyApplication != null) {
            NotificationApiCompat.collapseStatusBar(wiFiMoneyApplication);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructor) {
            this();
        }
    }
}

/*
 * Runnable that refreshes remote configuration and then asks GameSdk to initialise or refresh its
 * data with the application object. Both calls run in this order on whatever thread invokes run.
 */
package a.lucky4u.earn.wifimoney.schedule;

import kotlin.jvm.internal.DefaultConstructorMarker;

import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;
import a.lucky4u.earn.wifimoney.config.RemoteConfigManager;
import a.lucky4u.earn.wifimoney.utils.game.GameSdk;

public final class DailyUploadedTask implements Runnable {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = "DailyUploadedTask";

    @Override
    public void run() {
        // Configuration refresh is called before the game data call.
        RemoteConfigManager.getInstance().refresh();
        GameSdk.INSTANCE.initOrRefreshData(WiFiMoneyApplication.Companion.getApplication());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructor) {
            this();
        }
    }
}

/*
 * Runnable that uploads one statistics event, through StatisticSdkHelper.upload19, using the
 * application object.
 */
package a.lucky4u.earn.wifimoney.schedule;

import kotlin.jvm.internal.DefaultConstructorMarker;

import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;
import a.lucky4u.earn.wifimoney.statistic.StatisticSdkHelper;

public final class Pre8HourScheduleTask implements Runnable {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = "Pre8HourScheduleTask";

    @Override
    public void run() {
        // Application comes from the WiFiMoneyApplication companion rather than a passed-in
        // context.
        StatisticSdkHelper.upload19(WiFiMoneyApplication.Companion.getApplication());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructor) {
            this();
        }
    }
}

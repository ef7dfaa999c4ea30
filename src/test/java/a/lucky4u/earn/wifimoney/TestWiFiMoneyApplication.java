package a.lucky4u.earn.wifimoney;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * The tests' Application (robolectric.properties): the real start-up. Each test gets a new Application, but
 * LeakCanary refuses a second install in one process, so the last test's is forgotten first.
 */
public class TestWiFiMoneyApplication extends WiFiMoneyApplication {

    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        super.onCreate();
    }
}

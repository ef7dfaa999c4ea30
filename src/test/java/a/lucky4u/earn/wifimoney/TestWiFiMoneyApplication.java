package a.lucky4u.earn.wifimoney;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * The tests' Application (robolectric.properties): the real start-up. Each test gets a new Application, but
 * LeakCanary refuses a second install in one process, so the last test's is forgotten first. The start-up reads the
 * server setting once (UrlApi): a free port of this machine, unless an earlier test chose one.
 */
public class TestWiFiMoneyApplication extends WiFiMoneyApplication {

    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        if (System.getProperty("wifimoney.server") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("wifimoney.server", "http://localhost:" + socket.getLocalPort() + "/");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        super.onCreate();
    }
}

package a.lucky4u.earn.wifimoney;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.UUID;

/**
 * The tests' Application (robolectric.properties): the real start-up. Each test gets a new Application, but
 * LeakCanary refuses a second install in one process, so the last test's is forgotten first. Some classes read the
 * server setting (UrlApi) and the secrets once: a free port of this machine and new secrets, unless an earlier test
 * chose them.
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
        if (System.getProperty("cipher.O00000oO") == null) {
            System.setProperty("cipher.O00000oO", UUID.randomUUID().toString());
            System.setProperty("cipher.O00000oo", UUID.randomUUID().toString());
        }
        super.onCreate();
    }
}

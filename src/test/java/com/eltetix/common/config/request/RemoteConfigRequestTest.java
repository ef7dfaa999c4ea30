package com.eltetix.common.config.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eltetix.common.config.CachingConfigCallback;
import com.eltetix.common.config.RemoteConfigCallback;
import com.eltetix.common.utils.CommonHelper;
import com.eltetix.remote.RemoteClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigRequestTest {
    /** Kept for the tests after this one: some classes read the setting once. */
    private final String serverSetting = System.getProperty("wifimoney.server");

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        if (serverSetting == null) System.clearProperty("wifimoney.server"); else System.setProperty("wifimoney.server", serverSetting);
    }

    @Test
    public void configComesFromTheServerThenFromTheCacheOnlyWhenItHoldsTheIds() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        CommonHelper.init(app);
        final List<String> answers = new ArrayList<>();
        RemoteConfigCallback recorder = new RemoteConfigCallback() {
            @Override
            public void onSuccess(int code, String json) {
                answers.add(json);
            }

            @Override
            public int onFailed(int code, Exception exception) {
                answers.add("failed " + code);
                return 0;
            }

            @Override
            public void onNetworkChange() {
            }
        };
        int[] wallpaper = {2216};
        int[] other = {2143};
        StubServer server = StubServer.start(0);
        System.setProperty("wifimoney.server", server.url());
        RemoteClient.getInstance().init(app, "http://cgi.stats.example/cs/cgi", "client-1");
        new RemoteConfigRequest(wallpaper).request(new CachingConfigCallback("CONFIG", wallpaper, recorder));
        server.close();
        new RemoteConfigRequest(wallpaper).request(new CachingConfigCallback("CONFIG", wallpaper, recorder));
        new RemoteConfigRequest(other).request(new CachingConfigCallback("CONFIG", other, recorder));

        // Only the asked id is answered; once the server is gone the kept answer stands in for it.
        JSONObject config = new JSONObject(answers.get(0));
        assertEquals(1, config.length());
        assertTrue(config.getJSONObject("2216").has("i"));
        assertEquals(Arrays.asList(answers.get(0), answers.get(0), "failed -1"), answers);
    }
}

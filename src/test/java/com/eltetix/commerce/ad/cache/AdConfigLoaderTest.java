package com.eltetix.commerce.ad.cache;

import static com.eltetix.commerce.ads.factory.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eltetix.commerce.ads.factory.AdSourceConfig;
import com.eltetix.commerce.ads.factory.AdTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigLoaderTest {
    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    /** The group's sources come back valid-only and by adIndex, tagged with the answer's group; errors give an empty list. */
    @Test
    public void fetchKeepsValidSourcesInIndexOrderAndAnswersEmptyOnError() throws Exception {
        AdTestSupport.setUp();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ads/sources", exchange -> {
            boolean known = exchange.getRequestURI().getQuery().equals("group=77");
            byte[] body = ("{\"14\":77,\"i\":["
                    + "{\"adId\":\"b\",\"adSource\":5,\"adType\":7,\"adIndex\":2},"
                    + "{\"adId\":\"\",\"adSource\":5,\"adType\":7,\"adIndex\":0},"
                    + "{\"adId\":\"c\",\"adSource\":-1,\"adType\":7,\"adIndex\":0},"
                    + "{\"adId\":\"a\",\"adSource\":7,\"adType\":7,\"adIndex\":1}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(known ? 200 : 500, known ? body.length : -1);
            if (known) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String previous = System.getProperty("wifimoney.server");
        System.setProperty("wifimoney.server", "http://localhost:" + server.getAddress().getPort() + "/");
        try {
            List<AdSourceConfig> got = new ArrayList<>();
            AdConfigLoader.fetchAds(77, got::addAll);
            idle();
            assertEquals(2, got.size());
            assertEquals("a", got.get(0).getAdId());
            assertEquals("b", got.get(1).getAdId());
            assertEquals(77, got.get(1).getGroupId());

            List<List<AdSourceConfig>> failed = new ArrayList<>();
            AdConfigLoader.fetchAds(78, failed::add);
            idle();
            assertTrue(failed.get(0).isEmpty());
        } finally {
            System.setProperty("wifimoney.server", previous);
            server.stop(0);
        }
    }
}

package com.eltetix.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the ad service for a group's ad sources (GET ads/sources?group=N at the server the
 * "wifimoney.server" setting names, this machine by default) on the io scheduler. Nothing is kept:
 * the rules that would give an expire time (AdCache) are never loaded, so expire is always -1.
 */
public class AdRequest2 {
    private static final String DEFAULT_SERVER = "http://localhost:8321/";
    private static final AdRequest2 INSTANCE = new AdRequest2();

    public static AdRequest2 getInstance() {
        return INSTANCE;
    }

    public void requestAds(final int groupId, final int expire, final AdRequestCallback callback) {
        Single.fromCallable(() -> fetch(groupId))
                .subscribeOn(Schedulers.io())
                .subscribe(callback::onResponse,
                        error -> callback.onError(error instanceof Exception ? (Exception) error : new Exception(error)));
    }

    private static String fetch(int groupId) throws IOException {
        String server = System.getProperty("wifimoney.server", DEFAULT_SERVER);
        if (!server.endsWith("/")) {
            server += "/";
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "ads/sources?group=" + groupId).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}

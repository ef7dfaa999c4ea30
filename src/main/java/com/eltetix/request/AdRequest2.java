package com.eltetix.request;

import android.util.SparseArray;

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
 * "wifimoney.server" setting names, this machine by default) on the io scheduler. A group's answer
 * is kept for the given expire seconds (-1: not kept).
 */
public class AdRequest2 {
    private static final String DEFAULT_SERVER = "http://localhost:8321/";
    private static final AdRequest2 INSTANCE = new AdRequest2();
    private final SparseArray<Cached> cache = new SparseArray<>();

    public static AdRequest2 getInstance() {
        return INSTANCE;
    }

    public void requestAds(final int groupId, final int expire, final AdRequestCallback callback) {
        Cached cached;
        synchronized (cache) {
            cached = cache.get(groupId);
        }
        if (cached != null && expire > 0 && System.currentTimeMillis() - cached.time < expire * 1000L) {
            callback.onResponse(cached.body);
            return;
        }
        Single.fromCallable(() -> fetch(groupId))
                .subscribeOn(Schedulers.io())
                .subscribe(body -> {
                    synchronized (cache) {
                        cache.put(groupId, new Cached(body));
                    }
                    callback.onResponse(body);
                }, error -> callback.onError(error instanceof Exception ? (Exception) error : new Exception(error)));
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

    private static class Cached {
        final String body;
        final long time = System.currentTimeMillis();

        Cached(String body) {
            this.body = body;
        }
    }
}

package com.eltetix.remote;

import android.content.Context;

import java.net.URI;

/**
 * The client of the remote config service. The service is reached at the path of the url given to
 * init, on the server that the wifimoney.server setting names (http://localhost:8321/ when unset),
 * never at the host of that url.
 */
public final class RemoteClient {

    private static final RemoteClient INSTANCE = new RemoteClient();

    private String url;
    private String clientId;

    private RemoteClient() {
    }

    public static RemoteClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String url, String clientId) {
        this.url = url;
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getServiceUrl() {
        String server = System.getProperty("wifimoney.server", "http://localhost:8321/");
        return server.replaceAll("/+$", "") + URI.create(url).getPath();
    }
}

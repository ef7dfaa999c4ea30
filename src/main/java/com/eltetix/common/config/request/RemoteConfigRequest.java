package com.eltetix.common.config.request;

import android.util.Log;

import com.eltetix.common.config.RemoteConfigCallback;
import com.eltetix.remote.RemoteClient;
import com.eltetix.remote.RemoteConfig;

import java.io.IOException;

import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the remote config of some ids from the config service of RemoteClient, on RxJava's io
 * scheduler. The answer is a JSON object keyed by config id, e.g. {"2216":{"i":[{"switch":1}]}}.
 */
public class RemoteConfigRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final int[] ids;

    public RemoteConfigRequest(int[] ids) {
        this.ids = ids;
    }

    public void request(final RemoteConfigCallback callback) {
        StringBuilder joined = new StringBuilder();
        for (int id : ids) {
            joined.append(joined.length() == 0 ? "" : ",").append(id);
        }
        RemoteClient client = RemoteClient.getInstance();
        final Request request = new Request.Builder()
                .url(HttpUrl.get(client.getServiceUrl()).newBuilder()
                        .addQueryParameter("ids", joined.toString())
                        .addQueryParameter("client_id", client.getClientId())
                        .build())
                .build();
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
                try (Response response = CLIENT.newCall(request).execute()) {
                    code = response.code();
                    body = response.body().string();
                } catch (IOException e) {
                    callback.onFailed(-1, e);
                    return;
                }
                if (RemoteConfig.debug) {
                    Log.d("RemoteConfigRequest", code + " " + body);
                }
                if (code == 200) {
                    callback.onSuccess(code, body);
                } else {
                    callback.onFailed(code, new IOException("HTTP " + code + " " + body));
                }
            }
        });
    }
}

package a.earn.network.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP calls over okhttp. Each returns an Observable that, when subscribed, makes the call on
 * RxJava's io scheduler and emits the response body on the main thread; a status other than 2xx
 * is an IOException.
 */
public final class NetWorkRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private NetWorkRequest() {
    }

    public static Observable<byte[]> requestJSON(Map<String, String> headers, String url, String json) {
        return call(request(headers, url).post(RequestBody.create(JSON, json)).build());
    }

    public static Observable<byte[]> requestGET(Map<String, String> headers, String url) {
        return call(request(headers, url).get().build());
    }

    private static Request.Builder request(Map<String, String> headers, String url) {
        Request.Builder builder = new Request.Builder().url(Network.resolve(url));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    private static Observable<byte[]> call(final Request request) {
        return Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws IOException {
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    return response.body().bytes();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

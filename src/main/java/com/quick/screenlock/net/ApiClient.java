package com.quick.screenlock.net;

import com.quick.screenlock.net.json.StringConverterFactory;
import com.quick.screenlock.net.subscriber.ResponseSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Calls the news server, whose base URL is the "wifimoney.server" setting (this machine's
 * http://localhost:8321/ when unset). Replies reach the subscriber on the main thread.
 */
public final class ApiClient {

    interface Service {
        @POST
        Observable<String> post(@Url String path, @Body String body);
    }

    private ApiClient() {
    }

    public static void post(String path, String body, ResponseSubscriber subscriber) {
        Service service = new Retrofit.Builder()
                .baseUrl(System.getProperty("wifimoney.server", "http://localhost:8321/"))
                .addConverterFactory(new StringConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
        service.post(path, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}

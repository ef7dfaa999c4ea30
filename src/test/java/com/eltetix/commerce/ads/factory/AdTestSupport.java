package com.eltetix.commerce.ads.factory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import org.robolectric.RuntimeEnvironment;

import com.eltetix.commerce.Analytics;
import com.eltetix.commerce.ad.wrapper.AdListener2;
import com.eltetix.commerce.ad.wrapper.AdWrapper;
import com.eltetix.commerce.ad.wrapper.AdWrapperApi;
import com.eltetix.commerce.adhelper.AdShowConfig;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;
import com.eltetix.commerce.adhelper.loaders.BaseAdLoader;
import com.eltetix.commerce.loader.LoaderExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.StubServer;

/**
 * Shared set-up of the ad library's tests: the server stand-in, the library's init, synchronous
 * requests (io scheduler on the calling thread), an EventBus recorder and a one-source waterfall.
 */
public final class AdTestSupport {
    public static final String GDT_APP_ID = "1110000000";
    private static StubServer server;

    private AdTestSupport() {
    }

    /** Starts the server stand-in on the port of the wifimoney.server setting (a free one when unset). */
    public static Application setUp() throws IOException {
        if (server == null) {
            String url = System.getProperty("wifimoney.server");
            server = StubServer.start(url == null ? 0 : java.net.URI.create(url).getPort());
        }
        System.setProperty("wifimoney.server", server.url());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        Analytics.init(app, GDT_APP_ID);
        return app;
    }

    /** Frees the port for the next test. */
    public static void tearDown() {
        if (server != null) {
            server.close();
            server = null;
        }
        RxJavaPlugins.reset();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers a loader for the ad id once per test run (the registry refuses a second one). */
    public static void registerOnce(int adId, AdLoaderRegistry.LazyAdLoader<?> loader) {
        if (AdLoaderRegistry.getLoader(adId) == null) {
            AdLoaderRegistry.register(adId, loader);
        }
    }

    /** An ad id loader over a server group, as the app's loaders are. */
    public static AdLoaderRegistry.LazyAdLoader<BaseAdLoader> groupLoader(int adId, int group) {
        return new AdLoaderRegistry.LazyAdLoader<BaseAdLoader>() {
            @Override
            public BaseAdLoader createAdLoader() {
                return new BaseAdLoader(new com.eltetix.commerce.adhelper.AdInfoKeeper(
                        new com.eltetix.commerce.adhelper.SimpleAdKeyProvider("test_" + adId))) {
                    @Override
                    public int getAdId() {
                        return adId;
                    }

                    @Override
                    public AdRequest2 newAdRequest(SparseArray<Object> extras) {
                        return new AdRequest2(group);
                    }

                    @Override
                    public AdShowConfig interceptorInfo() {
                        return null;
                    }
                };
            }
        };
    }

    /** A request of the module in the context (as AdLoadDispatcher makes it). */
    public static AdRequest2 request(Context context, int moduleId) {
        AdRequest2 request = new AdRequest2(moduleId);
        request.context = context;
        return request;
    }

    /** A source as the server lists it. */
    public static AdSourceConfig source(String adId, int adSource, int adType) {
        AdSourceConfig config = new AdSourceConfig();
        config.setAdId(adId);
        config.setAdSource(adSource);
        config.setAdType(adType);
        config.setAdSize(5);
        return config;
    }

    /** Runs the waterfall over the sources (in this order) in the context; returns what the listener heard. */
    public static Heard run(Context context, AdSourceConfig... sources) {
        AdRequest2 request = request(context, 1);
        Heard heard = new Heard();
        request.setListener(heard);
        List<AdSourceConfig> list = new ArrayList<>();
        Collections.addAll(list, sources);
        new LoaderExecutor(request).onAdsLoaded(list);
        idle();
        return heard;
    }

    /** The ad object the one source loads, or null. */
    public static Object fill(Context context, int adSource, int adType) {
        Heard heard = run(context, source("900000123", adSource, adType));
        return heard.loaded == null ? null : heard.loaded.getAdObject();
    }

    public static final class Heard extends AdListener2 {
        public AdWrapperApi loaded;
        public final List<String> events = new ArrayList<>();

        @Override
        public void onAdLoaded(AdWrapperApi wrapper) {
            loaded = wrapper;
            events.add("loaded");
        }

        @Override
        public void onAdFail(AdWrapperApi wrapper) {
            events.add("fail");
        }

        @Override
        public void onAdClick(AdWrapper wrapper) {
            events.add("click");
        }

        @Override
        public void onAdImpression(AdWrapper wrapper) {
            events.add("impression");
        }

        @Override
        public void onAdDismiss(AdWrapper wrapper) {
            events.add("dismiss");
        }

        @Override
        public void onAdRewarded(AdWrapper wrapper) {
            events.add("reward");
        }

        @Override
        public void onAdEnded(AdWrapper wrapper) {
            events.add("ended");
        }
    }

    /** Records every EventBus event while registered. */
    public static final class Recorder {
        public final List<Object> events = new ArrayList<>();

        public Recorder() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(Object event) {
            events.add(event);
        }

        public <T> List<T> of(Class<T> type) {
            List<T> found = new ArrayList<>();
            for (Object event : events) {
                if (type.isInstance(event)) found.add(type.cast(event));
            }
            return found;
        }

        public void stop() {
            EventBus.getDefault().unregister(this);
        }
    }
}

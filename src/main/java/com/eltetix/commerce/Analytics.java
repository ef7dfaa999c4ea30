package com.eltetix.commerce;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.eltetix.commerce.ad.autoclean.AutoCleanHelper;
import com.eltetix.commerce.adhelper.InnerActivityChecker;
import com.eltetix.commerce.core.SdkGlobals;
import com.eltetix.commerce.intercept.Interceptor;
import com.eltetix.commerce.lifecycle.ActivityTracker;

import java.util.Map;

/**
 * The ad library's entry point: the app sets it up once at start-up (init, then the setters) and
 * the library reads its image loader, install time, A/B group and event relay from here.
 */
public final class Analytics {
    /**
     * AutoCleanHelper persists pending app infos only while this is false.
     */
    public static boolean enabled = false;

    private static ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void displayImage(ImageView imageView, String url, int placeholderRes) {
            imageView.setImageResource(placeholderRes);
        }

        @Override
        public void playGif(ImageView imageView, int res) {
            imageView.setImageResource(res);
        }
    };
    private static InstallTimeProvider installTimeProvider;
    private static HomeInterceptor homeInterceptor;
    private static InnerActivityChecker innerActivityChecker;
    private static EventListener eventListener;
    private static int abTestGroup;

    private Analytics() {
    }

    /**
     * Sets the library up: the application context and the GDT (Tencent) app id, the activity
     * tracker and the auto-clean helper.
     */
    public static void init(Application application, String gdtAppId) {
        SdkGlobals.setup(application, gdtAppId);
        ActivityTracker.install(application);
        AutoCleanHelper.init(application);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static void setInstallTimeProvider(InstallTimeProvider provider) {
        installTimeProvider = provider;
    }

    public static void setHomeInterceptor(HomeInterceptor interceptor) {
        homeInterceptor = interceptor;
    }

    public static void setInnerActivityChecker(InnerActivityChecker checker) {
        innerActivityChecker = checker;
    }

    public static void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /**
     * Any load is refused while the interceptor answers true.
     */
    public static void setInterceptor(Interceptor interceptor) {
        SdkGlobals.setChecker(interceptor);
    }

    public static void setAbTestGroup(int group) {
        abTestGroup = group;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static HomeInterceptor getHomeInterceptor() {
        return homeInterceptor;
    }

    public static InnerActivityChecker getInnerActivityChecker() {
        return innerActivityChecker;
    }

    /**
     * Milliseconds since the app was installed, 0 while no provider is set.
     */
    public static long getInstallTime() {
        return installTimeProvider == null ? 0 : installTimeProvider.getRealInstalledTime();
    }

    public static int getAbTestGroup() {
        return abTestGroup;
    }

    public static Context getContext() {
        return SdkGlobals.getAppContext();
    }

    public static void logEvent(String event, Map<String, String> data) {
        if (eventListener != null) {
            eventListener.onEvent(event, data);
        }
    }

    public interface ImageLoader {
        void displayImage(ImageView imageView, String url, int placeholderRes);

        void playGif(ImageView imageView, int res);
    }

    public interface HomeInterceptor {
        /**
         * Called when the Home key is pressed; true when the app handled it.
         */
        boolean intercept();

        boolean isInnerActivity();
    }

    public interface InstallTimeProvider {
        long getRealInstalledTime();
    }
}

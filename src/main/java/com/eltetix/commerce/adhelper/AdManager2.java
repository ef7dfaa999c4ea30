package com.eltetix.commerce.adhelper;

import android.app.Activity;
import android.util.SparseArray;

import com.eltetix.commerce.ad.wrapper.AdWrapperApi;
import com.eltetix.commerce.adhelper.events.FailEvent;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;
import com.eltetix.commerce.adhelper.loaders.BaseAdLoader;
import com.eltetix.commerce.core.SdkGlobals;

import org.greenrobot.eventbus.EventBus;

/**
 * Ads by ad id: loads go to the loader registered for the id (AdLoaderRegistry), which posts
 * AdLoadEvent or FailEvent; the loaded ad is handed out wrapped in a SafeAdWrapper.
 */
public class AdManager2 {
    /** FailEvent code: no loader is registered for the ad id. */
    public static final int ERROR_NO_LOADER = -2;
    /** FailEvent code: the ad's show rules or the app's interceptor refused the load. */
    public static final int ERROR_INTERCEPTED = -3;

    private static final AdManager2 INSTANCE = new AdManager2();

    private AdManager2() {
    }

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public void loadAd(int adId) {
        loadAd(adId, null);
    }

    /**
     * Extras: key 0 an Activity to load with, key 2 a Point with the wanted size in dp, other keys
     * as the ad id's loader reads them.
     */
    public void loadAd(int adId, SparseArray<Object> extras) {
        AdLoader2 loader = AdLoaderRegistry.getLoader(adId);
        if (loader == null) {
            AdLogger.getInstance().warn("AdManager2", "no loader for ad " + adId);
            EventBus.getDefault().post(new FailEvent(adId, ERROR_NO_LOADER, "no loader", null));
        } else if (SdkGlobals.getChecker().isIntercept() || isIntercepted(loader.interceptorInfo())) {
            EventBus.getDefault().post(new FailEvent(adId, ERROR_INTERCEPTED, "intercepted", null));
        } else {
            loader.loadAd(extras, -1);
        }
    }

    public void loadAd(Activity activity, int adId) {
        SparseArray<Object> extras = new SparseArray<>();
        extras.put(BaseAdLoader.PARAM_KEY_CONTEXT, activity);
        loadAd(adId, extras);
    }

    public void load(int adId, SparseArray<Object> extras) {
        loadAd(adId, extras);
    }

    public void loadAdWithParams(int adId, SparseArray<Object> extras) {
        loadAd(adId, extras);
    }

    public void setExtra(int adId, SparseArray<Object> extras) {
        loadAd(adId, extras);
    }

    public void setAdExtras(int adId, SparseArray<Object> extras) {
        loadAd(adId, extras);
    }

    public void showAd(int adId, SparseArray<Object> extras) {
        loadAd(adId, extras);
    }

    public void showAd(int adId) {
        loadAd(adId);
    }

    public void showVideo(int adId) {
        loadAd(adId);
    }

    public void requestAd(int adId) {
        loadAd(adId);
    }

    public void reloadAd(int adId) {
        loadAd(adId);
    }

    public void loadAdvertisement(int adId) {
        loadAd(adId);
    }

    public void getNetInfoFromService(int adId) {
        loadAd(adId);
    }

    /**
     * Whether the show rules forbid this ad now: a daily limit reached, too soon after the last
     * show, too soon after install, or the extra condition. -1 means no such rule.
     */
    static boolean isIntercepted(AdShowConfig config) {
        if (config == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (config.limitTimesAday() >= 0 && config.showTimesToday() >= config.limitTimesAday())
                || (config.showTimeSplit() >= 0 && now - config.lastShowTime() < config.showTimeSplit())
                || (config.startShowTime() >= 0 && config.getInstallTime() < config.startShowTime())
                || config.extra();
    }

    /**
     * Drops the ad id's request and cached ad.
     */
    public void cancelAd(int adId) {
        AdLoader2 loader = AdLoaderRegistry.getLoader(adId);
        if (loader != null) {
            loader.clean();
        }
    }

    public void discardAd(int adId) {
        cancelAd(adId);
    }

    public void releaseAd(int adId) {
        cancelAd(adId);
    }

    public void clearAd(int adId) {
        cancelAd(adId);
    }

    public void onAdNotShown(int adId) {
        cancelAd(adId);
    }

    /**
     * Hands the cached ad over for showing (counted as shown) and forgets it; null when there is none.
     */
    public AdWrapperApi consumeAd(int adId) {
        AdLoader2 loader = AdLoaderRegistry.getLoader(adId);
        return loader == null ? null : loader.onAdShown();
    }

    public AdWrapperApi removeAd(int adId) {
        return consumeAd(adId);
    }

    /**
     * The cached ad if it is still valid, else null.
     */
    public SafeAdWrapper getAd(int adId) {
        AdLoader2 loader = AdLoaderRegistry.getLoader(adId);
        AdWrapperApi ad = loader == null ? null : loader.getAd();
        return ad == null ? null : new SafeAdWrapper(ad);
    }

    public SafeAdWrapper getAdWrapper(int adId) {
        return getAd(adId);
    }

    public Object getCachedAd(int adId) {
        return getAd(adId);
    }
}

package com.eltetix.commerce.ad.autoclean;

import android.graphics.Point;
import android.util.SparseArray;

import com.ads.InterstitialActivity;
import com.eltetix.commerce.Analytics;
import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.intercept.AdRequestFeqInterceptor;
import com.eltetix.commerce.ad.AdLoadConfig;
import com.eltetix.commerce.ad.AdViewBinderFactory;
import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.AdShowConfig;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;
import com.eltetix.commerce.adhelper.loaders.BaseAdLoader;
import com.eltetix.commerce.utils.AppConfig;
import com.eltetix.commerce.utils.ConfigFactory;

/**
 * Loader for the "auto_clean" ad placement, whose id and priority come from the static
 * AdLoadConfig set by register.
 */
public class AutoCleanAdLoader extends BaseAdLoader {
    /**
     * Shared by every instance and by the static methods, and null until register runs. All id and
     * request methods dereference it, so register must come first, and a later register call
     * replaces it.
     */
    private static AdLoadConfig adHolder;
    private AdShowConfig interceptor;
    private AutoCleanConfig cleanConfig;

    /**
     * Sets this placement's ad id and server group and registers its loader for that ad id.
     */
    public static void register(AdLoadConfig config) {
        adHolder = config;
        // The factory runs only when the registry asks for a loader, so building the loader and
        // its preference proxy is deferred until then.
        AdLoaderRegistry.register(config.adType, new AdLoaderRegistry.LazyAdLoader<AutoCleanAdLoader>() {
            @Override
            public AutoCleanAdLoader createAdLoader() {
                return new AutoCleanAdLoader();
            }
        });
    }

    /**
     * Starts a load through AdManager2 under this placement's id. A non-null point is stored under
     * key 2, where newAdRequest reads it back. With no point, null is passed, and the request's
     * point is left unset.
     */
    public static void loadAd2(Point point) {
        SparseArray<Object> map = null;
        if (point != null) {
            map = new SparseArray<>();
            map.put(2, point);
        }
        AdManager2.getInstance().loadAd(getStaticAdId(), map);
    }

    protected AutoCleanAdLoader() {
        // Show counts and last show time read in interceptorInfo come from this keeper, keyed
        // "auto_clean". AutoCleanSecondAdLoader uses "auto_clean_second", so the two placements
        // keep separate records.
        super(new AdInfoKeeper(new SimpleAdKeyProvider("auto_clean")));
        cleanConfig = ConfigFactory.create(AutoCleanConfig.class);
    }

    @Override
    public int getAdId() {
        return adHolder.adType;
    }

    public static int getStaticAdId() {
        return adHolder.adType;
    }

    @Override
    public AdRequest2 newAdRequest(SparseArray<Object> map) {
        // The request takes its priority from the registered config, so changing the placement's
        // priority means changing what register receives.
        AdRequest2 request = new AdRequest2(adHolder.priority);
        request.addResult(new AdRequestFeqInterceptor());
        // The view binder is attached only while the native binder switch is on. Otherwise no ad
        // params are set here.
        if (AppConfig.isNativeBinderEnabled()) {
            request.setAdParams(new AdViewBinderFactory(InterstitialActivity.loadAd()));
        }
        // key 2 carries the point to show the ad at
        if (map != null && (map.get(2) instanceof Point))
            request.setPoint((Point) map.get(2));
        return request;
    }

    /**
     * Gives this placement's show rules. The rules object is built on first call and cached per
     * loader instance, so later calls return the same object.
     */
    @Override
    public AdShowConfig interceptorInfo() {
        if (interceptor == null) {
            interceptor = new AdShowConfig() {
                @Override
                public String key() {
                    return "AutoCleanAdLoader";
                }

                @Override
                public long limitTimesAday() {
                    // 获取广告单独的限制次数 -1表示没有限制
                    return -1;
                }

                @Override
                public long showTimeSplit() {
                    // 获取广告单独的展示间隔 -1表示没有限制
                    return -1;
                }

                @Override
                public long startShowTime() {
                    // 获取广告单独的开始展示时间 -1表示从安装开始就可以展示
                    return -1;
                }

                @Override
                public long showTimesToday() {
                    // Today's count and the last show time are read live from this loader's keeper
                    // on every call, not captured when the object is built.
                    return adInfoKeeper().showTimesToday();
                }

                @Override
                public long lastShowTime() {
                    return adInfoKeeper().lastShowTime();
                }

                @Override
                public long getInstallTime() {
                    return Analytics.getInstallTime();
                }

                @Override
                public boolean extra() {
                    // extra is the negation of the auto_clean_ad_active preference, which defaults
                    // to true when unset. So extra is false until a stored false flips it to true.
                    return !cleanConfig.isAutoCleanAdActive(true);
                }
            };
        }
        return interceptor;
    }
}

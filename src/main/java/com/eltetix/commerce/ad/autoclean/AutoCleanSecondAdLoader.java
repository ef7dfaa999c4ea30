/*
 * Second auto-clean placement, built like AutoCleanAdLoader. register stores the AdLoadConfig
 * statically and registers a lazy factory, and the id and request methods read that static config,
 * so register must come first. It differs from the first placement in four ways: it keys show
 * records "auto_clean_second", sets an ad size on each request, keeps a static flag recording a
 * successful load, and its show rules have no preference input, with extra fixed to false.
 */
package com.eltetix.commerce.ad.autoclean;

import android.graphics.Point;
import android.util.SparseArray;

import com.ads.InterstitialActivity;
import com.qq.e.ads.nativ.ADSize;
import com.eltetix.commerce.Analytics;
import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.intercept.AdRequestFeqInterceptor;
import com.eltetix.commerce.ad.AdLoadConfig;
import com.eltetix.commerce.ad.AdViewBinderFactory;
import com.eltetix.commerce.ad.wrapper.AdWrapperApi;
import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.AdShowConfig;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;
import com.eltetix.commerce.adhelper.loaders.BaseAdLoader;
import com.eltetix.commerce.utils.AppConfig;

public class AutoCleanSecondAdLoader extends BaseAdLoader {
    private static AdLoadConfig adHolder;
    private AdShowConfig interceptor;
    /**
     * Static, so a load on any instance sets it for all callers of isLoaded. Nothing in this class
     * sets it back to false.
     */
    private static boolean isLoaded;

    /**
     * Sets this placement's ad id and server group and registers its loader for that ad id.
     */
    public static void register(AdLoadConfig config) {
        adHolder = config;
        AdLoaderRegistry.register(config.adType, new AdLoaderRegistry.LazyAdLoader<AutoCleanSecondAdLoader>() {
            @Override
            public AutoCleanSecondAdLoader createAdLoader() {
                return new AutoCleanSecondAdLoader();
            }
        });
    }

    protected AutoCleanSecondAdLoader() {
        super(new AdInfoKeeper(new SimpleAdKeyProvider("auto_clean_second")));
    }

    @Override
    public void onAdLoaded(AdWrapperApi adWrapper) {
        // The base handling runs before the flag is raised.
        super.onAdLoaded(adWrapper);
        isLoaded = true;
    }

    public static boolean isLoaded() {
        return isLoaded;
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
        AdRequest2 request = new AdRequest2(adHolder.priority);
        request.addResult(new AdRequestFeqInterceptor());
        if (AppConfig.isNativeBinderEnabled()) {
            request.setAdParams(new AdViewBinderFactory(InterstitialActivity.loadAd()));
        }
        // key 2 carries the point to show the ad at
        if (map != null && (map.get(2) instanceof Point))
            request.setPoint((Point) map.get(2));
        // The size is set only for this placement, so its requests differ from the first
        // placement's in the ad size asked for.
        request.setAdSize(new ADSize(-1, -2));
        return request;
    }

    @Override
    public AdShowConfig interceptorInfo() {
        if (interceptor == null) {
            interceptor = new AdShowConfig() {
                @Override
                public String key() {
                    // This key is distinct from the first placement's "AutoCleanAdLoader".
                    return "AutoCleanAdLoader2";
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
                    // Fixed to false, so unlike the first placement no preference value can change
                    // extra.
                    return false;
                }
            };
        }
        return interceptor;
    }
}

package com.eltetix.commerce.ad.home.clean;

import android.graphics.Point;
import android.util.SparseArray;

import com.ads.InterstitialActivity;
import com.eltetix.commerce.ad.AdLoadConfig;
import com.eltetix.commerce.ad.AdViewBinderFactory;
import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.intercept.AdRequestFeqInterceptor;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.AdShowConfig;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;
import com.eltetix.commerce.adhelper.loaders.BaseAdLoader;
import com.eltetix.commerce.utils.AppConfig;

// 软件加速界面广告加载器
public class RamAdLoader extends BaseAdLoader {


    private static AdLoadConfig adInfo;

    /**
     * Sets this placement's ad id and server group and registers its loader for that ad id.
     */
    public static void register(AdLoadConfig config) {
        adInfo = config;
        AdLoaderRegistry.register(config.adType, new AdLoaderRegistry.LazyAdLoader<RamAdLoader>() {
            @Override
            public RamAdLoader createAdLoader() {
                return new RamAdLoader();
            }
        });
    }

    @Override
    public int getAdId() {
        return currentAdId();
    }

    public static int currentAdId() {
        return adInfo.adType;
    }

    public static void loadAd5(Point loadExtra) {
        SparseArray<Object> objectSparseArray = null;
        if (loadExtra != null) {
            objectSparseArray = new SparseArray<>();
            objectSparseArray.put(2, loadExtra);
        }
        AdManager2.getInstance().loadAd(currentAdId(), objectSparseArray);
    }

    @Override
    public AdRequest2 newAdRequest(SparseArray<Object> objectSparseArray) {
        AdRequest2 adRequest = new AdRequest2(adInfo.priority);
        adRequest.addResult(new AdRequestFeqInterceptor());
        if (AppConfig.isNativeBinderEnabled()) {
            adRequest.setAdParams(new AdViewBinderFactory(InterstitialActivity.loadAd()));
        }
        if (objectSparseArray != null && objectSparseArray.get(2) instanceof Point) {
            adRequest.setPoint((Point) objectSparseArray.get(2));
        }
        return adRequest;
    }

    @Override
    public AdShowConfig interceptorInfo() {
        return new AdShowConfig() {
            @Override
            public String key() {
                return "HomeRamAdLoader";
            }

            @Override
            public long limitTimesAday() {
                return -1;
            }

            @Override
            public long showTimeSplit() {
                return -1;
            }

            @Override
            public long startShowTime() {
                return -1;
            }

            @Override
            public long showTimesToday() {
                return -1;
            }

            @Override
            public long lastShowTime() {
                return -1;
            }

            @Override
            public long getInstallTime() {
                return -1;
            }


            @Override
            public boolean extra() {
                return false;
            }
        };
    }

    protected RamAdLoader() {
        super(HomeAdStore.getInstance().getKeeper(3));
    }
}

package com.eltetix.commerce.ad.clean;

import android.graphics.Point;
import android.util.SparseArray;

import com.eltetix.commerce.ad.AdLoadConfig;
import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.AdShowConfig;
import com.eltetix.commerce.adhelper.SafeAdWrapper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;
import com.eltetix.commerce.adhelper.loaders.BaseAdLoader;
import com.eltetix.commerce.intercept.AdRequestFeqInterceptor;

/**
 * Loader of the clean-confirm screen's ad (CleanConfirmActivity).
 */
public class CleanAdLoader extends BaseAdLoader {
    private static AdLoadConfig adInfo;

    protected CleanAdLoader() {
        super(new AdInfoKeeper(new SimpleAdKeyProvider("clean_confirm")));
    }

    /**
     * Sets this placement's ad id and server group and registers its loader for that ad id.
     */
    public static void register(AdLoadConfig config) {
        adInfo = config;
        AdLoaderRegistry.register(config.adType, new AdLoaderRegistry.LazyAdLoader<CleanAdLoader>() {
            @Override
            public CleanAdLoader createAdLoader() {
                return new CleanAdLoader();
            }
        });
    }

    public static int getPlacementId() {
        return adInfo.adType;
    }

    /**
     * Whether the ad is of a kind the screen shows over itself (interstitial, full-screen or
     * rewarded video, or an express ad on a screen of its own).
     */
    public static boolean hasBlockingState(SafeAdWrapper ad) {
        return ad.hasFacebookInterstitial() || ad.hasAdmobInterstitial() || ad.hasMopubInterstitial()
                || ad.hasMopubHtmlInterstitial() || ad.hasToutiaoInteractionAd() || ad.hasToutiaoFullScreenVideo()
                || ad.hasGdtOtherAd() || ad.hasGdtNativeExpressAd() || ad.hasTtNativeExpressAd()
                || ad.hasUnbindFullScreenVideo() || ad.hasToutiaoRewardVideo() || ad.hasToutiaoExpressAd()
                || ad.hasGdtRewardVideo() || ad.hasKuaishouFullScreenVideo() || ad.hasKuaishouRewardVideo();
    }

    @Override
    public int getAdId() {
        return getPlacementId();
    }

    @Override
    public AdRequest2 newAdRequest(SparseArray<Object> extras) {
        AdRequest2 request = new AdRequest2(adInfo.priority);
        request.addResult(new AdRequestFeqInterceptor());
        if (extras != null && extras.get(2) instanceof Point) {
            request.setPoint((Point) extras.get(2));
        }
        return request;
    }

    @Override
    public AdShowConfig interceptorInfo() {
        return new AdShowConfig() {
            @Override
            public String key() {
                return "CleanAdLoader";
            }

            @Override
            public long limitTimesAday() {
                return -1;
            }

            @Override
            public long startShowTime() {
                return -1;
            }

            @Override
            public long showTimeSplit() {
                return -1;
            }

            @Override
            public long getInstallTime() {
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
            public boolean extra() {
                return false;
            }
        };
    }
}

package com.quick.screenlock;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The module's entry point, called once by the host app's start-up.
 */
public final class LockScreenSdk {

    private LockScreenSdk() {
    }

    public static void init(Context context, StatisticHelper statisticHelper) {
        AppContext.init(context);
        MailIntents.setStatisticHelper(statisticHelper);
        // The news list and the wallpaper picker load and evict pictures through Universal-Image-Loader.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppContext.getContext()));
        }
        LockScreenController.getInstance().setLockEnabled(LockConfig.getInstance().isLockEnabled());
    }
}

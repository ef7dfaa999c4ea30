/*
 * Hands out a full-screen video loader for the key "lottery_phone_888_video", joining a keyed
 * AdInfoKeeper with the matching AppAds value.
 */
package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.FullScreenVideoAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

public final class LotteryPhone888VideoProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    /**
     * Package-private, so only classes in this package can create the provider.
     */
    LotteryPhone888VideoProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        // Each call makes a new FullScreenVideoAdLoader and reads the AppAds value at that moment;
        // 2199 is fixed.
        return new FullScreenVideoAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("lottery_phone_888_video")),
                        AppAds.INSTANCE.getLOTTERY_PHONE_888_VIDEO(), 2199);
    }
}

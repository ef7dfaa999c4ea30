/*
 * Hands out a full-screen video loader for the key "tab_change_full_video", joining a keyed
 * AdInfoKeeper with the matching AppAds value.
 */
package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.FullScreenVideoAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

public final class TabChangeFullVideoProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    /**
     * Package-private, so only classes in this package can create the provider.
     */
    TabChangeFullVideoProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        // Each call makes a new FullScreenVideoAdLoader and reads the AppAds value at that moment;
        // 2212 is fixed.
        return new FullScreenVideoAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("tab_change_full_video")),
                        AppAds.INSTANCE.getTAB_CHANGE_FULL_VIDEO(), 2212);
    }
}

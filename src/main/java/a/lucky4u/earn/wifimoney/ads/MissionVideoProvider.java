/*
 * Hands out a full-screen video loader for the key "MissionVideo", joining a keyed AdInfoKeeper
 * with an AppAds value.
 */
package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.FullScreenVideoAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

public final class MissionVideoProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    /**
     * Package-private, so only classes in this package can create the provider.
     */
    MissionVideoProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        // Each call makes a new FullScreenVideoAdLoader and reads getMISSION_VIDEO_AD at that
        // moment; 2139 is fixed.
        return new FullScreenVideoAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("MissionVideo")),
                        AppAds.INSTANCE.getMISSION_VIDEO_AD(), 2139);
    }
}

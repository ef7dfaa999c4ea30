/*
 * Hands out a full-screen video loader for the key "ScratchCardVideo", joining a keyed
 * AdInfoKeeper with an AppAds value.
 */
package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.FullScreenVideoAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

public final class ScratchCardVideoProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    /**
     * Package-private, so only classes in this package can create the provider.
     */
    ScratchCardVideoProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        // Each call makes a new FullScreenVideoAdLoader and reads getSCRATCH_CARD_VIDEO_AD at that
        // moment; 2148 is fixed.
        return new FullScreenVideoAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("ScratchCardVideo")),
                        AppAds.INSTANCE.getSCRATCH_CARD_VIDEO_AD(), 2148);
    }
}

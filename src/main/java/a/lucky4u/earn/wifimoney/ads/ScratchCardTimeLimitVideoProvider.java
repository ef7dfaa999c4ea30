/*
 * Hands out a full-screen video loader for the key "ScratchCardTimeLimitVideo", joining a keyed
 * AdInfoKeeper with an AppAds value.
 */
package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.FullScreenVideoAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

public final class ScratchCardTimeLimitVideoProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    /**
     * Package-private, so only classes in this package can create the provider.
     */
    ScratchCardTimeLimitVideoProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        // Each call makes a new FullScreenVideoAdLoader and reads
        // getSCRATCH_CARD_VIDEO_TIME_LIMIT_AD at that moment; 2160 is fixed and differs from
        // ScratchCardVideoProvider's 2148.
        return new FullScreenVideoAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("ScratchCardTimeLimitVideo")),
                        AppAds.INSTANCE.getSCRATCH_CARD_VIDEO_TIME_LIMIT_AD(), 2160);
    }
}

/*
 * Hands out a native-ad loader for the key "ScratchCard", joining a keyed AdInfoKeeper with an
 * AppAds value.
 */
package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.NaitveAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

public final class ScratchCardProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    /**
     * Package-private, so only classes in this package can create the provider.
     */
    ScratchCardProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        // Each call makes a new NaitveAdLoader and reads getSCRATCH_CARD_AD then; 2145, 0, 8 and
        // null are fixed.
        return new NaitveAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("ScratchCard")),
                AppAds.INSTANCE.getSCRATCH_CARD_AD(), 2145, 0, 8, null);
    }
}

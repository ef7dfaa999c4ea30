/*
 * Hands out a native-ad loader for the key "luck_pan_coin5", joining a keyed AdInfoKeeper with a
 * value from AppAds.
 */
package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.NaitveAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

public final class LuckPanCoin5Provider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    /**
     * Package-private, so only classes in this package can create the provider.
     */
    LuckPanCoin5Provider() {}

    @Override
    public AdLoader2 createAdLoader() {
        // Reads the static field AppAds.LUCK_PAN_COIN_5_DIALOG directly; each call makes a new
        // loader with 2150, 0, 8 and null fixed.
        return new NaitveAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("luck_pan_coin5")),
                AppAds.LUCK_PAN_COIN_5_DIALOG, 2150, 0, 8, null);
    }
}

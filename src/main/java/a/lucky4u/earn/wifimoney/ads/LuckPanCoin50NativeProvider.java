/*
 * Hands out a native-ad loader for the key "luck_pan_coin50_native", joining a keyed AdInfoKeeper
 * with a value from AppAds.
 */
package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.NaitveAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

public final class LuckPanCoin50NativeProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    /**
     * Package-private, so only classes in this package can create the provider.
     */
    LuckPanCoin50NativeProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        // The ad value is the static field AppAds.LUCK_PAN_COIN_50_DIALOG, not a getter on
        // AppAds.INSTANCE; 2150 is the same number LuckPanCoin5Provider passes.
        return new NaitveAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("luck_pan_coin50_native")),
                AppAds.LUCK_PAN_COIN_50_DIALOG,
                2150, 0, 8, null);
    }
}

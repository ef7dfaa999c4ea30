/*
 * Hands out a native-ad loader for the key "dialog_naitve_lottery_phone_coin_result", built from a
 * keyed AdInfoKeeper and the matching AppAds value.
 */
package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.NaitveAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

public final class DialogNaitveLotteryPhoneCoinResultProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    /**
     * Package-private, so only classes in this package can create the provider.
     */
    DialogNaitveLotteryPhoneCoinResultProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        // Each call makes a new NaitveAdLoader and reads the AppAds value at that moment; 2182, 0,
        // 8 and null are fixed.
        return new NaitveAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("dialog_naitve_lottery_phone_coin_result")),
                AppAds.INSTANCE.getDIALOG_NAITVE_LOTTERY_PHONE_COIN_RESULT(), 2182, 0, 8, null);
    }
}

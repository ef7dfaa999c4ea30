/*
 * Hands out a native-ad loader for the key "dialog_naitve_lottery_phone_888_result", built from a
 * keyed AdInfoKeeper and the matching AppAds value.
 */
package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.NaitveAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

public final class DialogNaitveLotteryPhone888ResultProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    /**
     * Package-private, so only classes in this package can create the provider.
     */
    DialogNaitveLotteryPhone888ResultProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        // Each call makes a new NaitveAdLoader and reads the AppAds value at that moment; 2183, 0,
        // 8 and null are fixed.
        return new NaitveAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("dialog_naitve_lottery_phone_888_result")),
                        AppAds.INSTANCE.getDIALOG_NAITVE_LOTTERY_PHONE_888_RESULT(), 2183, 0, 8, null);
    }
}

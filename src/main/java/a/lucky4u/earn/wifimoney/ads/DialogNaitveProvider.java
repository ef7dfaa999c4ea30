package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.NaitveAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

/** The loader of the slot DIALOG_NAITVE_AD (ui.dialog / ui.functionback). */
public final class DialogNaitveProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    DialogNaitveProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        return new NaitveAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("dialog_naitve_ad")),
                        AppAds.INSTANCE.getDIALOG_NAITVE_AD(), 2234, -1, -1, null);
    }
}

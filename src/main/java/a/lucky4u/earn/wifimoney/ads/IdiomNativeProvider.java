package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.NaitveAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

/** The loader of the slot AD_IDIOM_NAITVE (ui.dialog / ui.functionback). */
public final class IdiomNativeProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    IdiomNativeProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        return new NaitveAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("ad_idiom_native")),
                        AppAds.INSTANCE.getAD_IDIOM_NAITVE(), 2233, -1, -1, null);
    }
}

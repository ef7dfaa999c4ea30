package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.NaitveAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

/** The loader of a native ad slot: its key, AppAds id and server module. */
public final class NativeSlotProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {
    private final String key;
    private final int adId;
    private final int moduleId;

    NativeSlotProvider(String key, int adId, int moduleId) {
        this.key = key;
        this.adId = adId;
        this.moduleId = moduleId;
    }

    @Override
    public AdLoader2 createAdLoader() {
        return new NaitveAdLoader(new AdInfoKeeper(new SimpleAdKeyProvider(key)), adId, moduleId, 0, 8, null);
    }
}

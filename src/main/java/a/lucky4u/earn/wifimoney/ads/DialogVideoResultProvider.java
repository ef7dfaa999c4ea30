/*
 * Hands out a loader for the key "dialog_video_result", which is a NaitveAdLoader rather than a
 * FullScreenVideoAdLoader, whatever the class name suggests.
 */
package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.NaitveAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

public final class DialogVideoResultProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    /**
     * Package-private, so only classes in this package can create the provider.
     */
    DialogVideoResultProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        // Each call makes a new loader and reads the AppAds value then; 2206, 0, 8 and null are
        // fixed.
        return new NaitveAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("dialog_video_result")),
                        AppAds.INSTANCE.getDIALOG_VIDEO_RESULT(), 2206, 0, 8, null);
    }
}

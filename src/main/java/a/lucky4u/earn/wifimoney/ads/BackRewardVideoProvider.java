package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.FullScreenVideoAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

/** The loader of the slot BACK_REWARD_VIDEO (ui.dialog / ui.functionback). */
public final class BackRewardVideoProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    BackRewardVideoProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        return new FullScreenVideoAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("back_reward_video")),
                        AppAds.INSTANCE.getBACK_REWARD_VIDEO(), 2230);
    }
}

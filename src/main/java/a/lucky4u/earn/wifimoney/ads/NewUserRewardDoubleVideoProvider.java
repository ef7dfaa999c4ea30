package a.lucky4u.earn.wifimoney.ads;

import a.lucky4u.earn.wifimoney.ads.loader.FullScreenVideoAdLoader;

import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider;
import com.eltetix.commerce.adhelper.loaders.AdLoader2;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

/** The loader of the slot NEW_USER_REWARD_DOUBLE_VIDEO (ui.dialog / ui.functionback). */
public final class NewUserRewardDoubleVideoProvider extends AdLoaderRegistry.LazyAdLoader<AdLoader2> {

    NewUserRewardDoubleVideoProvider() {}

    @Override
    public AdLoader2 createAdLoader() {
        return new FullScreenVideoAdLoader(
                new AdInfoKeeper(
                        new SimpleAdKeyProvider("new_user_reward_double_video")),
                        AppAds.INSTANCE.getNEW_USER_REWARD_DOUBLE_VIDEO(), 2232);
    }
}

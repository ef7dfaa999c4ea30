package a.lucky4u.earn.wifimoney.ads.loader;

import com.eltetix.commerce.Analytics;
import com.eltetix.commerce.adhelper.AdShowConfig;
import com.eltetix.commerce.adhelper.loaders.BaseAdLoader;

/**
 * Show rules of one of the app's ad slots, counted by the slot loader's AdInfoKeeper.
 */
final class SlotShowConfig implements AdShowConfig {
    private final BaseAdLoader loader;
    private final String key;
    private final long limitTimesAday;
    private final long startShowTime;

    SlotShowConfig(BaseAdLoader loader, String key, long limitTimesAday, long startShowTime) {
        this.loader = loader;
        this.key = key;
        this.limitTimesAday = limitTimesAday;
        this.startShowTime = startShowTime;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public long limitTimesAday() {
        return limitTimesAday;
    }

    @Override
    public long startShowTime() {
        return startShowTime;
    }

    @Override
    public long showTimeSplit() {
        return -1;
    }

    @Override
    public long getInstallTime() {
        return Analytics.getInstallTime();
    }

    @Override
    public long showTimesToday() {
        return loader.adInfoKeeper().showTimesToday();
    }

    @Override
    public long lastShowTime() {
        return loader.adInfoKeeper().lastShowTime();
    }

    @Override
    public boolean extra() {
        return false;
    }
}

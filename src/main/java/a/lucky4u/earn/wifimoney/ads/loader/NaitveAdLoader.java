package a.lucky4u.earn.wifimoney.ads.loader;

import android.graphics.Point;
import android.util.SparseArray;

import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.AdShowConfig;
import com.eltetix.commerce.adhelper.loaders.BaseAdLoader;
import com.eltetix.commerce.intercept.AdRequestFeqInterceptor;

/**
 * Loader of one native ad slot: the slot's ad id, the server group (module) of its ad sources and
 * its show rules (from how long after install, how many a day; -1 = no rule).
 */
public class NaitveAdLoader extends BaseAdLoader {
    /** Extras key of the wanted ad size (a Point in dp), as AdManager2 takes it. */
    private static final int KEY_SIZE = 2;

    private final int adId;
    private final int moduleId;
    private final long startShowTime;
    private final long limitTimesAday;
    private final Point adSize;
    private AdShowConfig showConfig;

    public NaitveAdLoader(AdInfoKeeper adInfoKeeper, int adId, int moduleId, int startShowTime, int limitTimesAday,
                          Point adSize) {
        super(adInfoKeeper);
        this.adId = adId;
        this.moduleId = moduleId;
        this.startShowTime = startShowTime;
        this.limitTimesAday = limitTimesAday;
        this.adSize = adSize;
    }

    @Override
    public int getAdId() {
        return adId;
    }

    @Override
    public AdRequest2 newAdRequest(SparseArray<Object> extras) {
        AdRequest2 request = new AdRequest2(moduleId);
        request.addResult(new AdRequestFeqInterceptor());
        Object size = extras != null ? extras.get(KEY_SIZE) : null;
        if (size instanceof Point) {
            request.setPoint((Point) size);
        } else if (adSize != null) {
            request.setPoint(adSize);
        }
        return request;
    }

    @Override
    public AdShowConfig interceptorInfo() {
        if (showConfig == null) {
            showConfig = new SlotShowConfig(this, "NaitveAdLoader_" + adId, limitTimesAday, startShowTime);
        }
        return showConfig;
    }
}

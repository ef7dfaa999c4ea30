package a.lucky4u.earn.wifimoney.ads.loader;

import android.os.Bundle;
import android.util.SparseArray;

import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.adhelper.AdInfoKeeper;
import com.eltetix.commerce.adhelper.AdShowConfig;
import com.eltetix.commerce.adhelper.loaders.BaseAdLoader;
import com.eltetix.commerce.intercept.AdRequestFeqInterceptor;

/**
 * Loader of one reward / full-screen video slot: the slot's ad id and the server group (module) of
 * its ad sources. A caller's Bundle put in the extras under TYPE_DATA_INT travels with the request,
 * in its extras under TYPE_DATA_STRING, so the ad's events can be told apart by who asked.
 */
public class FullScreenVideoAdLoader extends BaseAdLoader {
    public static final int TYPE_DATA_INT = 1;
    public static final String TYPE_DATA_STRING = "type_data";
    /** Extras key of the asking screen's simple name; the request's extras carry it as REQUESTER_STRING. */
    public static final int KEY_REQUESTER = 106;
    public static final String REQUESTER_STRING = "VIDEO_KEY_STRING";

    private final int adId;
    private final int moduleId;
    private AdShowConfig showConfig;

    public FullScreenVideoAdLoader(AdInfoKeeper adInfoKeeper, int adId, int moduleId) {
        super(adInfoKeeper);
        this.adId = adId;
        this.moduleId = moduleId;
    }

    @Override
    public int getAdId() {
        return adId;
    }

    @Override
    public AdRequest2 newAdRequest(SparseArray<Object> extras) {
        AdRequest2 request = new AdRequest2(moduleId);
        request.addResult(new AdRequestFeqInterceptor());
        Object data = extras != null ? extras.get(TYPE_DATA_INT) : null;
        if (data instanceof Bundle) {
            request.getExtras().putBundle(TYPE_DATA_STRING, (Bundle) data);
        }
        Object requester = extras != null ? extras.get(KEY_REQUESTER) : null;
        if (requester instanceof String) {
            request.getExtras().putString(REQUESTER_STRING, (String) requester);
        }
        return request;
    }

    @Override
    public AdShowConfig interceptorInfo() {
        if (showConfig == null) {
            showConfig = new SlotShowConfig(this, "FullScreenVideoAdLoader_" + adId, -1, -1);
        }
        return showConfig;
    }
}

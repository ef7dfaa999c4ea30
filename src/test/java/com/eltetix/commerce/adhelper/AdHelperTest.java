package com.eltetix.commerce.adhelper;

import static com.eltetix.commerce.ads.factory.AdTestSupport.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.FrameLayout;

import com.eltetix.commerce.ad.wrapper.AdWrapper;
import com.eltetix.commerce.ads.factory.AdTestSupport;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdHelperTest {
    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    /** Destroying an ad (also through its wrapper) takes its view out of the layout; statuses of no ad and plain ads. */
    @Test
    public void destroyDetachesTheAdViewAndStatusTellsNoAd() throws Exception {
        AdTestSupport.setUp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeExpressADView view = (NativeExpressADView) fill(activity, 7, 7);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view);
        AdWrapper wrapper = new AdWrapper();
        wrapper.setAdObject2(view);

        AdHelper.destroyAd(new SafeAdWrapper(wrapper));
        assertNull(view.getParent());
        assertEquals(-1, AdHelper.getAdStatus(null, 0));
        assertEquals(0, AdHelper.getAdStatus(view, 0));
    }

    /** Library log lines are tagged "ad_" and at most 20 characters of the caller's tag. */
    @Test
    public void logTagsArePrefixedAndCut() {
        ShadowLog.clear();
        AdLogger.getInstance().debug("AVeryLongTagOfMoreThanTwenty", "hello");
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("ad_AVeryLongTagOfMoreTh").get(0).type);
    }
}

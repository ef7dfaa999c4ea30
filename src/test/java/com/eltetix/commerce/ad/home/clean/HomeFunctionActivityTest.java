package com.eltetix.commerce.ad.home.clean;

import static com.eltetix.commerce.ads.factory.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetix.commerce.ad.AdLoadConfig;
import com.eltetix.commerce.ad.AdResources;
import com.eltetix.commerce.ads.factory.AdTestSupport;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.events.AdLoadEvent;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFunctionActivityTest {
    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    @Before
    public void setUp() throws Exception {
        AdTestSupport.setUp();
        if (AdLoaderRegistry.getLoader(812) == null) {
            BatteryAdLoader.register(new AdLoadConfig(811, 3002));
            CleanAdLoader.register(new AdLoadConfig(812, 3003));
            RamAdLoader.register(new AdLoadConfig(813, 3004));
        }
    }

    /** The junk-clean screen cleans, slides its ad in when it loads, then shows the result and the exit. */
    @Test
    public void junkCleanScreenShowsItsAdThenTheResult() {
        HomeFunctionActivity activity = Robolectric.buildActivity(HomeFunctionActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        assertEquals("正在清理…", ((TextView) activity.findViewById(AdResources.IdRes.title)).getText().toString());
        idle();
        assertEquals(1, ((ViewGroup) activity.findViewById(AdResources.IdRes.ad_view)).getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.VISIBLE, activity.findViewById(AdResources.IdRes.exit).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(AdResources.IdRes.result_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(AdResources.IdRes.clean_rl).getVisibility());
    }

    /** A home ad request loads the placement's ad; cancelling drops it. */
    @Test
    public void homeAdRequestLoadsAndCancelDropsTheAd() {
        AdTestSupport.Recorder recorder = new AdTestSupport.Recorder();
        BatteryAdLoader.loadAd3(new Point(300, 0));
        idle();
        recorder.stop();
        assertEquals(811, recorder.of(AdLoadEvent.class).get(0).adId);
        assertNotNull(AdManager2.getInstance().getAd(BatteryAdLoader.currentAdId()));

        BatteryAdLoader.cancelAd();
        assertNull(AdManager2.getInstance().getAd(811));
    }
}

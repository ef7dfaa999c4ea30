package com.eltetix.commerce.ad.autoclean;

import static com.eltetix.commerce.ads.factory.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltetix.commerce.ad.AdLoadConfig;
import com.eltetix.commerce.ad.AdResources;
import com.eltetix.commerce.ad.autoclean.app.LauncherAppQuery;
import com.eltetix.commerce.ads.factory.AdTestSupport;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.events.AdLoadEvent;
import com.eltetix.commerce.adhelper.events.FailEvent;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;
import com.eltetix.commerce.utils.PreferenceTable;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoCleanTest {
    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AdTestSupport.setUp();
        if (AdLoaderRegistry.getLoader(821) == null) {
            AutoCleanAdLoader.register(new AdLoadConfig(821, 3005));
            AutoCleanSecondAdLoader.register(new AdLoadConfig(822, 3006));
        }
    }

    /** The first auto-clean slot loads only while auto_clean_ad_active is on; the second slot loads. */
    @Test
    public void autoCleanAdsLoadUnlessSwitchedOff() {
        AdTestSupport.Recorder recorder = new AdTestSupport.Recorder();
        PreferenceTable.get("ad_config_info").putBoolean("auto_clean_ad_active", false);
        AutoCleanAdLoader.loadAd2(null);
        PreferenceTable.get("ad_config_info").putBoolean("auto_clean_ad_active", true);
        AutoCleanAdLoader.loadAd2(null);
        AdManager2.getInstance().loadAd(AutoCleanSecondAdLoader.getStaticAdId());
        idle();
        recorder.stop();
        assertEquals(AdManager2.ERROR_INTERCEPTED, recorder.of(FailEvent.class).get(0).errorCode);
        assertEquals(2, recorder.of(AdLoadEvent.class).size());
        assertTrue(AutoCleanSecondAdLoader.isLoaded());
    }

    /** Leaving the app the first time opens the auto-clean screen for this app, once. */
    @Test
    public void firstLeaveOpensAutoCleanForThisAppOnce() {
        assertFalse(LauncherAppQuery.queryLauncherActivities(app, app.getPackageName()).isEmpty());
        assertTrue(LauncherAppQuery.queryLauncherActivities(app, "no.such.app").isEmpty());

        AutoCleanHelper.isMyInnerApp = true;
        AutoCleanHelper.leaveAppCheck.run();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AutoCleanActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(AutoCleanActivity.class, started).setup();

        AutoCleanHelper.leaveAppCheck.run();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Cleaning turns the button into a spinner, then shows the result card with the ad. */
    @Test
    public void cleaningShowsResultCardWithTheAd() {
        AutoCleanActivity activity = Robolectric.buildActivity(AutoCleanActivity.class,
                new Intent(app, AutoCleanActivity.class).putStringArrayListExtra("packages",
                        new ArrayList<>(Collections.singletonList(app.getPackageName())))).setup().get();
        idle();
        activity.findViewById(AdResources.IdRes.clean_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(AdResources.IdRes.loading).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.findViewById(AdResources.IdRes.cleanAdView).getVisibility());
        assertEquals("已为 1 个应用清理缓存", ((TextView) activity.findViewById(AdResources.IdRes.ad_result)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(AdResources.IdRes.express_ad_container).getVisibility());
    }
}

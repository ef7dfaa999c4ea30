package com.eltetix.commerce.ad.clean;

import static com.eltetix.commerce.ads.factory.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltetix.commerce.ad.AdResources;
import com.eltetix.commerce.ads.factory.AdTestSupport;
import com.eltetix.commerce.bgs.DialogProxyActivity;
import com.mopub.interstitial.AssistInterstitialProxyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CleanConfirmActivityTest {
    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    /** In the running app (its start-up registers the clean placement): asking, then cleaning while the ad loads, then the interstitial ad on its own screen. */
    @Test
    public void cleanUpLoadsTheAdAndShowsItAfterTheCleaning() throws Exception {
        Application app = AdTestSupport.setUp();
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        TextView countDown = activity.findViewById(AdResources.IdRes.tv_count_down);
        assertEquals("7秒后自动清理", countDown.getText().toString());

        activity.findViewById(AdResources.IdRes.tv_clean_up).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(AdResources.IdRes.fl_anim).getVisibility());
        idle();
        // The clean-confirm group's first source is an interaction ad, which loads on an Activity of its own.
        Intent proxy = shadowOf(app).getNextStartedActivity();
        assertEquals(AssistInterstitialProxyActivity.class.getName(), proxy.getComponent().getClassName());
        Robolectric.buildActivity(AssistInterstitialProxyActivity.class, proxy).setup();
        idle();

        // The cleaning ends: the result (clean_up_show, an event without values) shows the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogProxyActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        DialogProxyActivity dialog = Robolectric.buildActivity(DialogProxyActivity.class, shown).setup().get();
        idle();
        assertTrue("the ad's screen closes with the ad", dialog.isFinishing());
    }
}

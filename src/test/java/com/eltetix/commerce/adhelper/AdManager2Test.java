package com.eltetix.commerce.adhelper;

import static com.eltetix.commerce.ads.factory.AdTestSupport.groupLoader;
import static com.eltetix.commerce.ads.factory.AdTestSupport.idle;
import static com.eltetix.commerce.ads.factory.AdTestSupport.registerOnce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.eltetix.commerce.ads.factory.AdTestSupport;
import com.eltetix.commerce.adhelper.events.AdLoadEvent;
import com.eltetix.commerce.adhelper.events.AdPreLoadEvent;
import com.eltetix.commerce.adhelper.events.DismissEvent;
import com.eltetix.commerce.adhelper.events.EndedEvent;
import com.eltetix.commerce.adhelper.events.FailEvent;
import com.eltetix.commerce.adhelper.events.ImpressionEvent;
import com.eltetix.commerce.adhelper.events.RewardEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.eltetix.commerce")
public class AdManager2Test {
    private AdTestSupport.Recorder recorder;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.setUp();
        recorder = new AdTestSupport.Recorder();
    }

    @After
    public void tearDown() {
        AdTestSupport.tearDown();
        recorder.stop();
    }

    /** J8/J9: an ad id's load reaches its loader, the server's waterfall and the SDK; watching it runs the reward flow. */
    @Test
    public void loadedVideoIsHandedOutAndWatchingItPostsTheRewardEventsOfItsAdId() {
        registerOnce(701, groupLoader(701, 2220));
        AdManager2.getInstance().loadAd(701);
        idle();

        assertEquals(701, recorder.of(AdPreLoadEvent.class).get(0).adId);
        assertEquals(701, recorder.of(AdLoadEvent.class).get(0).adId);
        SafeAdWrapper ad = AdManager2.getInstance().getAd(701);
        assertTrue(ad.hasToutiaoRewardVideo());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad.getTtRewardVideoAd().showRewardVideoAd(activity);
        AdManager2.getInstance().consumeAd(701);
        idle();

        List<String> order = new ArrayList<>();
        for (Object event : recorder.events) {
            if (event instanceof ImpressionEvent) order.add("impression " + ((ImpressionEvent) event).adId);
            if (event instanceof EndedEvent) order.add("ended " + ((EndedEvent) event).adId);
            if (event instanceof RewardEvent) order.add("reward " + ((RewardEvent) event).adId);
            if (event instanceof DismissEvent) order.add("dismiss " + ((DismissEvent) event).adId);
        }
        assertEquals(Arrays.asList("impression 701", "ended 701", "reward 701", "dismiss 701"), order);
        assertNull("a consumed ad is not handed out again", AdManager2.getInstance().getAd(701));
    }

    /** Loads of an unknown id, or refused by the show rules, end in a FailEvent rather than silence. */
    @Test
    public void loadOfUnknownOrRuledOutAdIdFails() {
        AdManager2.getInstance().loadAd(99999);
        assertEquals(AdManager2.ERROR_NO_LOADER, recorder.of(FailEvent.class).get(0).errorCode);

        assertTrue("daily limit reached", AdManager2.isIntercepted(new Rules(2, 2, -1)));
        assertTrue("too soon after the last show", AdManager2.isIntercepted(new Rules(-1, 0, 60_000)));
        assertFalse(AdManager2.isIntercepted(new Rules(3, 2, -1)));
    }

    /** A cached ad is stale one hour after loading. */
    @Test
    public void cachedAdExpiresAfterAnHour() {
        registerOnce(702, groupLoader(702, 2145));
        AdManager2.getInstance().loadAd(702);
        idle();
        assertNotNull(AdManager2.getInstance().getAd(702));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertNull(AdManager2.getInstance().getAd(702));
    }

    private static final class Rules implements AdShowConfig {
        private final long limit;
        private final long shown;
        private final long split;

        Rules(long limit, long shown, long split) {
            this.limit = limit;
            this.shown = shown;
            this.split = split;
        }

        @Override public String key() { return "rules"; }
        @Override public long limitTimesAday() { return limit; }
        @Override public long startShowTime() { return -1; }
        @Override public long showTimeSplit() { return split; }
        @Override public long getInstallTime() { return 0; }
        @Override public long showTimesToday() { return shown; }
        @Override public long lastShowTime() { return System.currentTimeMillis(); }
        @Override public boolean extra() { return false; }
    }
}

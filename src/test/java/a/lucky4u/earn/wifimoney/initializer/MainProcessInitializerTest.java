package a.lucky4u.earn.wifimoney.initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.event.HomeUpEvent;
import a.lucky4u.earn.wifimoney.ui.functionback.NewUserRedPackageProxy;

import com.eltetix.commerce.Analytics;
import com.eltetix.statistics.StatisticsManager;
import com.quick.screenlock.MailIntents;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main process's start-up: its lifecycle callbacks and the hooks it hands to the ad library and the lock module. */
@RunWith(RobolectricTestRunner.class)
public class MainProcessInitializerTest {
    private final List<Object> homeEvents = new ArrayList<>();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onHome(HomeUpEvent event) {
        homeEvents.add(event);
    }

    @Test
    public void theVideoToastShowsThreeTimesWhileTheNextScreenPlays() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        MainProcessInitializer.showVideoToast("正在领取奖励，请勿退出");
        Robolectric.buildActivity(Activity.class).setup();

        for (int step = 0; step < 250; step++) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(3, ShadowToast.shownToastCount());
        TextView hint = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_hint);
        assertEquals("正在领取奖励，请勿退出", hint.getText().toString());

        // Shown once per request: the next screen gets none.
        Robolectric.buildActivity(Activity.class).setup();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void theAdLibraryAndTheLockModuleReachTheAppsHooks() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Analytics.getInnerActivityChecker().isInnerActivity(new ComponentName(app, "a.lucky4u.earn.wifimoney.ui.MainActivity")));
        assertFalse(Analytics.getInnerActivityChecker().isInnerActivity(new ComponentName("com.other", "com.other.Main")));
        assertTrue(Analytics.getInstallTime() >= 0);

        Analytics.logEvent("clean_up_show", Collections.singletonMap("from", "ad"));
        assertTrue(StatisticsManager.getInstance().getStatisticsInfo().endsWith("last=clean_up_show{from=ad}"));
        MailIntents.logEvent("screen_lock_news_request", Collections.singletonMap("status", "1"));
        assertTrue(StatisticsManager.getInstance().getStatisticsInfo().endsWith("last=screen_lock_news_request{status=1}"));

        // The Home key brings a screen back only while a new-user reward is pending, and once.
        EventBus.getDefault().register(this);
        assertFalse(Analytics.getHomeInterceptor().intercept());
        NewUserRedPackageProxy.Companion.setHomeStart(true);
        assertTrue(Analytics.getHomeInterceptor().intercept());
        assertFalse(Analytics.getHomeInterceptor().intercept());
        assertEquals(1, homeEvents.size());
    }
}

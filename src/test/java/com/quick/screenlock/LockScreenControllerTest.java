package com.quick.screenlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetix.commerce.ad.wrapper.FeedAdWrapper;
import com.quick.screenlock.ad.feed.FeedAdItem;
import com.quick.screenlock.ad.feed.impl.FeedAdDelegatesTest;
import com.quick.screenlock.msglist.NewLockScreenActivity;
import com.quick.screenlock.widget.LockerUploadEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockScreenControllerTest {
    private Application app;
    private StubServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        System.setProperty("screenlock.crypto.key", "k" + System.nanoTime());
        server = StubServer.start(0);
        System.setProperty("wifimoney.server", server.url());
        // The request runs at once on the calling thread; its reply still comes through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        LockScreenSdk.init(app, (name, data) -> events.add(name));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        RxJavaPlugins.reset();
        server.close();
        System.clearProperty("wifimoney.server");
        System.clearProperty("screenlock.crypto.key");
    }

    @Subscribe
    public void onUpload(LockerUploadEvent event) {
        events.add(event.getEventName() + "=" + event.getValue());
    }

    private NewLockScreenActivity screenGoesOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewLockScreenActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NewLockScreenActivity> controller = Robolectric.buildActivity(NewLockScreenActivity.class, intent);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    @Test
    public void screenOffShowsTheLockScreenWithTheServersNewsThenAnEmptyList() {
        NewLockScreenActivity first = screenGoesOff();
        RecyclerView list = first.findViewById(R.id.rv_msg_list);
        // The four news of the accepted type, each in its row layout; the one-picture item as type 2.
        assertEquals(4, list.getAdapter().getItemCount());
        layOut(list);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_msg_item_title);
        assertEquals("家里Wi-Fi总掉线？三个设置让信号稳定下来", title.getText().toString());
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(2, list.getAdapter().getItemViewType(1));
        assertEquals(View.GONE, first.findViewById(R.id.tv_msg_empty).getVisibility());
        assertEquals("[screen_lock_news_request, screen_lock_show=241]", events.toString());

        // The server has given this device all its news: the next lock screen says there are none.
        first.finish();
        NewLockScreenActivity second = screenGoesOff();
        assertEquals(0, ((RecyclerView) second.findViewById(R.id.rv_msg_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_msg_empty).getVisibility());
    }

    @Test
    public void aFeedAdRowStandsOnTopOfTheNewsUntilRemoved() {
        NewLockScreenActivity screen = screenGoesOff();
        FeedAdWrapper videoAd = FeedAdDelegatesTest.loadFeedAds(app).get(1);
        screen.onAdsLoaded(Collections.singletonList(new FeedAdItem(videoAd, 0)));
        RecyclerView list = screen.findViewById(R.id.rv_msg_list);
        layOut(list);
        assertEquals(5, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(videoAd.getSource(), ((TextView) row.findViewById(R.id.tv_from)).getText().toString());
        // A video ad plays in its container instead of the banner picture.
        assertEquals(View.VISIBLE, row.findViewById(R.id.fl_banner_video).getVisibility());
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.fl_banner_video)).getChildCount());

        row.findViewById(R.id.iv_remove).performClick();
        layOut(list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));
    }
}

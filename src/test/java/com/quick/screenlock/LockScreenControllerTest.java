package com.quick.screenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import a.lucky4u.earn.wifimoney.ui.MainTestSupport;
import com.quick.screenlock.msglist.NewLockScreenActivity;
import com.quick.screenlock.widget.LockerUploadEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The lock screen in the running app: its real start-up joins the module (LockScreenSdk.init) and the ad slots. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenControllerTest {
    private Application app;
    private final List<String> events = new ArrayList<>();

    /** The server stand-in, on the address that the start-up reads. */
    @BeforeClass
    public static void startServer() {
        MainTestSupport.INSTANCE.startServer();
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("screenlock.crypto.key", "k" + System.nanoTime());
        // The request runs at once on the calling thread; its reply still comes through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        RxJavaPlugins.reset();
        MainTestSupport.INSTANCE.stopServer();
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
    public void screenOffShowsTheFeedAdAndTheServersNewsAndAnEmptyListWhenTheServerIsGone() {
        NewLockScreenActivity first = screenGoesOff();
        RecyclerView list = first.findViewById(R.id.rv_msg_list);
        layOut(list);
        // The app's feed slot (type 3) on top of the four news of the accepted type; the one-picture item as type 2.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(3, list.getAdapter().getItemViewType(0));
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_from)).getText().length() > 0);
        TextView title = list.getChildAt(1).findViewById(R.id.tv_msg_item_title);
        assertEquals("家里Wi-Fi总掉线？三个设置让信号稳定下来", title.getText().toString());
        assertEquals(1, list.getAdapter().getItemViewType(1));
        assertEquals(2, list.getAdapter().getItemViewType(2));
        assertEquals(View.GONE, first.findViewById(R.id.tv_msg_empty).getVisibility());
        assertEquals("[screen_lock_show=241]", events.toString());

        // The ad row goes when removed.
        list.getChildAt(0).findViewById(R.id.iv_remove).performClick();
        layOut(list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));

        // No server: the next lock screen says there are no news (and has no ad).
        first.finish();
        MainTestSupport.INSTANCE.stopServer();
        NewLockScreenActivity second = screenGoesOff();
        RecyclerView.Adapter<?> rows = ((RecyclerView) second.findViewById(R.id.rv_msg_list)).getAdapter();
        assertEquals(0, rows.getItemCount());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_msg_empty).getVisibility());
    }
}

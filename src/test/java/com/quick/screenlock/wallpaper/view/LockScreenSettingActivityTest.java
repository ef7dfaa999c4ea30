package com.quick.screenlock.wallpaper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.quick.screenlock.LockConfig;
import com.quick.screenlock.LockScreenSdk;
import com.quick.screenlock.R;
import com.quick.screenlock.dialog.CommonDialog;
import com.quick.screenlock.msglist.NewLockScreenActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockScreenSettingActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LockScreenSdk.init(app, (name, data) -> { });
    }

    @Test
    public void turningTheLockOffNeedsConfirmingAndOnIsImmediate() {
        LockScreenSettingActivity activity = Robolectric.buildActivity(LockScreenSettingActivity.class,
                LockScreenSettingActivity.createIntent(app, -1)).setup().get();
        ImageView lockSwitch = activity.findViewById(R.id.iv_lock_switch);
        assertTrue(LockConfig.getInstance().isLockEnabled());
        assertEquals(R.drawable.locker_ic_switch_on, shadowOf(lockSwitch.getDrawable()).getCreatedFromResId());

        // Off: the confirm dialog first; its cancel button leaves the lock on.
        lockSwitch.performClick();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(LockConfig.getInstance().isLockEnabled());

        lockSwitch.performClick();
        dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_right).performClick();
        assertFalse(dialog.isShowing());
        // The change lands 200 ms after the dialog closes.
        assertTrue(LockConfig.getInstance().isLockEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(LockConfig.getInstance().isLockEnabled());
        assertEquals(R.drawable.locker_ic_switch_off, shadowOf(lockSwitch.getDrawable()).getCreatedFromResId());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // On: at once, and the screen going off shows the lock screen again.
        lockSwitch.performClick();
        assertTrue(LockConfig.getInstance().isLockEnabled());
        assertEquals(R.drawable.locker_ic_switch_on, shadowOf(lockSwitch.getDrawable()).getCreatedFromResId());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NewLockScreenActivity.class.getName(), started.getComponent().getClassName());
    }
}

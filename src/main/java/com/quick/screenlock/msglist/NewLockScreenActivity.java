package com.quick.screenlock.msglist;

import android.content.Context;

import com.quick.screenlock.LockScreenActivity;
import com.quick.screenlock.R;

/**
 * The news-first lock screen shown when the screen goes off: the same parts as LockScreenActivity,
 * with the list taking most of the screen. Its "FROM" code is 241.
 */
public class NewLockScreenActivity extends LockScreenActivity {

    public static void launchLockScreen(Context context) {
        launch(context, NewLockScreenActivity.class);
    }

    @Override
    protected int getFromSource() {
        return 241;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.locker_activity_new_lock_screen;
    }
}

/*
 * Settings screen with two switches and a wallpaper entry. The app lock-screen switch reads its
 * state from LockConfig and writes changes through Prefs and LockScreenController. The system-lock
 * switch only mirrors whether the device has a secure keyguard; tapping it opens the system
 * password settings. onResume redraws both icons on every return, and if the system settings were
 * opened from here while the device was secure and it is no longer secure on return, it shows a
 * confirmation dialog once. The "FROM" extra decides whether back relaunches one of two lock
 * screens or navigates normally.
 */
package com.quick.screenlock.wallpaper.view;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quick.screenlock.LockConfig;
import com.quick.screenlock.LockScreenActivity;
import com.quick.screenlock.LockScreenController;
import com.quick.screenlock.MailIntents;
import com.quick.screenlock.ResourceIds;
import com.quick.screenlock.msglist.NewLockScreenActivity;
import com.quick.screenlock.dialog.CommonDialog;
import com.quick.screenlock.common.MainHandler;
import com.quick.screenlock.common.Prefs;
import com.quick.screenlock.utils.KeyguardUtils;
import com.quick.screenlock.utils.StatusBarUtils;
import com.quick.screenlock.widget.MyCommonTitle;

public class LockScreenSettingActivity extends AppCompatActivity implements
        View.OnClickListener {
    private ImageView lockSwitch, systemLockSwitch;
    private KeyguardManager keyguardManager;
    /**
     * Keyguard security state as last read in onResume; openSystemLockSettings uses it to decide
     * whether to arm pendingSystemSettings.
     */
    private boolean deviceSecure;
    private CommonDialog screenLockDialog;
    private LinearLayout wallpaperItem;
    private CommonDialog systemKeyguardDialog;
    /**
     * -1 when the intent has no "FROM" extra; onBackPressed treats 240 and 241 specially and
     * anything else as ordinary back.
     */
    private int fromSource;
    /**
     * Set only when the system settings were opened while the device was secure. Every onResume
     * clears it, so the dialog check applies to a single return.
     */
    private boolean pendingSystemSettings;

    /**
     * The NEW_TASK flag lets this intent be started from a context that is not an activity. source
     * is stored under "FROM" and read back in initData and onNewIntent.
     */
    public static Intent createIntent(Context context, int source) {
        Intent intent = new Intent(context, LockScreenSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("FROM", source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initTitle calls setContentView, so it must run before initViews, whose findViewById
        // calls need the inflated layout. initData then obtains the KeyguardManager that onResume
        // relies on.
        initTitle(savedInstanceState);
        initViews(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, so fromSource follows the
        // latest launch source.
        setIntent(intent);
        fromSource = getIntent().getIntExtra("FROM", -1);
    }

    protected void initTitle(Bundle savedInstanceState) {
        setContentView(ResourceIds.Layout.locker_activity_lock_screen_setting);
        MyCommonTitle commonTitle = (MyCommonTitle) findViewById(ResourceIds.Id.activity_about_title);
        commonTitle.setTitleName("个性锁屏");
        commonTitle.setBackgroundColor(MailIntents.getThemeColor());
        commonTitle.setTitleColor(MailIntents.getTitleColor());
        commonTitle.setLeftBackImg(MailIntents.getBackIcon());
        commonTitle.setOnBackListener(new MyCommonTitle.OnBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
    }

    public void initViews(Bundle savedInstanceState) {
        bindViews();
    }

    protected void initData(Bundle savedInstanceState) {
        fromSource = getIntent().getIntExtra("FROM", -1);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
    }

    private void bindViews() {
        wallpaperItem = (LinearLayout) findViewById(ResourceIds.Id.item_wallpaper);

        lockSwitch = (ImageView) findViewById(ResourceIds.Id.iv_lock_switch);
        systemLockSwitch = (ImageView) findViewById(ResourceIds.Id.iv_system_lock_switch);

        wallpaperItem.setOnClickListener(this);

        lockSwitch.setOnClickListener(this);
        systemLockSwitch.setOnClickListener(this);

        // The light status-bar flag needs API 23, so the theme color is applied only from there.
        // On a light theme color the flag switches the status bar icons to dark.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(MailIntents.getThemeColor());
            if (StatusBarUtils.isLightColor(MailIntents.getThemeColor())) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Index 0 is used as the "on" icon and index 1 as the "off" icon throughout this class.
        int[] switchIcons = MailIntents.getSwitchIcons();
        lockSwitch
                .setImageResource(LockConfig.getInstance().isLockEnabled() ? switchIcons[0] : switchIcons[1]);

        // KeyguardManager.isDeviceSecure exists only from API 23; older devices fall back to
        // KeyguardUtils.
        if (Build.VERSION.SDK_INT >= 23) {
            deviceSecure = keyguardManager.isDeviceSecure();
        } else {
            deviceSecure = KeyguardUtils.isDeviceSecure(this);
        }

        systemLockSwitch.setImageResource(deviceSecure ? switchIcons[0]
                : switchIcons[1]);
        // The system lock was switched off in the settings screen opened from here
        if (!deviceSecure && pendingSystemSettings) {
            showSystemKeyguardDialog();
        }
        // Cleared whether or not the dialog was shown, so later resumes, for example after the
        // screen turns off, do not repeat it.
        pendingSystemSettings = false;
    }

    private void showSystemKeyguardDialog() {
        // Built once and reused. Because it is not cancelable, it can only be closed with its
        // button.
        if (systemKeyguardDialog == null) {
            systemKeyguardDialog = new CommonDialog(this);
            systemKeyguardDialog.setMessage(getString(ResourceIds.String.locker_disable_sys_keyguard_suc));
            systemKeyguardDialog.setTextSize(getResources().getDimensionPixelSize(ResourceIds.Dimen.locker_dimen_17sp));
            systemKeyguardDialog.setCancelable(false);
            systemKeyguardDialog.setLeftButton(getString(ResourceIds.String.locker_dialog_screen_lock_yes),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            systemKeyguardDialog.dismiss();
                        }
                    });
        }
        systemKeyguardDialog.show();
    }

    private void toggleLockScreen() {
        // Records that the user touched the switch before either branch runs, so it is set for
        // both enabling and disabling.
        Prefs.getInstance().putBoolean("key_switch_lock_screen_user_change", true);
        // Turning the lock off asks for confirmation first; turning it on takes effect
        // immediately.
        if (LockConfig.getInstance().isLockEnabled()) {
            if (screenLockDialog == null) {
                screenLockDialog = new CommonDialog(this);
            }
            screenLockDialog.setMessage(getString(ResourceIds.String.locker_dialog_screen_lock_desc));
            screenLockDialog.setTextSize(getResources().getDimensionPixelSize(ResourceIds.Dimen.locker_dimen_17sp));
            screenLockDialog.setLeftButton(getString(ResourceIds.String.locker_dialog_screen_lock_no),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            screenLockDialog.dismiss();
                        }
                    });
            screenLockDialog.setRightButton(getString(ResourceIds.String.locker_dialog_screen_lock_yes),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            screenLockDialog.dismiss();
                            // After confirmation, the icon change, preference write and controller
                            // update all run 200 ms later on the main handler, after the dialog
                            // has been dismissed.
                            MainHandler.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    lockSwitch.setImageResource(MailIntents
                                            .getSwitchIcons()[1]);
                                    Prefs.getInstance().putBoolean("key_switch_lock_screen", false);
                                    LockScreenController.getInstance().setLockEnabled(false);
                                }
                            }, 200);
                        }
                    });
            screenLockDialog.show();
        } else {
            lockSwitch.setImageResource(MailIntents.getSwitchIcons()[0]);
            Prefs.getInstance().putBoolean("key_switch_lock_screen", true);
            LockScreenController.getInstance().setLockEnabled(true);
        }
    }

    private void openWallpaperSelector() {
        startActivity(WallpaperSelectedActivity.createIntent(this));
    }

    private void openSystemLockSettings() {
        try {
            // Standard action that opens the system screen for choosing a lock type.
            Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
            // Huawei on Android O and later opens the screen lock settings page directly
            if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.Settings$ScreenLockSettingsActivity");
            }
            // If no activity handles the intent, startActivity throws. The catch then clears the
            // flag, so onResume shows no dialog.
            startActivity(intent);
            // Armed only when the device is currently secure, because the dialog reports that the
            // system lock was turned off, and that requires starting from a secure state.
            if (deviceSecure) {
                pendingSystemSettings = true;
            }
        } catch (Exception e) {
            pendingSystemSettings = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // For sources 240 and 241, back relaunches the matching lock screen and finishes this
        // activity instead of using the default back behavior.
        if (fromSource == 240) {
            LockScreenActivity.launchLockScreen(this);
            finish();
        } else if (fromSource == 241) {
            NewLockScreenActivity.launchLockScreen(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Showing dialogs are dismissed so their windows are not leaked when the activity is
        // destroyed.
        if (screenLockDialog != null && screenLockDialog.isShowing()) {
            screenLockDialog.dismiss();
            screenLockDialog = null;
        }
        if (systemKeyguardDialog != null && systemKeyguardDialog.isShowing()) {
            systemKeyguardDialog.dismiss();
            systemKeyguardDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the three clickable views registered in bindViews.
        int i = v.getId();
        if (i == ResourceIds.Id.iv_lock_switch) {
            toggleLockScreen();

        } else if (i == ResourceIds.Id.iv_system_lock_switch) {
            openSystemLockSettings();

        } else if (i == ResourceIds.Id.item_wallpaper) {
            openWallpaperSelector();

        }
    }
}

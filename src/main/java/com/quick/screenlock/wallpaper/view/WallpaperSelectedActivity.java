/*
 * Hosts the wallpaper grid fragment and swaps in a crop screen when a CropEvent arrives on the
 * EventBus. The activity registers with EventBus in initContent and unregisters in onDestroy.
 * onCropEvent records the image path, adds a screen-sized CropImageFragment over the hidden grid,
 * and pushes that change onto the back stack. On back, cached copies of that image are dropped
 * from the image loader's memory cache. fromSource then chooses between relaunching a lock screen
 * and normal back navigation.
 */
package com.quick.screenlock.wallpaper.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.quick.screenlock.ImageOptions;
import com.quick.screenlock.LockScreenActivity;
import com.quick.screenlock.MailIntents;
import com.quick.screenlock.ResourceIds;
import com.quick.screenlock.crop.CropEvent;
import com.quick.screenlock.crop.CropImageFragment;
import com.quick.screenlock.msglist.NewLockScreenActivity;
import com.quick.screenlock.utils.StatusBarUtils;
import com.quick.screenlock.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperSelectedActivity extends AppCompatActivity {
    private WallpaperSelectedFragment fragment;
    private int fromSource;
    /**
     * Path of the last image sent for cropping; it stays null until a CropEvent arrives.
     */
    private String cropPath;

    public static Intent createIntent(Context context) {
        // Uses -1, the same value as a missing extra, so back falls through to default navigation.
        return createIntent(context, -1);
    }

    public static Intent createIntent(Context context, int source) {
        Intent intent = new Intent(context, WallpaperSelectedActivity.class);
        intent.putExtra("FROM", source);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        fromSource = getIntent().getIntExtra("FROM", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(MailIntents.getThemeColor());
            if (StatusBarUtils.isLightColor(MailIntents.getThemeColor())) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        initContent(savedInstanceState);
        initFragment(savedInstanceState);
        initData(savedInstanceState);
    }

    protected void initContent(Bundle savedInstanceState) {
        setContentView(ResourceIds.Layout.locker_activity_wallpaper_selected);
        EventBus.getDefault().register(this);
    }

    public void initFragment(Bundle savedInstanceState) {
        // After recreation, the fragment manager has already restored the fragment. Looking it up
        // by tag avoids adding a second copy on top.
        if (savedInstanceState != null) {
            fragment = (WallpaperSelectedFragment) getSupportFragmentManager()
                    .findFragmentByTag("WallpaperSelectedFragment");
        }
        if (fragment == null) {
            fragment = WallpaperSelectedFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ResourceIds.Id.container, fragment,
                            "WallpaperSelectedFragment").commit();
        }
    }

    protected void initData(Bundle savedInstanceState) {
        fromSource = getIntent().getIntExtra("FROM", -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCropEvent(CropEvent event) {
        // Screen width and height are passed to the crop fragment as the output size.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);

        cropPath = event.path;
        CropImageFragment cropImageFragment = CropImageFragment.newInstance(event.path,
                ImageOptions.Format.DEFAULT, true, width, height);
        // The grid is hidden rather than removed. In the default back branch, super.onBackPressed
        // pops this transaction, which removes the crop fragment and shows the grid again.
        getSupportFragmentManager()
                .beginTransaction()
                .add(ResourceIds.Id.container,
                        cropImageFragment, "CropImageFragment")
                .hide(fragment)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack("CropImageFragment").commit();
    }

    @Override
    public void onBackPressed() {
        // Drops the memory-cache entries keyed by the cropped image's path, whichever back branch
        // follows.
        if (!TextUtils.isEmpty(cropPath)) {
            MemoryCacheUtils.removeFromCache(cropPath, ImageLoader.getInstance().getMemoryCache());
        }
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
        // Unregisters before super.onDestroy, mirroring the registration in initContent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

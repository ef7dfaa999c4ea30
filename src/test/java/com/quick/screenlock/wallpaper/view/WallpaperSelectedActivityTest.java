package com.quick.screenlock.wallpaper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.quick.screenlock.LockScreenSdk;
import com.quick.screenlock.R;
import com.quick.screenlock.crop.CropImageFragment;
import com.quick.screenlock.wallpaper.presenter.WallpaperPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class WallpaperSelectedActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LockScreenSdk.init(app, (name, data) -> { });
    }

    @Test
    public void pickingAWallpaperAndCroppingAGalleryPicture() throws Exception {
        WallpaperSelectedActivity activity = Robolectric.buildActivity(WallpaperSelectedActivity.class,
                WallpaperSelectedActivity.createIntent(app)).setup().get();
        GridView grid = activity.findViewById(R.id.wallpaper_grid);
        shadowOf(Looper.getMainLooper()).idle();
        // Three built-in wallpapers, the first chosen, and the gallery cell.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("drawable://" + R.drawable.locker_wallpaper_1, WallpaperPresenter.getWallpaper());

        grid.performItemClick(null, 1, 1);
        assertEquals("drawable://" + R.drawable.locker_wallpaper_2, WallpaperPresenter.getWallpaper());
        View second = grid.getAdapter().getView(1, null, grid);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_wallpaper_selected).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iv_wallpaper_selected).getVisibility());

        // The gallery cell asks for a picture; the picked one is cut to the screen's shape and kept.
        grid.performItemClick(null, 3, 3);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File picture = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        CropImageFragment crop = (CropImageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CropImageFragment");
        crop.getView().findViewById(R.id.tv_crop_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File saved = CropImageFragment.getOutputFile();
        assertTrue(saved.length() > 0);
        assertEquals("file://" + saved.getAbsolutePath(), WallpaperPresenter.getWallpaper());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CropImageFragment"));
        assertFalse(activity.isFinishing());
    }
}

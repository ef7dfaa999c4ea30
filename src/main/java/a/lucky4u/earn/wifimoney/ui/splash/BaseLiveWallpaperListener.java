/*
 * Hooks a wallpaper engine's lifecycle through LiveWallpaperListener and supplies the view that
 * preview drawing uses. onDraw returns false, so any drawing is left to subclasses that override
 * it, and they get their view from getPreview. Visibility changes matter only for preview engines:
 * on devices matched by Matchine.huawei() or Matchine.isHonor(), they start or stop the ToastGuide
 * singleton as the preview is shown or hidden.
 */
package a.lucky4u.earn.wifimoney.ui.splash;

import a.lucky4u.earn.wifimoney.R;
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication;
import a.lucky4u.earn.wifimoney.utils.Matchine;
import a.lucky4u.earn.wifimoney.utils.ToastGuide;

import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.help.safewallpaper.service.LiveWallpaperListener;

public class BaseLiveWallpaperListener implements LiveWallpaperListener {
    @Override
    public boolean onDraw(WallpaperService.Engine engine, SurfaceHolder surfaceHolder) {
        return false;
    }

    @Override
    public void onCreated(WallpaperService.Engine engine) {
        boolean isPreview = engine.isPreview();
        if (isPreview) {

        }
    }

    @Override
    public void onVisibilityChanged(WallpaperService.Engine engine, boolean visible) {
        boolean isPreview = engine.isPreview();
        // Engines running as the real home-screen wallpaper leave here, so the guide follows only
        // the system preview screen.
        if (!isPreview) {
            return;
        }
        if (Matchine.huawei() || Matchine.isHonor()) {
            if (visible) {
                ToastGuide.getInstance().start(WiFiMoneyApplication.getInstance());
            } else {
                ToastGuide.getInstance().stop();
            }
        }
    }

    @Override
    public void onDestroyed(WallpaperService.Engine engine) {
        boolean isPreview = engine.isPreview();
        if (isPreview) {

        }
    }

    /**
     * Builds the view drawn on the wallpaper preview; the image depends on the device maker and SDK level.
     */
    public static View getPreview() {
        View preview;

        // Branches are tried in order. Devices matched by Matchine.xiaomi() or Matchine.samsung()
        // at SDK 29 or lower get img_pig_2, and any device above SDK 29 gets img_pig from the next
        // test. For example, Matchine.samsung() true on SDK 30 fails this test and gets img_pig.
        if ((Matchine.xiaomi() || Matchine.samsung()) && Build.VERSION.SDK_INT <= 29) {
            ImageView img = new ImageView(WiFiMoneyApplication.getInstance());
            img.setLayoutParams(new  android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            img.setImageResource(R.drawable.img_pig_2);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            preview = img;
        } else if (Matchine.huawei() || Matchine.vivo() || Matchine.isHonor() || Build.VERSION.SDK_INT > 29) {
            ImageView img = new ImageView(WiFiMoneyApplication.getInstance());
            img.setLayoutParams(new  android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            img.setImageResource(R.drawable.img_pig);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            preview = img;
        } else {
            // Only a device matched by none of the checks at SDK 29 or lower reaches the inflated
            // layout. Inflating with a null parent drops the root's layout params, which has no
            // effect while the caller sizes the view with exact measure specs.
            preview = LayoutInflater.from(WiFiMoneyApplication.getInstance()).inflate(R.layout.splash_wallpaper_layout, null);
        }
        return preview;
    }

}

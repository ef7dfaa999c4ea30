package a.lucky4u.earn.wifimoney.ui.splash;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * Draws the preview view onto the wallpaper surface, only in preview mode and only for a limited
 * time after construction.
 */
public class SplashLiveWallpaperDrawer extends BaseLiveWallpaperListener {
    private View mLayoutView;
    private long mStartTime = 0L;


    public SplashLiveWallpaperDrawer() {
        mLayoutView = getPreview();
        // elapsedRealtime is unaffected by wall-clock changes. The five-minute window is 300000 ms
        // from construction.
        mStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public boolean onDraw(WallpaperService.Engine engine, SurfaceHolder holder) {
        final boolean isPreview = engine.isPreview();
        // Only the preview is drawn, and only during the first five minutes
        if (!isPreview || (SystemClock.elapsedRealtime() - mStartTime) > 5 * 60 * 1000) {
            return false;
        }
        boolean isDraw = false;
        // lockCanvas returns null when the surface is not ready. In that case nothing is drawn and
        // false is returned.
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            final int width = canvas.getWidth();
            final int height = canvas.getHeight();
            if (mLayoutView == null) {
                mLayoutView = getPreview();
            }
            // The view is measured and laid out again whenever either side differs from the canvas.
            // An unmeasured view would draw at zero size.
            if (mLayoutView.getWidth() != width || mLayoutView.getHeight() != height) {
                mLayoutView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

                mLayoutView.layout(0, 0, width, height);
            }

            mLayoutView.draw(canvas);
            // Every successful lock must be paired with this call, or the surface stays locked.
            holder.unlockCanvasAndPost(canvas);
            isDraw = true;
        }
        return isDraw;
    }

}

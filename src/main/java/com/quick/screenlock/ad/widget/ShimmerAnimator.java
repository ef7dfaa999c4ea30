/*
 * Draws a shimmer over a host view. A rotated, fading gradient band sweeps from left to right, a
 * thin light bar along the top edge follows it, and a mirrored bar along the bottom edge moves the
 * other way. The host must be a View and forwards its size changes, visibility changes and draw
 * calls here. onSizeChanged builds the animators from the current size, and setRunning starts or
 * cancels them. Each translate update stores the offset, rebuilds the two bar gradients and
 * invalidates the host, after which draw paints with the new state. start and stop add and remove
 * a network state listener that cancels the animation.
 */
package com.quick.screenlock.ad.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.quick.screenlock.AppContext;
import com.quick.screenlock.util.ColorHelper;
import com.quick.screenlock.util.Dimens;
import com.eltetix.commerce.adhelper.state.AdNetworkState;

public class ShimmerAnimator {
    /**
     * Marker type; the constructor requires the implementor to also be a View.
     */
    public interface ShimmerHost {

    }

    private ShimmerHost host;
    private AnimatorSet animatorSet;
    // alpha animator
    private ValueAnimator alphaAnimator;
    // translate animator
    private ValueAnimator translateAnimator;
    // translate x
    private int translateX;

    private LinearGradient gradient;
    private LinearGradient mirrorGradient;

    private int angle = 42;
    private final ShapeDrawable drawable = new ShapeDrawable(new RectShape());
    private int color = Color.WHITE;
    private boolean running = false;
    private float shimmerWidth = 0;
    private int shimmerHeight = Dimens.dpToPx(AppContext.getContext(), 2.0F);

    private final Paint paint;
    private Paint gradientPaint;
    private RectF topBar;

    private Paint mirrorPaint;
    private RectF bottomBar;

    ShimmerAnimator(ShimmerHost shimmerView) {
        if (!View.class.isInstance(shimmerView)) {
            throw new IllegalArgumentException("view is not a View - -b, you know what I mean, don't you?");
        } else {
            this.host = shimmerView;
            // ViewGroups skip their own drawing by default, and clearing this flag lets the host's
            // draw pass run.
            this.getView().setWillNotDraw(false);
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setFilterBitmap(true);
            this.paint.setColor(Color.WHITE);

            gradientPaint = new Paint();
            gradientPaint.setAntiAlias(true);
            topBar = new RectF(0, 0, 0, 0);

            mirrorPaint = new Paint();
            mirrorPaint.setAntiAlias(true);
            bottomBar = new RectF(0, 0, 0, 0);
        }
    }

    void start() {
        // Does not start the animation itself; that happens through setRunning or the next draw.
        AdNetworkState.addListener(networkStateListener);
    }

    void stop() {
        AdNetworkState.removeListener(networkStateListener);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    void onVisibilityChanged(int visibility) {
        if (visibility != View.VISIBLE && animatorSet != null) {
            animatorSet.cancel();
        }
    }

    private View getView() {
        return (View) host;
    }

    private void initAnimation() {
        View view = getView();
        final double angleRadian = Math.toRadians(angle);

        // Worked example: a 500 px wide host gives a 200 px band and a sweep from -200 to 700, so
        // the band enters fully off-screen on the left and leaves fully off-screen on the right.
        float width = view.getWidth() * 0.4F;
        shimmerWidth = width;
        float x = -(float) (width * Math.atan(angleRadian) * 1.2F);
        float height = (float) (Math.abs(x) + view.getHeight() / Math.acos(angleRadian));
        drawable.setAlpha(0);
        drawable.setBounds(0, (int) x, (int) (width + 0), (int) (x + height));
        final int colorNoAlpha = ColorHelper.withAlpha(color, 0);
        final int colorFullAlpha = ColorHelper.withAlpha(color, 255);

        LinearGradient gradient = new LinearGradient(0, 0, drawable.getBounds().width(), 0F,
                new int[]{colorNoAlpha, colorFullAlpha, colorNoAlpha},
                new float[]{0.2F, 0.5F, 0.8F}, Shader.TileMode.MIRROR);
        drawable.getPaint().setShader(gradient);

        final int min = (int) (-width);
        final int max = (int) (view.getWidth() + width);

        // The previous set is stopped before it is replaced, so an earlier infinite animation does
        // not keep running alongside the new one.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (translateAnimator != null) {
            translateAnimator.setRepeatCount(0);
            translateAnimator.cancel();
        }
        translateAnimator = ValueAnimator.ofInt(min, max);
        translateAnimator.setDuration(1200L);
        translateAnimator.setRepeatMode(ValueAnimator.RESTART);
        translateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        translateAnimator.addUpdateListener(updateListener);

        // Alpha rises to 150 and falls back over the same 1200 ms as one sweep, so the band fades
        // in and out once per pass.
        alphaAnimator = ValueAnimator.ofInt(0, 150, 0);
        alphaAnimator.setDuration(1200L);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.addUpdateListener(updateListener);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateAnimator, alphaAnimator);
    }

    void onSizeChanged(int w, int h, int oldW, int oldH) {
        initAnimation();
    }

    void draw(Canvas canvas) {
        // A set cancelled by a network change or by hiding restarts here on the host's next draw,
        // as long as running is still true.
        if (animatorSet != null && !animatorSet.isStarted()) {
            if (running) {
                animatorSet.start();
            } else {
                animatorSet.cancel();
            }
        }
        final View view = getView();
        canvas.save();
        canvas.clipRect(0, 0, view.getWidth(), view.getHeight());
        // This first pass moves and rotates only the fading band, and the save and restore keep
        // that transform off the bars drawn next.
        canvas.translate(translateX, 0);
        canvas.rotate(angle);
        drawable.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, 0, view.getWidth(), view.getHeight());
        canvas.drawRect(topBar, gradientPaint);
        canvas.drawRect(bottomBar, mirrorPaint);
        canvas.restore();
    }

    void setRunning(boolean running) {
        this.running = running;
        if (animatorSet != null) {
            if (running && !animatorSet.isStarted()) {
                animatorSet.start();
            } else if (!running) {
                animatorSet.cancel();
            }
        }
    }

    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (alphaAnimator == animation) {
                // Alpha updates do not invalidate the host; they are picked up on the redraw that
                // the translate branch requests, since both animators run together.
                final int alpha = (int) animation.getAnimatedValue();
                drawable.setAlpha(alpha);
            } else if (translateAnimator == animation) {
                translateX = (int) animation.getAnimatedValue();
                gradient = new LinearGradient(translateX, 0, translateX + shimmerWidth, 0,
                        new int[]{0x00ffffff, 0x00ffffff, 0xffffffff, 0x00ffffff, 0x00ffffff},
                        new float[]{0F, 0.2F, 0.5F, 0.8F, 1F}, Shader.TileMode.CLAMP);
                gradientPaint.setShader(gradient);
                // Example: with translateX 100 and shimmerWidth 200 in a 500 px view, the top bar
                // spans x 100 to 300 and the bottom bar spans x 400 to 600, each shimmerHeight
                // pixels tall.
                topBar.set(translateX, 0, translateX + shimmerWidth, shimmerHeight);

                mirrorGradient = new LinearGradient(
                        getView().getWidth() - translateX, 0,
                        getView().getWidth() - translateX + shimmerWidth, 0,
                        new int[]{0x00ffffff, 0x00ffffff, 0xffffffff, 0x00ffffff, 0x00ffffff},
                        new float[]{0F, 0.2F, 0.5F, 0.8F, 1F}, Shader.TileMode.CLAMP);
                mirrorPaint.setShader(mirrorGradient);
                bottomBar.set(getView().getWidth() - translateX, getView().getHeight() - shimmerHeight,
                        getView().getWidth() - translateX + shimmerWidth, getView().getHeight());
                getView().invalidate();
            }
        }
    };

    private AdNetworkState.Listener networkStateListener = new AdNetworkState.Listener() {
        @Override
        public void onStateChanged() {
            super.onStateChanged();
            // Any network state change stops the shimmer; it resumes on the next draw if running
            // is still set.
            if (animatorSet != null) {
                animatorSet.cancel();
            }
        }
    };
}

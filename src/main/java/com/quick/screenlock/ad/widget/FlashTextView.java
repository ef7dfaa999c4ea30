package com.quick.screenlock.ad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ad card's call-to-action button: a shimmer sweeps over it while it is on screen.
 */
public class FlashTextView extends AppCompatTextView implements ShimmerAnimator.ShimmerHost {
    private final ShimmerAnimator shimmerAnimator;

    public FlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shimmerAnimator = new ShimmerAnimator(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        shimmerAnimator.start();
        shimmerAnimator.setRunning(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        shimmerAnimator.setRunning(false);
        shimmerAnimator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shimmerAnimator.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (shimmerAnimator != null) {
            shimmerAnimator.onVisibilityChanged(visibility);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        shimmerAnimator.draw(canvas);
    }
}

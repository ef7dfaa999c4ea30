package com.eltetix.commerce.ad.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Ad container. While auto-measuring (the default) its children are measured at their own full
 * height whatever the container's height, so the container can be grown to the ad's height.
 */
public class WraperFrameLayout extends FrameLayout {
    private boolean autoMeasure = true;

    public WraperFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoMeasure(boolean autoMeasure) {
        this.autoMeasure = autoMeasure;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!autoMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getMeasuredWidth(), resolveSize(getMeasuredHeight(), heightMeasureSpec));
    }
}

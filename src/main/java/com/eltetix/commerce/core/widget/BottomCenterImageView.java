package com.eltetix.commerce.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An image (the ad close button) that sits at the bottom centre of the frame it is added to.
 */
public class BottomCenterImageView extends ImageView {
    public BottomCenterImageView(Context context) {
        super(context);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        super.setLayoutParams(params);
    }
}

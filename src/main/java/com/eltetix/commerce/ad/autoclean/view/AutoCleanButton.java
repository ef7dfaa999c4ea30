/*
 * Button-style frame whose title text can be swapped for a spinning loading image; the other two
 * constructors delegate to the three-argument one, which inflates the layout into this view and
 * finds both children.
 */
package com.eltetix.commerce.ad.autoclean.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetix.commerce.ad.AdResources;

public class AutoCleanButton extends FrameLayout {

  private ImageView loadingView;
  private TextView titleView;

  public AutoCleanButton(@NonNull Context context) {
    this(context, null);
  }

  public AutoCleanButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoCleanButton(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    final View view = LayoutInflater.from(context)
        .inflate(AdResources.LayoutRes.ads_view_auto_clean_button, this);
    titleView = view.findViewById(AdResources.IdRes.title);
    loadingView = view.findViewById(AdResources.IdRes.loading);
  }

  /**
   * Null or empty text is ignored, so the previous title stays.
   */
  public void setText(String text) {
    if (titleView != null && !TextUtils.isEmpty(text)) {
      titleView.setText(text);
    }
  }

  public void startLoading() {
    loadingView.setVisibility(VISIBLE);
    titleView.setVisibility(GONE);
    // Rotates a full turn around the image's own centre every 1000 ms, restarting from 0 degrees
    // forever.
    final RotateAnimation animation = new RotateAnimation(0.0F, 360.0F,
        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    animation.setDuration(1000);
    animation.setRepeatMode(Animation.RESTART);
    animation.setRepeatCount(Animation.INFINITE);
    // setAnimation only attaches the animation; with no start time set, it begins when the view is
    // next drawn.
    loadingView.setAnimation(animation);
  }

}

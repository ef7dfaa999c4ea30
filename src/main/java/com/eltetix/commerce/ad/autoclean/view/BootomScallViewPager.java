/*
 * Centres a ViewPager, sized by the itemWidth and itemHeight attributes, inside a frame with
 * clipping turned off, so neighbouring pages stay visible on both sides and are scaled by
 * ScaleAlphaPageTransformer. Every touch on the frame goes through onTouch, which forwards it to
 * the pager so swipes work anywhere. onTouch also spots taps: a short press that stays within the
 * touch slop switches to the page under the finger. The item-selected listener hears only these
 * tap-driven changes. Until an adapter with at least one page is set, touches are consumed and
 * ignored.
 */
package com.eltetix.commerce.ad.autoclean.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.eltetix.commerce.ad.AdResources;

public class BootomScallViewPager extends FrameLayout implements View.OnTouchListener {

  private OnItemSelectedListener pageListener;
  private ViewPager viewPager;

  private boolean pressed;
  /**
   * -1 means no press is in progress.
   */
  private long downTime = -1;
  private PointF downPoint = new PointF();
  private int touchSlop;
  private int tapTimeout;
  private int itemWidth;

  public BootomScallViewPager(Context context) {
    super(context);
    initAttrs(context, null, 0);
  }

  public BootomScallViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(context, attrs, 0);
  }

  public BootomScallViewPager(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(context, attrs, defStyleAttr);
  }

  private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
    TypedArray typedArray = context
        .obtainStyledAttributes(attrs, AdResources.StyleableRes.BootomScallViewPager,
            defStyleAttr, 0);
    // A missing attribute gives -1, which as a LayoutParams size equals MATCH_PARENT.
    final int itemWidth = typedArray
        .getDimensionPixelOffset(AdResources.StyleableRes.BootomScallViewPager_itemWidth, -1);
    final int itemHeight = typedArray
        .getDimensionPixelOffset(AdResources.StyleableRes.BootomScallViewPager_itemHeight, -1);
    typedArray.recycle();
    viewPager = new ViewPager(context);
    viewPager.setClipChildren(false);
    viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
    viewPager.setHorizontalScrollBarEnabled(false);
    // Keeps up to six pages on each side of the current one built, so the neighbours drawn outside
    // the pager's bounds have views.
    viewPager.setOffscreenPageLimit(6);
    setPageTransformer(new ScaleAlphaPageTransformer());

    final LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
    layoutParams.gravity = Gravity.CENTER;
    addView(viewPager, layoutParams);
    setClipChildren(false);
    setOnTouchListener(this);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    tapTimeout = ViewConfiguration.getTapTimeout();
    this.itemWidth = itemWidth;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() != 0) {
      float currentX = event.getX();
      float currentY = event.getY();
      switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          // A cancel counts like an up: if the press never left the slop and lasted at most the
          // tap timeout, it is a tap.
          if (pressed && SystemClock.uptimeMillis() - downTime <= tapTimeout) {
            // The page is chosen from the down position, not from where the finger lifted.
            switchPageAt(downPoint.x);
          }
          pressed = false;
          downTime = -1;
          break;
        case MotionEvent.ACTION_DOWN:
          pressed = true;
          downTime = SystemClock.uptimeMillis();
          downPoint.set(event.getX(), event.getY());
          break;
        case MotionEvent.ACTION_MOVE:
          if (Math.abs(currentX - downPoint.x) > touchSlop
              || Math.abs(currentY - downPoint.y) > touchSlop) {
            pressed = false;
          }
          break;
      }
      // Every event still reaches the pager, so drags scroll it even when they began as a tap.
      return viewPager.dispatchTouchEvent(event);
    } else {
      return true;
    }
  }

  /**
   * Switches to the page under the tapped x position, counted in item widths from the center.
   */
  private void switchPageAt(float x) {
    // With width 1080 and itemWidth 600, a tap at x 1000 gives middle 460 and delta (int)(460 +
    // 300) / 600 = 1, so the next page. A tap at x 700 gives (160 + 300) / 600 = 0, and nothing
    // changes. Each itemWidth step from the centre moves one page, rounded to the nearest.
    final float middle = x - getWidth() / 2f;
    final boolean toRight = middle >= 0;
    final float abs = Math.abs(middle);
    final int delta = (int) (abs + itemWidth / 2f) / itemWidth;
    int currentItem = viewPager.getCurrentItem();
    int targetItem = currentItem + (toRight ? delta : -delta);
    // Targets before the first page or past the last are ignored.
    if (targetItem >= 0 && targetItem < viewPager.getAdapter().getCount()) {
      if (currentItem != targetItem) {
        viewPager.setCurrentItem(targetItem, true);
        if (pageListener != null) {
          pageListener.onItemSelected(targetItem);
        }
      }
    }
  }

  public void setPageTransformer(ViewPager.PageTransformer pageTransformer) {
    // Passing true makes the pager draw its pages from last to first.
    viewPager.setPageTransformer(true, pageTransformer);
  }

  public void setPageOffscreenLimit(int offscreenLimit) {
    viewPager.setOffscreenPageLimit(offscreenLimit);
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    pageListener = listener;
  }

  public void setAdapter(PagerAdapter pagerAdapter) {
    viewPager.setAdapter(pagerAdapter);
  }

  public interface OnItemSelectedListener {

    void onItemSelected(int position);
  }

}

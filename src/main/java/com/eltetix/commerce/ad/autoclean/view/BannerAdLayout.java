/*
 * White card with 8 dp rounded corners that holds ad views above a result text and a close view.
 * bindAds builds one AutoCleanAdView per wrapper, keeps it in adViews and adds it to the ad
 * container, while bindAd adds a single view without keeping it. A click on the result text calls
 * shouldHide on every kept view. A click on the close view goes to the listener given to
 * setAdCloseListener.
 */
package com.eltetix.commerce.ad.autoclean.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltetix.commerce.ad.AdResources;
import com.eltetix.commerce.ad.wrapper.AdWrapperApi;
import com.eltetix.commerce.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerAdLayout extends CardView {

  private FrameLayout adContainer;
  private View closeView;
  private TextView resultView;
  private boolean attached;

  /**
   * Grows with every bindAds call; nothing shown removes entries.
   */
  private List<AutoCleanAdView> adViews;

  public BannerAdLayout(@NonNull Context context) {
    this(context, null);
  }

  public BannerAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BannerAdLayout(@NonNull Context context,
      @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    setCardBackgroundColor(Color.WHITE);
    setRadius(DensityUtils.dpToPx(getContext(), 8.0F));
    final View view = LayoutInflater.from(getContext())
        .inflate(AdResources.LayoutRes.ads_view_banner_layout, this);

    adContainer = view.findViewById(AdResources.IdRes.ad_container);
    resultView = view.findViewById(AdResources.IdRes.ad_result);
    closeView = view.findViewById(AdResources.IdRes.ad_close);
    adViews = new ArrayList<>();
  }

  /**
   * 绑定广告
   */
  public void bindAds(List<AdWrapperApi> ads, int apkCount) {
    setVisibility(VISIBLE);
    for (int i = 0; i < ads.size(); i++) {
      final AutoCleanAdView autoCleanAdView = new AutoCleanAdView(
          getContext());
      // The result of bindAd is not checked, so a view is added even when its wrapper showed
      // nothing.
      autoCleanAdView.bindAd(ads.get(i), apkCount);
      adViews.add(autoCleanAdView);
    }

    // Walks views from earlier calls too; the parent check skips those already added, since adding
    // a view that already has a parent throws IllegalStateException.
    for (AutoCleanAdView adView : adViews) {
      if (adView.getParent() == null) {
        adContainer.addView(adView);
      }
    }

    // Each bind call replaces the previous result-click listener.
    resultView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        for (AutoCleanAdView adView : adViews) {
          adView.shouldHide();
        }
      }
    });
  }

  /**
   * The view made here is not put in adViews, so the result click never reaches it.
   */
  public void bindAd(AdWrapperApi ad, int apkCount) {
    setVisibility(VISIBLE);
    AutoCleanAdView adView = new AutoCleanAdView(getContext());
    adView.bindAd(ad, apkCount);
    adContainer.addView(adView);

    resultView.setOnClickListener(v -> {
      for (AutoCleanAdView autoCleanAdView : adViews) {
        autoCleanAdView.shouldHide();
      }
    });
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
  }

  public void setAdCloseListener(OnClickListener listener) {
    closeView.setOnClickListener(listener);
  }

  public void setCleanResult(String result) {
    // A null or empty result keeps the current text.
    if (!TextUtils.isEmpty(result)) {
      resultView.setText(result);
    }
  }

}

/*
 * Displays one ad inside a frame. It either fills a native layout (title, description, button
 * label, icon, ad-choice bitmap and first banner image) or attaches a ready-made express ad view
 * to a separate container, and it hides whichever container is not used. The constructor inflates
 * the layout into this view and looks up every child, so bindAd can be called straight after
 * construction. bindAd tries the sources in a fixed order: native wrapper, GDT express view, TT
 * express ad, then the first feed entry. It returns true only when one of them ended up on screen.
 */
package com.eltetix.commerce.ad.autoclean.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.eltetix.commerce.Analytics;
import com.eltetix.commerce.ad.AdResources;
import com.eltetix.commerce.ad.wrapper.AdWrapperApi;
import com.eltetix.commerce.ad.wrapper.FeedAdList;
import com.eltetix.commerce.ad.wrapper.FeedAdWrapper;
import com.eltetix.commerce.ad.wrapper.NativeAdWrapper;
import com.eltetix.commerce.adhelper.AdHelper;

import java.util.List;

public class AutoCleanAdView extends FrameLayout {

  private ImageView bannerImage;
  private ImageView adChoiceImage;
  private ImageView iconImage;
  private TextView titleText;
  private TextView sourceText;
  private Button downloadButton;
  private View nativeAdContainer;
  private LinearLayout expressAdContainer;
  /**
   * Holds the TT express view taken by the last bindAd call that reached that branch.
   */
  private View expressAdView;


  public AutoCleanAdView(@NonNull Context context) {
    this(context, null);
  }

  public AutoCleanAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoCleanAdView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    final View view = LayoutInflater.from(context)
        .inflate(AdResources.LayoutRes.ads_view_auto_clean_ad, this);
    bannerImage = view.findViewById(AdResources.IdRes.ad_banner);
    iconImage = view.findViewById(AdResources.IdRes.ad_icon);
    titleText = view.findViewById(AdResources.IdRes.ad_title);
    sourceText = view.findViewById(AdResources.IdRes.ad_src);
    downloadButton = view.findViewById(AdResources.IdRes.down);
    adChoiceImage = view.findViewById(AdResources.IdRes.iv_ad_choice);
    nativeAdContainer = view.findViewById(AdResources.IdRes.native_ad_container);
    // The express container must already hold at least one child, because each express view is
    // inserted at index 1 and ViewGroup.addView throws IndexOutOfBoundsException for an index past
    // its child count.
    expressAdContainer = view.findViewById(AdResources.IdRes.express_ad_container);
  }

  /**
   * 广告内容填充
   */
  public boolean bindAd(AdWrapperApi adWrapper, int apkCount) {
    if (adWrapper == null) {
      return false;
    }
    TTNativeExpressAd ttNativeExpressAd = adWrapper.getTtNativeExpressAd();
    NativeExpressADView gdtNativeExpressView = adWrapper.getGdtNativeExpressView();
    // Returns false with nothing changed when there is no ad of any kind; a feed list only counts
    // when it holds at least one entry, which also keeps the get(0) in the feed branch in range.
    if (adWrapper.getGdtNativeExpressView() == null && adWrapper.getNativeAdWrapper() == null
        && ttNativeExpressAd == null && (adWrapper.getFeedAdList() == null || adWrapper
        .getFeedAdList().getFeedAds().isEmpty())) {
      return false;
    }

    NativeAdWrapper nativeAdWrapper = adWrapper.getNativeAdWrapper();
    FeedAdList feedAdList = adWrapper.getFeedAdList();
    // A native wrapper wins over any express or feed source, even when those are also present.
    if (nativeAdWrapper != null) {
      nativeAdContainer.setVisibility(VISIBLE);
      expressAdContainer.setVisibility(GONE);
      titleText.setText(nativeAdWrapper.getTitle());
      sourceText.setText(nativeAdWrapper.getDescription());
      downloadButton.setText(nativeAdWrapper.getButtonText());
      // The icon loads through the shared image loader, with the common logo drawable passed as
      // its default image.
      Analytics.getImageLoader()
          .displayImage(iconImage, nativeAdWrapper.getIcon().getImageUrl(),
              AdResources.DrawableRes.ads_common_logo);


      adChoiceImage.setImageBitmap(nativeAdWrapper.getAdLogo());
      final List<TTImage> images = nativeAdWrapper.getImageList();
      // Only the first image is used for the banner; with a null or empty list the banner view
      // keeps whatever it showed before.
      if (images != null && images.size() > 0) {
        Analytics.getImageLoader().displayImage(bannerImage, images.get(0).getImageUrl(),
            AdResources.DrawableRes.ads_common_banner);
      }
      // This frame and the five filled child views are registered with the wrapper as its click
      // views.
      nativeAdWrapper.registerClickViews(this, bannerImage, iconImage, titleText, sourceText, downloadButton);
      return true;
    } else {
      if (gdtNativeExpressView != null) {
        nativeAdContainer.setVisibility(GONE);
        expressAdContainer.setVisibility(VISIBLE);
        // A view can have only one parent, so an express view that is already attached is not
        // moved; control then reaches the final return false.
        if (gdtNativeExpressView.getParent() == null) {
          expressAdContainer.addView(gdtNativeExpressView, 1);
          return true;
        }
      } else if (ttNativeExpressAd != null) {
        // getContext() must be an Activity here, otherwise the cast throws ClassCastException.
        AdHelper
            .bindDislikeCallback(ttNativeExpressAd, apkCount, (Activity) getContext());

        expressAdView = ttNativeExpressAd.getExpressAdView();
        nativeAdContainer.setVisibility(GONE);
        expressAdView.setVisibility(VISIBLE);
        expressAdContainer.setVisibility(VISIBLE);
        if (expressAdView.getParent() == null) {
          expressAdContainer.addView(expressAdView, 1);
          return true;
        }
      } else if (feedAdList != null && !feedAdList.getFeedAds().isEmpty()) {

        final FeedAdWrapper feedAdWrapper = feedAdList.getFeedAds()
            .get(0);

        // Feed entries with image mode 5 bring their own view and are shown the same way as the
        // express ads; any other mode is filled into the native layout like a native wrapper.
        if (feedAdWrapper.getImageMode() == 5) {
          nativeAdContainer.setVisibility(GONE);
          expressAdContainer.setVisibility(VISIBLE);
          if (feedAdWrapper.getAdView().getParent() == null) {
            expressAdContainer.addView(feedAdWrapper.getAdView(), 1);
            return true;
          }
          // An already-attached feed view returns false here directly rather than falling through
          // to the end.
          return false;
        }

        nativeAdContainer.setVisibility(VISIBLE);
        expressAdContainer.setVisibility(GONE);
        titleText.setText(feedAdWrapper.getTitle());
        sourceText.setText(feedAdWrapper.getDescription());
        downloadButton.setText(feedAdWrapper.getButtonText());
        Analytics.getImageLoader()
            .displayImage(iconImage, feedAdWrapper.getIcon().getImageUrl(),
                AdResources.DrawableRes.ads_common_logo);

        adChoiceImage.setImageBitmap(feedAdWrapper.getAdLogo());
        final List<TTImage> images = feedAdWrapper.getImageList();
        if (images != null && images.size() > 0) {
          Analytics.getImageLoader()
              .displayImage(bannerImage, images.get(0).getImageUrl(),
                  AdResources.DrawableRes.ads_common_banner);
        }
        feedAdWrapper
            .registerClickViews(this, bannerImage, iconImage, titleText, sourceText,
                downloadButton);
        return true;
      }
      // express view already attached elsewhere
      return false;
    }
  }

  /**
   * Always answers false and changes nothing, so the result-click loops in BannerAdLayout have no
   * visible effect.
   */
  public boolean shouldHide() {
    return false;
  }
}

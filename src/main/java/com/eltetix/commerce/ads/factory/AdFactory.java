/*
 * Turns one ad request plus its list of source configs into a list of built ad configs, in input
 * order. Each source first goes through the interception rule, then `buildAd` dispatches on its ad
 * source code to a per-source builder, which dispatches on its ad type code to a concrete spec
 * constructor. Any unsupported combination yields null, which `buildAds` logs and skips, so the
 * result can be shorter than the input. The static size helpers turn integer size codes from the
 * config into Facebook, AdMob or Tencent size objects.
 */
package com.eltetix.commerce.ads.factory;

import android.text.TextUtils;

import com.facebook.ads.AdSize;
import com.qq.e.ads.nativ.ADSize;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.core.SdkGlobals;
import com.eltetix.commerce.ad.config.base.AdConfigInfo;
import com.eltetix.commerce.ad.config.base.BaseAdConfig;
import com.eltetix.commerce.ad.config.impl.BannerSpec;
import com.eltetix.commerce.ad.config.impl.FacebookAdSpec;
import com.eltetix.commerce.ad.config.impl.ContextSpec;
import com.eltetix.commerce.ad.config.impl.DrawerSpec;
import com.eltetix.commerce.ad.config.impl.ListSpec;
import com.eltetix.commerce.ad.config.impl.PopupSpec;
import com.eltetix.commerce.ad.config.impl.MopubNativeSpec;
import com.eltetix.commerce.ad.config.impl.CarouselSpec;
import com.eltetix.commerce.ad.config.impl.FeedSpec;
import com.eltetix.commerce.ad.config.impl.ThumbnailSpec;
import com.eltetix.commerce.ad.config.impl.IconSpec;
import com.eltetix.commerce.ad.config.impl.TencentExpressSpec;
import com.eltetix.commerce.ad.config.impl.VideoSpec;
import com.eltetix.commerce.ad.config.impl.BannerSizeSpec;
import com.eltetix.commerce.ad.config.impl.OverlaySpec;
import com.eltetix.commerce.ad.config.impl.FixedSizeSpec;
import com.eltetix.commerce.ad.config.impl.ScaledSpec;
import com.eltetix.commerce.ad.config.impl.ScaledPointSpec;
import com.eltetix.commerce.ad.config.impl.PointSizeSpec;
import com.eltetix.commerce.ad.config.impl.ScaledValueSpec;
import com.eltetix.commerce.ad.config.impl.ScreenSizeSpec;
import com.eltetix.commerce.ad.config.impl.ScreenAspectSpec;
import com.eltetix.commerce.ad.config.impl.AdConfigIndexed;
import com.eltetix.commerce.ad.config.impl.AdConfigSlotted;
import com.eltetix.commerce.ad.config.impl.AdConfigTagged;
import com.eltetix.commerce.ad.config.impl.AdConfigSized;
import com.eltetix.commerce.ad.config.impl.AdConfigContext;
import com.eltetix.commerce.ad.config.impl.ScreenAdConfig;
import com.eltetix.commerce.ad.config.impl.CodedSpec;
import com.eltetix.commerce.ad.config.impl.SplashSpec;
import com.eltetix.commerce.ad.config.impl.InterstitialSpec;
import com.eltetix.commerce.ad.config.impl.GoogleAdSpec;
import com.eltetix.commerce.ad.config.impl.RewardedSpec;
import com.eltetix.commerce.ad.config.impl.NativeSpec;
import com.eltetix.commerce.intercept.InterceptHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告工厂 用于 创建不同的 广告
 *
 */

public class AdFactory {
  /**
   * Walks the sources by index, so survivors keep their relative order; an empty input list
   * returns an empty, non-null list.
   */
  public static List<AdConfigInfo> buildAds(AdRequest2 adRequest, List<AdSourceConfig> adConfigList) {
    List<AdConfigInfo> baseAdConfigList = new ArrayList<>();
    for (int i = 0; i < adConfigList.size(); i++) {
      AdSourceConfig adSourceConfig = adConfigList.get(i);
      BaseAdConfig adConfig;

      // adConfig 配置是否拦截广告
      boolean filter = InterceptHelper.shouldInterceptByRule(adRequest, adSourceConfig);
      // The interception check runs before building, so an intercepted source never constructs a
      // spec; it then takes the same null path as an unsupported one.
      if (filter) {
        adConfig = null;
      } else {
        adConfig = buildAd(adRequest, adSourceConfig);
      }
      // Null here covers four cases: the source was intercepted, its ad source code is unknown,
      // its ad type code is unknown to that builder, or the Tencent builder found no config name.
      // All of them produce the same debug line and are dropped.
      if (adConfig == null) {
        Logger.logDebug("配置有误 或 不支持， 丢弃: " + adSourceConfig);
        continue;
      }
      // Only successfully built configs get their source config attached, so every element of the
      // returned list carries its originating `AdSourceConfig`.
      adConfig.setRequestParam(adSourceConfig);
      baseAdConfigList.add(adConfig);
    }
    return baseAdConfigList;
  }

  /**
   * 根据 广告配置 创建广告实例
   *
   * @param adSourceConfig 广告配置
   * @return {@link BaseAdConfig}
   */
  public static BaseAdConfig buildAd(AdRequest2 adRequest, AdSourceConfig adSourceConfig) {
    BaseAdConfig adConfig = null;
    // Supported source codes are 0, 1, 2, 3, 5, 6, 7, 8 and 10; any other code, such as 4 or 9,
    // falls to default and returns null.
    switch (adSourceConfig.getAdSource()) {
      case 0:
        adConfig = buildSlotAd(adSourceConfig);
        break;
      case 1:
        adConfig = buildBaseAd(adSourceConfig);
        break;
      case 2:
        adConfig = buildPlaceholderAd(adRequest, adSourceConfig);
        break;
      case 3:
        // Source 3 is the only branch that ignores the ad type, so any type code builds an
        // `AdConfigTagged` from the id alone.
        adConfig = new AdConfigTagged(adSourceConfig.getAdId());
        break;
      case 5:
        adConfig = buildAdMobAd(adRequest, adSourceConfig);
        break;
      case 6:
        adConfig = buildGameAd(adRequest, adSourceConfig);
        break;
      case 7:
        adConfig = buildTencentAd(adRequest, adSourceConfig);
        break;
      case 8:
        adConfig = buildFacebookAd(adRequest, adSourceConfig);
        break;
      case 10:
        adConfig = buildDirectAd(adRequest, adSourceConfig);
        break;
      default:
        break;
    }
    return adConfig;
  }

  private static BaseAdConfig buildFacebookAd(AdRequest2 adRequest, AdSourceConfig adSourceConfig) {
    BaseAdConfig adConfig = null;
    // Only types 2 and 6 are built, and both receive the raw integer size code unconverted; any
    // other type returns null.
    switch (adSourceConfig.getAdType()) {
      case 2:
        adConfig = new AdConfigSlotted(adSourceConfig.getAdId(), adSourceConfig.getAdSize());
        break;
      case 6:
        adConfig = new AdConfigIndexed(adSourceConfig.getAdId(), adSourceConfig.getAdSize());
        break;
    }
    return adConfig;
  }

  // 腾讯广告
  private static BaseAdConfig buildTencentAd(AdRequest2 adRequest, AdSourceConfig adSourceConfig) {
    BaseAdConfig adConfig = null;
    // `TextUtils.isEmpty` treats both null and "" as empty. The check sits before the type switch,
    // so in that case every Tencent type returns null: the error is logged but no exception is
    // thrown.
    if (TextUtils.isEmpty(SdkGlobals.getConfigName())) {
      Logger.logError("", new IllegalArgumentException("Tencent App Id is null !!!"));
      return null;
    }
    switch (adSourceConfig.getAdType()) {
      case 0:
        adConfig = new ThumbnailSpec(adSourceConfig.getAdId());
        break;
      case 2:
        adConfig = new IconSpec(adSourceConfig.getAdId());
        break;
      case 4:
        adConfig = new VideoSpec(adSourceConfig.getAdId());
        break;
      case 5:
        adConfig = new OverlaySpec(adSourceConfig.getAdId());
        break;
      case 6:
        adConfig = new CarouselSpec(adSourceConfig.getAdId());
        break;
      // 广点通 模板
      case 7:
        // For type 7 the size is resolved in three steps. The request's own `ADSize` wins.
        // Otherwise a point that is non-zero on either axis builds one, with a zero axis replaced
        // by -1 for width or -2 for height. Failing both, the config's size code is used. Example:
        // point (320, 0) gives ADSize(320, -2).
        ADSize adSize = adRequest.getAdSize();
        if (adSize == null) {
          // `getPoint()` is dereferenced without a null check, so a request with no `ADSize` must
          // supply a point here. A point of (0, 0) leaves `adSize` null and defers to
          // `defaultNativeSize`.
          if (adRequest.getPoint().x != 0 || adRequest.getPoint().y != 0) {
            int width = adRequest.getPoint().x != 0 ? adRequest.getPoint().x : -1;
            int height = adRequest.getPoint().y != 0 ? adRequest.getPoint().y : -2;
            adSize = new ADSize(width, height);
          }
        }
        adConfig =
            new TencentExpressSpec(
                adSourceConfig.getAdId(),
                adSize == null ? defaultNativeSize(adSourceConfig.getAdSize()) : adSize);
        break;
    }
    return adConfig;
  }

  private static BaseAdConfig buildGameAd(AdRequest2 adRequest, AdSourceConfig adSourceConfig) {
    BaseAdConfig adConfig = null;
    // Type 1 passes the raw size code through, while type 2 needs only the id; other types return
    // null.
    switch (adSourceConfig.getAdType()) {
      case 1:
        adConfig =
            new CodedSpec(adSourceConfig.getAdId(), adSourceConfig.getAdSize());
        break;
      case 2:
        adConfig = new SplashSpec(adSourceConfig.getAdId());
        break;
    }
    return adConfig;
  }

  private static BaseAdConfig buildAdMobAd(AdRequest2 adRequest, AdSourceConfig adSourceConfig) {
    BaseAdConfig adConfig = null;
    // Types 4, 5 and 6 depend on the request's context. Types 2, 7 and 9 combine the request's
    // point with the config's size code. Type 3 and codes above 10 return null.
    switch (adSourceConfig.getAdType()) {
      case 0:
        adConfig = new ScaledSpec(adSourceConfig.getAdId(), adSourceConfig.getAdSize());
        break;
      case 1:
        adConfig = new FixedSizeSpec(adSourceConfig.getAdId(), adSourceConfig.getAdSize());
        break;
      case 2:
        adConfig = new PointSizeSpec(adSourceConfig.getAdId(), adRequest.getPoint(), adSourceConfig.getAdSize());
        break;
      case 4:
        adConfig = new ScreenAdConfig(adRequest.getContext(), adSourceConfig.getAdId());
        break;
      case 5:
        adConfig = new ScreenSizeSpec(adRequest.getContext(), adSourceConfig.getAdId());
        break;
      case 6:
        adConfig = new ScreenAspectSpec(adRequest.getContext(), adSourceConfig.getAdId());
        break;
      case 7:
        adConfig = new ScaledPointSpec(adSourceConfig.getAdId(), adRequest.getPoint(), adSourceConfig.getAdSize());
        break;
      case 8:
        // This is the only spec built from the request's load count, alongside the id and the raw
        // size code.
        adConfig =
            new ScaledValueSpec(
                adSourceConfig.getAdId(), adRequest.getLoadAdCount(), adSourceConfig.getAdSize());
        break;
      case 9:
        adConfig = new BannerSizeSpec(adSourceConfig.getAdId(), adRequest.getPoint(), adSourceConfig.getAdSize());
        break;
      case 10:
        // Combines the source id with the request's own ad id (its adType) and point.
        adConfig = new AdConfigSized(adSourceConfig.getAdId(), adRequest.getAdType(), adRequest.getPoint());
        break;
    }
    return adConfig;
  }

  private static BaseAdConfig buildDirectAd(AdRequest2 adRequest, AdSourceConfig adSourceConfig) {
    BaseAdConfig adConfig = null;
    // Only types 4 and 6 are supported, and both need the request's context.
    switch (adSourceConfig.getAdType()) {
      case 4:
        adConfig = new ContextSpec(adRequest.getContext(), adSourceConfig.getAdId());
        break;
      case 6:
        adConfig = new AdConfigContext(adRequest.getContext(), adSourceConfig.getAdId());
        break;
    }
    return adConfig;
  }

  /**
   * Type 0 also needs the request's binder config; unlisted types return null.
   */
  private static BaseAdConfig buildPlaceholderAd(AdRequest2 adRequest, AdSourceConfig adSourceConfig) {
    BaseAdConfig adConfig = null;
    // Types 1 and 2 need only the id; any other type returns null.
    switch (adSourceConfig.getAdType()) {
      case 0:
        adConfig = new MopubNativeSpec(adSourceConfig.getAdId(), adRequest.getAdParams());
        break;
      case 1:
        adConfig = new PopupSpec(adSourceConfig.getAdId());
        break;
      case 2:
        adConfig = new FeedSpec(adSourceConfig.getAdId());
        break;
    }
    return adConfig;
  }

  private static BaseAdConfig buildBaseAd(AdSourceConfig adSourceConfig) {
    BaseAdConfig adConfig = null;
    // Type 1 is the only case here that converts the size code, via `toAdMobBannerSize`. Type 3
    // and any unlisted type return null.
    switch (adSourceConfig.getAdType()) {
      case 0:
        adConfig = new NativeSpec(adSourceConfig.getAdId());
        break;
      case 1:
        adConfig = new GoogleAdSpec(adSourceConfig.getAdId(), toAdMobBannerSize(adSourceConfig.getAdSize()));
        break;
      case 2:
        adConfig = new InterstitialSpec(adSourceConfig.getAdId());
        break;
      case 4:
        adConfig = new RewardedSpec(adSourceConfig.getAdId());
        break;
    }
    return adConfig;
  }

  private static BaseAdConfig buildSlotAd(AdSourceConfig adSourceConfig) {
    BaseAdConfig adConfig = null;
    // Type 1 converts its size code through `toFacebookBannerSize`; types 0, 2 and 3 use the id
    // alone.
    switch (adSourceConfig.getAdType()) {
      case 0:
        adConfig = new DrawerSpec(adSourceConfig.getAdId());
        break;
      case 1:
        adConfig = new FacebookAdSpec(adSourceConfig.getAdId(), toFacebookBannerSize(adSourceConfig.getAdSize()));
        break;
      case 2:
        adConfig = new BannerSpec(adSourceConfig.getAdId());
        break;
      case 3:
        adConfig = new ListSpec(adSourceConfig.getAdId());
        break;
    }
    return adConfig;
  }

  /**
   * Convert configured banner sizes into Facebook equivalents.
   */
  public static AdSize toFacebookBannerSize(int adSize) {
    // Only code 1 maps to the 50-high banner. Every other value, including 0, 2 and negative
    // codes, maps to the 90-high banner.
    switch (adSize) {
      case 1:
        return AdSize.BANNER_HEIGHT_50;
      case 2:
        return AdSize.BANNER_HEIGHT_90;
      default:
        return AdSize.BANNER_HEIGHT_90;
    }
  }

  /**
   * Convert configured banner sizes into AdMob equivalents.
   */
  @SuppressWarnings("deprecation")
  public static com.google.android.gms.ads.AdSize toAdMobBannerSize(int adSize) {
    // Codes 0, 2, 3 and 5 are mapped explicitly. Any other code, for example 1 or 4, falls back to
    // BANNER, the same as code 0. The deprecation suppression covers SMART_BANNER.
    switch (adSize) {
      case 0:
        return com.google.android.gms.ads.AdSize.BANNER;
      case 2:
        return com.google.android.gms.ads.AdSize.LEADERBOARD;
      case 3:
        return com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
      case 5:
        return com.google.android.gms.ads.AdSize.SMART_BANNER;
      default:
        return com.google.android.gms.ads.AdSize.BANNER;
    }
  }

  // Tencent 模板
  private static ADSize defaultNativeSize(int size) {
    // 高度从配置获取 没有使用默认
    switch (size) {
      // Width is -1 in every branch, and only the height varies with the code. Code 1 gives 60,
      // code 5 gives -2, and any other code gives 450. Example: code 3 yields ADSize(-1, 450).
      case 1:
        return new ADSize(-1, 60);
      case 5:
        return new ADSize(-1, -2);
      default:
        return new ADSize(-1, 450);
    }
  }
}

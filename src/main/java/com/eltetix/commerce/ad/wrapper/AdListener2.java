/*
 * Callback base class in which every event method is empty, so a subclass overrides only the
 * events it needs. Load and fail events receive the AdWrapperApi interface, while click,
 * impression and video events receive the concrete AdWrapper.
 */
package com.eltetix.commerce.ad.wrapper;

public abstract class AdListener2 {
    // 通用事件
    public void onAdLoaded(AdWrapperApi wrapper) {};

    public void onAdFail(AdWrapperApi wrapper) {}

    public void onAdClick(AdWrapper wrapper) {}

    public void onAdImpression(AdWrapper wrapper) {}

    // 视频事件
    public void onAdMediaPrepared(AdWrapper wrapper) {}

    public void onAdDismiss(AdWrapper wrapper) {}

    public void onAdDisplayed(AdWrapper wrapper) {}

    public void onAdRewarded(AdWrapper wrapper) {}

    public void onAdEnded(AdWrapper wrapper) {}

}

/*
 * Exposes one TikTok native ad's assets and dislike dialog by delegating to the TTNativeAd. It
 * registers itself as the ad's interaction listener, so clicks and impressions go to the
 * TikTokNativeLoader's notify methods. Unlike FeedAdWrapper, the loader learns only that an event
 * happened, not which wrapper raised it.
 */
package com.eltetix.commerce.ad.wrapper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.eltetix.commerce.ad.loader.TikTokNativeLoader;
import com.eltetix.commerce.core.widget.ArrayUtils;

import java.util.List;

/**
 * Wraps a TTNativeAd and forwards its interaction events to the loader.
 */
public class NativeAdWrapper implements TTNativeAd.AdInteractionListener {
    private TTNativeAd nativeAd;
    /**
     * Receives every click and impression from this ad once views are registered.
     */
    private TikTokNativeLoader loader;

    public NativeAdWrapper(TikTokNativeLoader loader, TTNativeAd nativeAd) {
        this.loader = loader;
        this.nativeAd = nativeAd;
    }

    public Bitmap getAdLogo() {
        return nativeAd.getAdLogo();
    }

    public String getButtonText() {
        return nativeAd.getButtonText();
    }

    public String getTitle() {
        return nativeAd.getTitle();
    }

    public String getDescription() {
        return nativeAd.getDescription();
    }

    public TTImage getIcon() {
        return nativeAd.getIcon();
    }

    public List<TTImage> getImageList() {
        return nativeAd.getImageList();
    }

    public TTAdDislike getDislikeDialog(Activity ctx) {
        // The Activity is passed straight to the SDK to build the dialog.
        return nativeAd.getDislikeDialog(ctx);
    }

    /**
     * 传入用来於与用户交互的 views，来完成自定义渲染的工作
     */
    public void registerClickViews(ViewGroup container, View... clickViews) {
        // Each given view counts as both a click view and a creative view.
        registerClickAndCreativeViews(container, clickViews, clickViews);
    }

    /**
     * Register clicking and creative views
     */
    public void registerClickAndCreativeViews(
        ViewGroup container, View[] clickViews, View[] creativeViews
    ) {
        // Null arrays become null lists rather than empty ones and reach the SDK unchanged.
        List<View> clicks = clickViews == null ? null : ArrayUtils.toArrayList(clickViews);
        List<View> creatives = creativeViews == null ? null : ArrayUtils.toArrayList(creativeViews);
        // Registering this as listener wires the callbacks below; nothing reaches the loader
        // before this call.
        nativeAd.registerViewForInteraction(container, clicks, creatives, this);
    }

    @Override
    public void onAdClicked(View view, TTNativeAd nativeAd) {
        // Both click kinds end in one notifyClick; the view and ad arguments are not passed on.
        loader.notifyClick();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
        loader.notifyClick();
    }

    @Override
    public void onAdShow(TTNativeAd nativeAd) {
        // The SDK's show callback is counted as an impression.
        loader.notifyImpression();
    }
}

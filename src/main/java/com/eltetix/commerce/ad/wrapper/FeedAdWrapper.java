/*
 * Exposes one TikTok feed ad's content by delegating each getter to the TTFeedAd. Once views are
 * registered, it also serves as the ad's interaction listener. Each click, on a click or a
 * creative view, and each show is then reported to the owning TikTokFeedLoader with this wrapper
 * as the argument, so the loader knows which ad in a batch fired.
 */
package com.eltetix.commerce.ad.wrapper;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.eltetix.commerce.ad.loader.TikTokFeedLoader;
import com.eltetix.commerce.core.widget.ArrayUtils;

import java.util.List;

public class FeedAdWrapper implements TTNativeAd.AdInteractionListener {
    private TTFeedAd feedAd;
    private TikTokFeedLoader loader;

    public FeedAdWrapper(TikTokFeedLoader loader, TTFeedAd nativeAd) {
        this.loader = loader;
        this.feedAd = nativeAd;
    }

    /**
     * Every getter delegates directly, so a wrapper built with a null ad throws
     * NullPointerException on first use.
     */
    public int getImageMode() {
        return feedAd.getImageMode();
    }

    public View getAdView() {
        return feedAd.getAdView();
    }

    public Bitmap getAdLogo() {
        return feedAd.getAdLogo();
    }

    public String getButtonText() {
        return feedAd.getButtonText();
    }

    public String getTitle() {
        return feedAd.getTitle();
    }

    public String getDescription() {
        return feedAd.getDescription();
    }

    public String getSource() {
        return feedAd.getSource();
    }

    public TTImage getIcon() {
        return feedAd.getIcon();
    }

    public List<TTImage> getImageList() {
        return feedAd.getImageList();
    }

    public void registerClickViews(ViewGroup container, View... clickViews) {
        // The same views serve as both click and creative views.
        registerClickAndCreativeViews(container, clickViews, clickViews);
    }

    public void registerClickAndCreativeViews(
        ViewGroup container, View[] clickViews, View[] creativeViews
    ) {
        // A null array becomes a null list, not an empty one, and is handed to the SDK unchanged.
        List<View> clicks = clickViews == null ? null : ArrayUtils.toArrayList(clickViews);
        List<View> creatives = creativeViews == null ? null : ArrayUtils.toArrayList(creativeViews);
        // Passing this as the listener is what routes the SDK callbacks below to the loader;
        // without registration no click or show is reported.
        feedAd.registerViewForInteraction(container, clicks, creatives, this);
    }

    @Override
    public void onAdClicked(View view, TTNativeAd nativeAd) {
        // Plain and creative clicks are recorded the same way, each passing this wrapper.
        loader.markFeedAdClicked(this);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
        loader.markFeedAdClicked(this);
    }

    @Override
    public void onAdShow(TTNativeAd nativeAd) {
        // The show event goes to showFeedAd, separate from the click path.
        loader.showFeedAd(this);
    }
}

/*
 * Loads a batch of feed ads through the TTAdSdk and reports events per ad instead of per load.
 * onFeedAdLoad wraps the returned list in a FeedAdList built with this loader, stores it with
 * setExtra and calls showFeedList. showFeedAd and markFeedAdClicked each take one FeedAdWrapper
 * and tell the callback whether that ad was already exposed or clicked. The base showAd,
 * notifyClick and notifyImpression are overridden to throw, so the per-ad methods are the way to
 * report.
 */
package com.eltetix.commerce.ad.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.eltetix.commerce.core.Logger;
import com.eltetix.commerce.ad.config.impl.ScaledValueSpec;
import com.eltetix.commerce.ad.loader2.BaseAdLoader;
import com.eltetix.commerce.ad.wrapper.FeedAdList;
import com.eltetix.commerce.ad.wrapper.FeedAdWrapper;

import java.util.List;

/**
 * <pre>
 *     desc   : TikTok 信息流广告加载器
 * </pre>
 */
public class TikTokFeedLoader extends BaseAdLoader<ScaledValueSpec> implements TTAdNative.FeedAdListener {

    /**
     * Set once showFeedList has reported; any later call reports nothing.
     */
    private boolean feedAdsShown = false;
    /**
     * Keyed by FeedAdWrapper.hashCode(); true once a click on that ad has been reported. Wrappers
     * with equal hash codes share one flag.
     */
    private SparseBooleanArray clickFlags = new SparseBooleanArray();
    /**
     * Keyed the same way; true once an exposure of that ad has been reported.
     */
    private SparseBooleanArray exposureFlags = new SparseBooleanArray();

    public TikTokFeedLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd() {
        final ScaledValueSpec ad = getAd();
        final String placeId = getAdId();
        // A null spec fails here, since the request reads its count and sizes from it.
        if (ad == null || TextUtils.isEmpty(placeId)) {
            onLoadFailed();
        } else {
            // Requests ad.getValue() ads, with the base width and scaled width as the accepted
            // image size.
            TTAdSdk.getAdManager()
                    .createAdNative(getContext())
                    .loadFeedAd(new AdSlot.Builder()
                            .setCodeId(placeId)
                            .setAdCount(ad.getValue())
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(ad.getBaseWidth(), ad.getScaledWidth())
                            .build(), this);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        Logger.logDebug("TikTokFeedLoader#onAdFailedToLoad()"
                + " errorCode=" + errorCode + ", errorMsg: " + message);
        onLoadFailed();
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // A null or empty list counts as a failed load.
        final boolean empty = list == null || list.size() == 0;
        if (empty) {
            onLoadFailed();
            return;
        }
        final FeedAdList feedAdList = new FeedAdList(this, list);
        setExtra(feedAdList);
        showFeedList(feedAdList.getFeedAds());
    }

    public void showFeedList(List<FeedAdWrapper> feedList) {
        // Removes any pending run of this loader from mainHandler before reporting.
        mainHandler.removeCallbacks(this);

        // Reports a fill (onAdShown) once per wrapper, each time with the same adInfo; three ads give three
        // calls. With no callback nothing is reported and the flag stays false.
        if (callback != null && !feedAdsShown) {
            for (FeedAdWrapper feed : feedList) {
                callback.onAdShown(adInfo);
            }
            feedAdsShown = true;
        }
    }

    public void showFeedAd(FeedAdWrapper feed) {
        if (callback != null) {
            // The second argument says whether this ad was exposed before. The first call for a
            // wrapper passes false and stores true, so each later call for it passes true.
            callback.onAdPlayed(adInfo, exposureFlags.get(feed.hashCode(), false));
            exposureFlags.put(feed.hashCode(), true);
        }
    }

    public void markFeedAdClicked(FeedAdWrapper feed) {
        if (callback != null) {
            // Same pattern for clicks: the first click on a wrapper passes false and repeats pass
            // true, reported through callback.onAdLoaded.
            callback.onAdLoaded(adInfo, clickFlags.get(feed.hashCode(), false));
            clickFlags.put(feed.hashCode(), true);
        }
    }

    @Override
    public void showAd() {
        // Throws so the whole-load path is not used; feed results go through showFeedList.
        throw new IllegalStateException("Call onLoaderAdFinished(List<TikTokFeedAdWrapper> feedList) instead.");
    }

    @Override
    public void notifyClick() {
        throw new IllegalStateException("Call onLoaderAdClick(TikTokFeedAdWrapper feed) instead.");
    }

    @Override
    public void notifyImpression() {
        throw new IllegalStateException("Call onLoaderAdImpression(TikTokFeedAdWrapper feed) instead.");
    }
}

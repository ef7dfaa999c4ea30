/*
 * Wraps a batch of TikTok feed ads, turning each TTFeedAd into a FeedAdWrapper in input order.
 * Every wrapper shares this list's loader, so clicks and shows report back to it.
 */
package com.eltetix.commerce.ad.wrapper;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.eltetix.commerce.ad.loader.TikTokFeedLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedAdList {
    private List<FeedAdWrapper> feedAds = new ArrayList<>();
    private TikTokFeedLoader loaderParam;

    public FeedAdList(TikTokFeedLoader loaderParam, List<TTFeedAd> nativeAds) {
        this.loaderParam = loaderParam;
        // nativeAds must be non-null; a null element is still wrapped and fails only when that
        // wrapper's ad is used.
        for (TTFeedAd ad : nativeAds) {
            feedAds.add(new FeedAdWrapper(loaderParam, ad));
        }
    }

    public List<FeedAdWrapper> getFeedAds() {
        // The live list is returned, so changes made by callers alter this object.
        return feedAds;
    }
}

/*
 * Loads feed ads for a single slot and turns the resulting bus events into callback calls. fetch
 * asks AdManager2 to load the slot, and the AdLoadEvent or FailEvent posted for it is filtered by
 * slot id on the main thread. On load, the stored ad is read back and each feed ad is wrapped with
 * the ad's load time. The list is delivered once per ad instance. release must be called when
 * done, because the constructor has already subscribed.
 */
package com.quick.screenlock.ad.feed.impl;

import android.util.SparseArray;

import com.quick.screenlock.DebugLog;
import com.quick.screenlock.ad.feed.AdDelegateFactory;
import com.quick.screenlock.ad.feed.FeedAdItem;
import com.quick.screenlock.ad.feed.FeedAdListener;
import com.eltetix.commerce.ad.wrapper.AdWrapperApi;
import com.eltetix.commerce.ad.wrapper.FeedAdWrapper;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.events.AdLoadEvent;
import com.eltetix.commerce.adhelper.events.FailEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relays load and failure events for one ad slot to the callback. It registers itself on the
 * default EventBus as soon as it is constructed, until release().
 */
public class FeedAdFetcher implements FeedAdListener {
    private int slotId;
    private FeedAdListener.Callback callback;
    /**
     * Held weakly so the fetcher does not keep a delivered ad alive; it serves only to spot
     * repeated events for the same ad.
     */
    private WeakReference<AdWrapperApi> adRef;

    public FeedAdFetcher(int slotId, FeedAdListener.Callback callback) {
        this.slotId = slotId;
        this.callback = callback;
        EventBus.getDefault().register(this);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        // Both handlers check for a null callback, so nothing reaches the old callback after this.
        callback = null;
    }

    @Override
    public void fetch(int keepLoader) {
        SparseArray<Object> data = new SparseArray<>();
        AdManager2.getInstance().loadAd(slotId, AdDelegateFactory.create(data, keepLoader));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadedEvent(AdLoadEvent event) {
        if (event.adId == slotId && callback != null) {
            AdWrapperApi api = AdManager2.getInstance().getAd(slotId);
            if (api != null && api.getFeedAdList() != null) {
                // A second event for the same ad object is dropped. A new object, or one whose
                // reference has been cleared, is delivered again.
                if (adRef == null || api != adRef.get()) {
                    adRef = new WeakReference<>(api);
                    List<FeedAdItem> items = new ArrayList<>();
                    for (FeedAdWrapper wrapper : api.getFeedAdList().getFeedAds()) {
                        FeedAdItem item = new FeedAdItem(wrapper, api.getLoadTime());
                        items.add(item);
                    }

                    callback.onAdsLoaded(items);
                }
            } else {
                DebugLog.warn("FeedAdFetcher#ad type not supported");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdFiledEvent(FailEvent event) {
        if (event.adId == slotId) {
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }
}

package com.quick.screenlock.ad.feed;

import java.util.List;

public interface FeedAdListener {
    void fetch(int keepLoader);

    interface Callback {
        void onAdsLoaded(List<FeedAdItem> ads);

        void onAdFailed();
    }
}

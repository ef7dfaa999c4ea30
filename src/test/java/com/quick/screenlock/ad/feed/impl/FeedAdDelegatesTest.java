package com.quick.screenlock.ad.feed.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.eltetix.commerce.ad.loader.TikTokFeedLoader;
import com.eltetix.commerce.ad.wrapper.FeedAdList;
import com.eltetix.commerce.ad.wrapper.FeedAdWrapper;
import com.imageloader.core.AdRequestOptions;
import com.quick.screenlock.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedAdDelegatesTest {

    /** Two feed ads of the ad SDK stand-in: a large-image one and a video one. */
    private static List<FeedAdWrapper> loadFeedAds(Application app) {
        List<TTFeedAd> loaded = new ArrayList<>();
        TTAdSdk.getAdManager().createAdNative(app).loadFeedAd(
                new AdSlot.Builder().setCodeId("lock_feed").setAdCount(2).build(),
                new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> ads) {
                        loaded.addAll(ads);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return new FeedAdList(new TikTokFeedLoader(app), loaded).getFeedAds();
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerAndVideoRowsBindTheirAdsAndPassOnTheRemoveClick() {
        Application app = RuntimeEnvironment.getApplication();
        List<FeedAdWrapper> ads = loadFeedAds(app);
        FeedAdWrapper bannerAd = ads.get(0);
        FeedAdWrapper videoAd = ads.get(1);
        List<FeedAdWrapper> removed = new ArrayList<>();
        AdClickListener listener = (position, ad) -> removed.add(ad);
        BannerAdDelegate banner = new BannerAdDelegate(new AdRequestOptions.Builder()
                .placeholder(R.drawable.locker_common_ad_banner).error(R.drawable.locker_common_ad_banner).build(), listener);
        VideoAdDelegate video = new VideoAdDelegate(listener);
        // Each ad has exactly one row kind.
        assertTrue(banner.accept(bannerAd));
        assertFalse(video.accept(bannerAd));
        assertTrue(video.accept(videoAd));
        assertFalse(banner.accept(videoAd));

        FrameLayout parent = new FrameLayout(app);
        RecyclerView.ViewHolder bannerRow = banner.createViewHolder(app, parent);
        banner.bindViewHolder(bannerRow, bannerAd);
        assertEquals(bannerAd.getDescription(), text(bannerRow, R.id.tv_msg_item_title));
        assertEquals(bannerAd.getTitle(), text(bannerRow, R.id.tv_from));
        bannerRow.itemView.findViewById(R.id.iv_remove).performClick();

        RecyclerView.ViewHolder videoRow = video.createViewHolder(app, parent);
        video.bindViewHolder(videoRow, videoAd);
        FrameLayout container = videoRow.itemView.findViewById(R.id.fl_banner_video);
        assertEquals(1, container.getChildCount());
        videoRow.itemView.findViewById(R.id.iv_remove).performClick();

        assertEquals(Arrays.asList(bannerAd, videoAd), removed);
    }
}

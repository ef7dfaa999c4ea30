package com.eltetix.commerce.loader;

import static com.eltetix.commerce.ads.factory.AdTestSupport.fill;
import static com.eltetix.commerce.ads.factory.AdTestSupport.idle;
import static com.eltetix.commerce.ads.factory.AdTestSupport.run;
import static com.eltetix.commerce.ads.factory.AdTestSupport.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ad.unbind.listener.UnBindFullScreenVideo;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.eltetix.commerce.ad.ExpressAdWrapper;
import com.eltetix.commerce.ad.wrapper.FeedAdList;
import com.eltetix.commerce.ad.wrapper.FeedAdWrapper;
import com.eltetix.commerce.ad.wrapper.InterstitialAdWrapper;
import com.eltetix.commerce.ad.wrapper.NativeAdWrapper;
import com.eltetix.commerce.ad.wrapper.SplashAdWrapper;
import com.eltetix.commerce.ad.wrapper.UnityAdObject;
import com.eltetix.commerce.ads.factory.AdTestSupport;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADDataAdapter;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoaderExecutorTest {
    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Sources are tried in the server's order; a failing source hands on to the next; none left is a fail. */
    @Test
    public void waterfallFallsBackInOrderAndFailsWhenNoSourceFills() {
        AdTestSupport.Heard heard = run(activity, source(" ", 5, 7), source("900000001", 7, 7), source("900000002", 5, 7));
        assertTrue(heard.loaded.getAdObject() instanceof NativeExpressADView);
        assertEquals(Collections.singletonList("loaded"), heard.events);

        AdTestSupport.Heard none = run(activity, source(" ", 5, 7), source("900000003", 4, 0));
        assertEquals(Collections.singletonList("fail"), none.events);
    }

    /** Each network's (source, type) code reaches that network's loader and format (AdMob: 0 native, 2 interstitial, 4 rewarded). */
    @Test
    public void eachSourceAndTypeLoadsItsNetworksFormat() {
        assertTrue(fill(activity, 0, 0) instanceof com.facebook.ads.NativeAd);
        assertTrue(fill(activity, 0, 1) instanceof com.facebook.ads.AdView);
        assertTrue(fill(activity, 0, 2) instanceof com.facebook.ads.InterstitialAd);
        assertTrue(fill(activity, 0, 3) instanceof com.facebook.ads.NativeBannerAd);
        assertTrue(fill(activity, 1, 0) instanceof com.google.android.gms.ads.formats.UnifiedNativeAd);
        assertTrue(fill(activity, 1, 1) instanceof com.google.android.gms.ads.AdView);
        assertTrue(fill(activity, 1, 2) instanceof com.google.android.gms.ads.InterstitialAd);
        assertTrue(fill(activity, 1, 4) instanceof com.google.android.gms.ads.rewarded.RewardedAd);
        assertTrue(fill(activity, 2, 0) instanceof com.mopub.nativeads.NativeAd);
        assertTrue(fill(activity, 2, 1) instanceof MoPubView);
        assertTrue(fill(activity, 3, 0) instanceof UnityAdObject);
        assertTrue(fill(activity, 6, 1) instanceof com.baidu.mobads.AdView);
        assertTrue(fill(activity, 6, 2) instanceof com.baidu.mobads.InterstitialAd);
        assertTrue(fill(activity, 8, 2) instanceof UnBindFullScreenVideo);
        assertTrue(fill(activity, 8, 6) instanceof UnBindFullScreenVideo);
        assertTrue(fill(activity, 10, 4) instanceof KsRewardVideoAd);
        assertTrue(fill(activity, 10, 6) instanceof KsFullScreenVideoAd);
        assertTrue(fill(activity, 5, 0) instanceof NativeAdWrapper);
        assertTrue(fill(activity, 5, 1) instanceof TTBannerAd);
        assertTrue(fill(activity, 5, 2) instanceof ExpressAdWrapper);
        assertTrue(fill(activity, 5, 4) instanceof TTRewardVideoAd);
        assertTrue(fill(activity, 5, 5) instanceof TTSplashAd);
        assertTrue(fill(activity, 5, 6) instanceof TTFullScreenVideoAd);
        assertTrue(fill(activity, 5, 7) instanceof TTNativeExpressAd);
        assertTrue(fill(activity, 5, 8) instanceof FeedAdList);
        assertTrue(fill(activity, 5, 9) instanceof TTNativeExpressAd);
        assertTrue(fill(activity, 5, 10) instanceof TTNativeExpressAd);
        assertTrue(fill(activity, 7, 0) instanceof NativeUnifiedADDataAdapter);
        assertTrue(fill(activity, 7, 2) instanceof UnifiedInterstitialAD);
        assertTrue(fill(activity, 7, 4) instanceof RewardVideoAD);
        assertTrue(fill(activity, 7, 5) instanceof SplashAdWrapper);
        assertTrue(fill(activity, 7, 6) instanceof InterstitialAdWrapper);
        assertTrue(fill(activity, 7, 7) instanceof NativeExpressADView);
    }

    /** A MoPub interstitial fills, and showing it reports impression then dismiss. */
    @Test
    public void mopubInterstitialFillsAndShows() {
        AdTestSupport.Heard heard = run(activity, source("900000004", 2, 2));
        ((MoPubInterstitial) heard.loaded.getAdObject()).show();
        idle();
        assertEquals(Arrays.asList("loaded", "impression", "dismiss"), heard.events);
    }

    /** A shown ad reports impression, a click reports click (not crossed), for feed and express ads. */
    @Test
    public void shownAndClickedAdsReportImpressionThenClick() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        AdTestSupport.Heard feed = run(activity, source("900000005", 5, 8));
        FeedAdWrapper feedAd = ((FeedAdList) feed.loaded.getAdObject()).getFeedAds().get(0);
        FrameLayout container = new FrameLayout(activity);
        Button button = new Button(activity);
        container.addView(button);
        feedAd.registerClickViews(container, button);
        root.addView(container);
        button.performClick();
        idle();
        assertEquals(Arrays.asList("loaded", "impression", "click"), feed.events);

        AdTestSupport.Heard express = run(activity, source("900000006", 7, 7));
        View view = (View) express.loaded.getAdObject();
        root.addView(view);
        view.performClick();
        idle();
        assertEquals(Arrays.asList("loaded", "impression", "click"), express.events);
    }
}

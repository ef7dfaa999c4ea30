package com.quick.screenlock.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.eltetix.commerce.Analytics;
import com.eltetix.commerce.ad.loader.TikTokNativeLoader;
import com.eltetix.commerce.ad.wrapper.NativeAdWrapper;
import com.quick.screenlock.LockScreenSdk;
import com.quick.screenlock.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonNativeAdViewTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Analytics.init(app, "lock-test");
        LockScreenSdk.init(app, (name, data) -> { });
    }

    private static String text(ViewGroup card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void nativeAdCardShowsTheAdAndItsCloseButtonCallsTheListener() {
        List<TTNativeAd> loaded = new ArrayList<>();
        TTAdSdk.getAdManager().createAdNative(app).loadNativeAd(new AdSlot.Builder().setCodeId("lock_native").build(),
                new TTAdNative.NativeAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onNativeAdLoad(List<TTNativeAd> ads) {
                        loaded.addAll(ads);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        NativeAdWrapper ad = new NativeAdWrapper(new TikTokNativeLoader(app), loaded.get(0));

        CommonNativeAdView card = (CommonNativeAdView) LayoutInflater.from(app)
                .inflate(R.layout.locker_common_native_ad, new FrameLayout(app), false);
        card.bindAd(ad);
        assertEquals(ad.getTitle(), text(card, R.id.tv_ad_title));
        assertEquals(ad.getDescription(), text(card, R.id.tv_ad_content));
        assertEquals(ad.getButtonText(), text(card, R.id.btn_ad_action));
        assertNotNull(((ImageView) card.findViewById(R.id.iv_ad_choice)).getDrawable());

        boolean[] closed = {false};
        card.setCloseListener(() -> closed[0] = true);
        card.findViewById(R.id.iv_ad_close).performClick();
        assertTrue(closed[0]);
    }

    @Test
    public void ctaShimmerRunsOnScreenPausesOnANetworkChangeAndStopsWhenRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlashTextView button = new FlashTextView(activity, null);
        button.setText("查看详情");
        activity.setContentView(button, new ViewGroup.LayoutParams(400, 100));
        shadowOf(Looper.getMainLooper()).idle();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));

        // The first frame starts the sweep, which redraws the button as it moves.
        button.draw(canvas);
        assertTrue(sweeps(button));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sweeps(button));
        button.draw(canvas);
        assertTrue(sweeps(button));

        ((ViewGroup) button.getParent()).removeView(button);
        button.draw(canvas);
        assertFalse(sweeps(button));
    }

    private static boolean sweeps(FlashTextView button) {
        shadowOf(button).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(button).wasInvalidated();
    }
}

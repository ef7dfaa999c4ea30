package com.eltetix.commerce.nativead;

import static com.eltetix.commerce.ads.factory.AdTestSupport.run;
import static com.eltetix.commerce.ads.factory.AdTestSupport.source;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.eltetix.commerce.ads.factory.AdTestSupport;
import com.mopub.nativeads.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdFactoryTest {
    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    /** A MoPub native ad's view, once shown and clicked, reports the impression and the click. */
    @Test
    public void mopubNativeViewReportsImpressionAndClick() throws Exception {
        AdTestSupport.setUp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdTestSupport.Heard heard = run(activity, source("900000007", 2, 0));
        View view = NativeAdFactory.createAdView(activity, (NativeAd) heard.loaded.getAdObject());
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(view);
        view.performClick();
        AdTestSupport.idle();
        assertEquals(Arrays.asList("loaded", "impression", "click"), heard.events);
    }
}

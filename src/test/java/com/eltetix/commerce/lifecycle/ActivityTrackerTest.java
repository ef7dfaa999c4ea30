package com.eltetix.commerce.lifecycle;

import static com.eltetix.commerce.ads.factory.AdTestSupport.fill;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.eltetix.commerce.ad.wrapper.AdWrapper;
import com.eltetix.commerce.ads.factory.AdTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityTrackerTest {
    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    /** Once the library is set up, listeners hear activity resumes and ad fills. */
    @Test
    public void listenersHearResumesAndFills() throws Exception {
        AdTestSupport.setUp();
        final List<String> heard = new ArrayList<>();
        ActivityTracker.getInstance().addListener(new ActivityEventListener() {
            @Override
            public void onResumed(Activity activity) {
                heard.add("resumed");
            }

            @Override
            public void onAdShow(Application application, AdWrapper adWrapper) {
                heard.add("ad shown");
            }

            @Override
            public void onAdHide(Application application, AdWrapper adWrapper) {
                heard.add("ad hidden");
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        fill(activity, 5, 7);
        assertEquals(Arrays.asList("resumed", "ad shown"), heard);
    }
}

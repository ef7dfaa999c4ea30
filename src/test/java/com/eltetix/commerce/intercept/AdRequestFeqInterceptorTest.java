package com.eltetix.commerce.intercept;

import static com.eltetix.commerce.ads.factory.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.eltetix.commerce.ads.factory.AdRequest2;
import com.eltetix.commerce.ads.factory.AdTestSupport;
import com.eltetix.commerce.loader.LoaderExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.eltetix.commerce")
public class AdRequestFeqInterceptorTest {
    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    /** Each failed request of a module blocks it 3^n minutes (n = failures in a row); success lifts it. */
    @Test
    public void failuresBackOffThreeToTheNMinutesAndSuccessClears() throws Exception {
        Application app = AdTestSupport.setUp();
        AdRequestFeqInterceptor interceptor = new AdRequestFeqInterceptor();
        AdRequest2 request = AdTestSupport.request(app, 4242).addResult(interceptor);

        AdTestSupport.Heard heard = new AdTestSupport.Heard();
        request.setListener(heard);
        new LoaderExecutor(request).onAdsLoaded(Collections.emptyList());
        idle();
        assertTrue("a no-fill counts as a failure", interceptor.isIntercepted(request));

        request.setListener(heard);
        new LoaderExecutor(request).start();
        idle();
        assertEquals("an intercepted request fails at once", Collections.nCopies(2, "fail"), heard.events);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3).plusSeconds(1));
        assertFalse(interceptor.isIntercepted(request));
        interceptor.onAdFail(request);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(8));
        assertTrue("the second failure blocks 9 minutes", interceptor.isIntercepted(request));

        interceptor.onAdSuccess(request);
        assertFalse(interceptor.isIntercepted(request));
        interceptor.onAdFail(AdTestSupport.request(app, 4243));
        assertFalse("modules back off apart", interceptor.isIntercepted(request));
    }
}

package a.lucky4u.earn.wifimoney.ads;

import static com.eltetix.commerce.ads.factory.AdTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.SparseArray;

import a.lucky4u.earn.wifimoney.ads.loader.FullScreenVideoAdLoader;

import com.eltetix.commerce.ad.autoclean.AutoCleanAdLoader;
import com.eltetix.commerce.ad.wrapper.AdWrapper;
import com.eltetix.commerce.ads.factory.AdTestSupport;
import com.eltetix.commerce.adhelper.AdManager2;
import com.eltetix.commerce.adhelper.events.AdLoadEvent;
import com.eltetix.commerce.adhelper.events.FailEvent;
import com.eltetix.commerce.adhelper.loaders.AdLoaderRegistry;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.BindException;
import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The app's ad slots reach their loaders through the ad library, and the server stand-in's sources fill them. */
@RunWith(RobolectricTestRunner.class)
public class AppAdsTest {
    private StubServer server;
    private AdTestSupport.Recorder recorder;

    @Before
    public void setUp() throws Exception {
        // The port of an earlier test is kept (some classes read the wifimoney.server setting once); a server that
        // an earlier test left running there is used as it is.
        String earlier = System.getProperty("wifimoney.server");
        try {
            server = StubServer.start(earlier == null ? 0 : URI.create(earlier).getPort());
            System.setProperty("wifimoney.server", server.url());
        } catch (BindException stillServed) {
            server = null;
        }
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        recorder = new AdTestSupport.Recorder();
    }

    @After
    public void tearDown() {
        recorder.stop();
        RxJavaPlugins.reset();
        if (server != null) server.close();
    }

    @Test
    public void aVideoSlotLoadsAndCarriesWhoAskedForIt() {
        int slot = AppAds.INSTANCE.getSCRATCH_CARD_VIDEO_TIME_LIMIT_AD();
        Bundle asker = new Bundle();
        asker.putString("ACTIVITY_TAG", "ScratchCardActivity");
        SparseArray<Object> extras = new SparseArray<>();
        extras.put(FullScreenVideoAdLoader.TYPE_DATA_INT, asker);

        AdManager2.getInstance().loadAd(slot, extras);
        idle();

        assertEquals(slot, recorder.of(AdLoadEvent.class).get(0).adId);
        assertTrue(AdManager2.getInstance().getAd(slot).hasToutiaoRewardVideo());
        AdWrapper loaded = (AdWrapper) AdLoaderRegistry.getLoader(slot).getAd();
        assertEquals("ScratchCardActivity", loaded.getRequestParam().getExtras()
                .getBundle(FullScreenVideoAdLoader.TYPE_DATA_STRING).getString("ACTIVITY_TAG"));
    }

    @Test
    public void aNativeSlotShowsAtMostEightTimesADay() {
        int slot = AppAds.LUCK_PAN_COIN_5_DIALOG;
        assertNotSame(AdLoaderRegistry.getLoader(slot), AdLoaderRegistry.getLoader(AppAds.LUCK_PAN_COIN_50_DIALOG));
        for (int shown = 0; shown < 8; shown++) {
            AdManager2.getInstance().loadAd(slot);
            idle();
            assertTrue(AdManager2.getInstance().getAd(slot).hasTtNativeExpressAd());
            AdManager2.getInstance().consumeAd(slot);
        }
        assertEquals(8, recorder.of(AdLoadEvent.class).size());

        AdManager2.getInstance().loadAd(slot);
        assertEquals(AdManager2.ERROR_INTERCEPTED, recorder.of(FailEvent.class).get(0).errorCode);
    }

    /** The start-up gives the ad library's own placements their ids: the auto-clean screen's ad loads. */
    @Test
    public void theLibrarysAutoCleanPlacementLoadsItsAd() {
        AutoCleanAdLoader.loadAd2(null);
        idle();
        assertEquals(AutoCleanAdLoader.getStaticAdId(), recorder.of(AdLoadEvent.class).get(0).adId);
    }
}

package a.lucky4u.earn.wifimoney.ui.splash

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ui.MainTestSupport
import a.lucky4u.earn.wifimoney.ui.MainTestSupport.idle
import a.lucky4u.earn.wifimoney.ui.MainTestSupport.passTime
import android.widget.FrameLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The splash-ad screen: it shows the splash ad that loaded and closes when it ends, or at once when there is none. */
@RunWith(RobolectricTestRunner::class)
class Splash2ActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() = MainTestSupport.startServer()
        @AfterClass @JvmStatic fun stopServer() = MainTestSupport.stopServer()
    }

    @After fun tearDown() = MainTestSupport.tearDown()

    @Test
    fun withoutAnAdTheScreenCloses() {
        MainTestSupport.setUp(ads = false)
        val splash = MainTestSupport.launch(Splash2Activity::class.java)
        passTime(1_999)
        assertFalse(splash.isFinishing)
        passTime(1)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theLoadedSplashAdShowsUntilItEnds() {
        MainTestSupport.setUp(ads = true)
        val splash = MainTestSupport.launch(Splash2Activity::class.java)
        idle()
        passTime(2_000)
        assertEquals(1, splash.findViewById<FrameLayout>(R.id.fl_ad_root).childCount)
        assertFalse(splash.isFinishing)
        passTime(10_000)
        assertTrue(splash.isFinishing)
    }
}

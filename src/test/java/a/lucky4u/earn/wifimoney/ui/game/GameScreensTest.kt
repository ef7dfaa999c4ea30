package a.lucky4u.earn.wifimoney.ui.game

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ui.game.idiom.IdiomGameActivity
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.LotteryPhoneActivity
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.LuckyPanActivity
import a.lucky4u.earn.wifimoney.ui.game.scratchcard.ScratchCardActivity
import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Each game's screen opens only with its data (remote config, lotteries); without it a toast says so. */
@RunWith(RobolectricTestRunner::class)
class GameScreensTest {
    private val support = GamesTestSupport()
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = support.tearDown()

    private fun opened(): String? = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun eachScreenOpensOnlyWithItsData() {
        val starts = listOf<(Application) -> Unit>(
            { ScratchCardActivity.start(it) }, { IdiomGameActivity.start(it) },
            { LuckyPanActivity.start(it) }, { LotteryPhoneActivity.start(it) })
        for (start in starts) {
            ShadowToast.reset()
            start(app)
            GamesTestSupport.idle()
            assertNull(opened())
            assertEquals(app.getString(R.string.data_error), ShadowToast.getTextOfLatestToast())
        }

        support.setUp()
        assertEquals(listOf(ScratchCardActivity::class.java, IdiomGameActivity::class.java, LuckyPanActivity::class.java,
            LotteryPhoneActivity::class.java).map { it.name }, starts.map { it(app); opened() })
    }
}

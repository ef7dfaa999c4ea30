package a.lucky4u.earn.wifimoney.ui.game.lotteryphone

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ui.dialog.IdiomRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.game.GamesTestSupport
import a.lucky4u.earn.wifimoney.ui.game.GamesTestSupport.Companion.click
import a.lucky4u.earn.wifimoney.ui.game.GamesTestSupport.Companion.latestDialog
import a.lucky4u.earn.wifimoney.ui.game.LotteryPhoneFragment
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog.AddLotteryTimeDialog
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog.LotteryShardDialog
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog.NewActivityDialog
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog.OldShardDialog
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The phone-shard lottery screen, without ads; the prize probabilities of a test decide the draw. */
@RunWith(RobolectricTestRunner::class)
class LotteryPhoneTest {
    private val support = GamesTestSupport()
    private lateinit var controller: ActivityController<LotteryPhoneActivity>
    private val data = SPLotteryPhoneDataUtils.INSTANCE

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        support.tearDown()
    }

    /** Opens the screen with only the given prize drawable (gift "1" to "6"). */
    private fun open(gift: String): LotteryPhoneActivity {
        support.setUp(2192 to """{"lotteryImage":"","gift":"$gift","probability":"100","maxShard":45}""", GamesTestSupport.NO_ADS)
        controller = Robolectric.buildActivity(LotteryPhoneActivity::class.java).setup()
        return controller.get()
    }

    private fun draw(activity: LotteryPhoneActivity) {
        activity.findViewById<View>(R.id.lottery_phone_start).performClick()
        support.passTime(3_000)
    }

    private fun refresh(activity: LotteryPhoneActivity) {
        (activity.supportFragmentManager.fragments[0] as LotteryPhoneFragment).refreshUI()
        support.passTime(1_000)
    }

    private fun reward() = latestDialog().findViewById<TextView>(R.id.tv_gold_count).text.toString()

    @Test
    fun aShardDrawIsDoubledByTheVideo() {
        val activity = open("1")
        val shards = data.huaWeiShardCount
        draw(activity)

        assertTrue(latestDialog() is LotteryShardDialog)
        assertEquals(shards + 1, data.huaWeiShardCount)
        assertEquals(4, data.canLotteryTime)
        click(latestDialog(), R.id.view_bt_double)
        assertTrue(latestDialog() is LotteryShardDialog)
        assertEquals(shards + 2, data.huaWeiShardCount)
        assertEquals(4, data.canLotteryTime)
    }

    @Test
    fun theCoinPrizePaysItsLotteryAndTheVideoPaysAgain() {
        val activity = open("6")
        draw(activity)

        // Lottery 3147 pays 888; the draw is counted once the prize is drawn.
        assertTrue(latestDialog() is IdiomRewardDialog)
        assertEquals("888", reward())
        assertEquals(4, data.canLotteryTime)
        click(latestDialog(), R.id.view_bt_double)
        assertTrue(latestDialog() is RewardVideoResultDialog)
        assertEquals("+888", reward())
    }

    @Test
    fun withoutDrawsLeftFiveMoreComeAfterTheCooldown() {
        val activity = open("1")
        data.setTodayCanPlayTime(0)
        refresh(activity)
        draw(activity)

        val add = latestDialog()
        assertTrue(add is AddLotteryTimeDialog)
        click(add, R.id.view_bt_double)
        assertEquals(5, data.canLotteryTime)

        // The next five come five minutes after.
        activity.findViewById<View>(R.id.linear_get_time).performClick()
        val again = latestDialog()
        assertTrue(again is AddLotteryTimeDialog)
        click(again, R.id.view_bt_double)
        assertEquals(5, data.canLotteryTime)
        support.passTime(300_000)
        assertEquals("领取次数", again.findViewById<TextView>(R.id.tv_add_gold).text.toString())
        click(again, R.id.view_bt_double)
        assertEquals(10, data.canLotteryTime)
    }

    @Test
    fun aNewCycleDealsShardsAndANewDayDealsDraws() {
        val activity = open("1")
        // The first visit starts a cycle: 10 to 15 shards of each phone and 5 draws.
        assertTrue(latestDialog() is NewActivityDialog)
        assertTrue(data.huaWeiShardCount in 10..15 && data.iphoneShardCount in 10..15)
        assertEquals(5, data.canLotteryTime)

        data.setTodayCanPlayTime(1)
        data.saveLastPlayTimestamp(System.currentTimeMillis() - 24 * 60 * 60 * 1000L)
        refresh(activity)
        assertEquals(5, data.canLotteryTime)

        // Eight days on, the shards left of the old cycle are shown before the new one's.
        data.setHuaWeiCount(40)
        data.saveFirstDateTimestamp(System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L)
        refresh(activity)
        val old = latestDialog()
        assertTrue(old is OldShardDialog)
        assertEquals("(40/50)", old.findViewById<TextView>(R.id.tv_hw_count).text.toString())
        click(old, R.id.view_bt_double)
        assertTrue(latestDialog() is NewActivityDialog)
        assertTrue(data.huaWeiShardCount in 10..15)
    }
}

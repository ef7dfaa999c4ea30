package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.ui.dialog.BigRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.LuckPanBoxDialog
import a.lucky4u.earn.wifimoney.ui.dialog.LuckPanRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.game.GamesTestSupport
import a.lucky4u.earn.wifimoney.ui.game.GamesTestSupport.Companion.click
import a.lucky4u.earn.wifimoney.ui.game.GamesTestSupport.Companion.latestDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eltetix.commerce.adhelper.AdInfoKeeper
import com.eltetix.commerce.adhelper.AdManager2
import com.eltetix.commerce.adhelper.SimpleAdKeyProvider
import com.eltetix.common.storage.PreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The lucky wheel screen: spins to each kind of slot (the slot weights of the turntable config decide), the extra rewards, Back. */
@RunWith(RobolectricTestRunner::class)
class LuckyPanTest {
    private val support = GamesTestSupport()
    private lateinit var controller: ActivityController<LuckyPanActivity>

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        support.tearDown()
    }

    /** Opens the wheel with slot weights coin, gift and red packet, the coins in the given ranges, no ads; giftB 1: every gift is B. */
    private fun open(coin: Int, gift: Int, redPackage: Int, coinDouble: String = "0-0", giftB: Int = 0): LuckyPanActivity {
        // The slots are built once a process from the config; this test changes the config.
        LuckyPanConfigProvider::class.java.getDeclaredField("luckyPanItems").apply { isAccessible = true }.set(null, null)
        support.setUp(2144 to """{"limit":"100","coin_gain":"0-0","coin_double":"$coinDouble","coin_ad":"0-0","money_gift":"$redPackage",
            "weight_coin":"$coin","weight_gift":"$gift","weight_gift_ad":"$giftB","weight_gift_gain":"${1 - giftB}"}""", GamesTestSupport.NO_ADS)
        controller = Robolectric.buildActivity(LuckyPanActivity::class.java).setup()
        return controller.get()
    }

    private fun spin(activity: LuckyPanActivity) {
        activity.findViewById<TextView>(R.id.start).performClick()
        support.passTime(5_000)
    }

    private fun reward() = latestDialog().findViewById<TextView>(R.id.tv_gold_count).text.toString()

    @Test
    fun aCoinSlotPaysTheDoubledCoinsOfItsLottery() {
        val activity = open(coin = 100, gift = 0, redPackage = 0, coinDouble = "1-100")
        spin(activity)

        assertTrue(latestDialog() is LuckPanRewardDialog)
        assertEquals(1, LuckyPanConfigProvider().currentDayTimes())
        click(latestDialog(), R.id.view_bt_double)
        // Lottery 3143 (CoinType.DOUBLE) pays 50.
        assertTrue(latestDialog() is RewardVideoResultDialog)
        assertEquals("+50", reward())
    }

    /** Recreated, as after a rotation, the screen keeps one wheel: the restored one, which Back goes to. */
    @Test
    fun aRecreatedScreenKeepsOneWheel() {
        open(coin = 100, gift = 0, redPackage = 0)
        controller.recreate()
        val wheels = controller.get().supportFragmentManager.fragments.filterIsInstance<LuckyPanFragment>()
        assertEquals(1, wheels.size)
        assertSame(wheels[0], controller.get().luckyPanFragment)
    }

    @Test
    fun aGiftSlotPaysTheGiftLottery() {
        val activity = open(coin = 0, gift = 100, redPackage = 0)
        spin(activity)

        assertTrue(latestDialog() is BigRewardDialog)
        click(latestDialog(), R.id.tv_get)
        assertTrue(latestDialog() is RewardVideoResultDialog)
        assertTrue(reward() in listOf("+500", "+1000"))
    }

    @Test
    fun giftBOpensTheBoxWithItsBanner() {
        // Auto-spin off: closing the box spins no more.
        LuckyPanConfigProvider().changeAutoStart(false)
        val activity = open(coin = 0, gift = 100, redPackage = 0, giftB = 1)
        spin(activity)

        val box = latestDialog()
        assertTrue(box is LuckPanBoxDialog)
        support.passTime(2_000)
        assertEquals(1, box.findViewById<ViewGroup>(R.id.linear_ad).childCount)
        // Its close button comes after a 3 s countdown.
        support.passTime(4_000)
        click(box, R.id.iv_dismiss)
    }

    @Test
    fun giftBPastItsBannersDailyCapGivesGiftA() {
        val activity = open(coin = 0, gift = 100, redPackage = 0, giftB = 1)
        // No banner kept from earlier spins, and eight shown today, its daily cap: its load is refused.
        AdManager2.getInstance().cancelAd(AppAds.LUCK_PAN_GIFT_B_BANNER)
        repeat(8) { AdInfoKeeper(SimpleAdKeyProvider("luck_pan_gift_b_native")).recordShow() }
        spin(activity)
        assertTrue(latestDialog() is BigRewardDialog)
    }

    @Test
    fun theRedPacketPaysThenWaitsForItsCountdown() {
        val activity = open(coin = 0, gift = 0, redPackage = 100)
        spin(activity)

        assertTrue(latestDialog() is RedPackageDialog)
        click(latestDialog(), R.id.view_next)
        val prize = latestDialog()
        assertTrue(prize is BigRewardDialog)
        assertTrue(prize.findViewById<TextView>(R.id.tv_title).text.endsWith("+300"))
        click(prize, R.id.iv_dismiss)

        // Until the red packet's countdown (lottery 3192) has run, its slot pays coins.
        spin(activity)
        assertTrue(latestDialog() is LuckPanRewardDialog)
    }

    @Test
    fun theExtraRewardOfTenSpinsIsClaimedOnceAndStaysClaimed() {
        PreferencesHelper.getDefault().putInt("prize_draw_times_today", 10)
        PreferencesHelper.getDefault().putLong("last_prize_draw_time", System.currentTimeMillis())
        val activity = open(coin = 100, gift = 0, redPackage = 0)
        assertEquals(1, LuckyPanConfigProvider().extraRewardItems[0].state)

        activity.findViewById<View>(R.id.iv_extra_1).performClick()
        GamesTestSupport.idle()
        // Lottery 3193 pays 200.
        assertTrue(latestDialog() is RewardVideoResultDialog)
        assertEquals("+200", reward())
        assertEquals(listOf(2, 0, 0), LuckyPanConfigProvider().extraRewardItems.map { it.state })

        val shown = latestDialog()
        activity.findViewById<View>(R.id.iv_extra_1).performClick()
        GamesTestSupport.idle()
        assertSame(shown, latestDialog())
    }

    @Test
    fun backOffersTheExtraRewardsOnceAndKeepsSpinning() {
        val activity = open(coin = 100, gift = 0, redPackage = 0, coinDouble = "1-100")

        activity.onBackPressed()
        GamesTestSupport.idle()
        val retain = latestDialog()
        assertTrue(retain is BackLuckyPanDialog)
        assertEquals("再抽", retain.findViewById<TextView>(R.id.tv_1).text.toString())
        assertEquals("10", retain.findViewById<TextView>(R.id.tv_count).text.toString())
        click(retain, R.id.iv_get_reward)
        support.passTime(5_000)

        // "Keep spinning" spins the wheel: here to a coin slot.
        assertTrue(latestDialog() is LuckPanRewardDialog)
        assertTrue(!activity.isFinishing)
    }
}

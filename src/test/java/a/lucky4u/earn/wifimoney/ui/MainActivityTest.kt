package a.lucky4u.earn.wifimoney.ui

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.bean.FunctionBackBean
import a.lucky4u.earn.wifimoney.bean.LotterySignListBean
import a.lucky4u.earn.wifimoney.config.RemoteConfigManager
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.MainTestSupport.idle
import a.lucky4u.earn.wifimoney.ui.MainTestSupport.passTime
import a.lucky4u.earn.wifimoney.ui.dialog.BaseDialog
import a.lucky4u.earn.wifimoney.ui.dialog.NotEnoughMoneyBalanceDialog
import a.lucky4u.earn.wifimoney.ui.dialog.ReturnPackageDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.dialog.SignInDialog
import a.lucky4u.earn.wifimoney.ui.dialog.SportDialog
import a.lucky4u.earn.wifimoney.ui.functionback.LuckyPanDialog
import a.lucky4u.earn.wifimoney.ui.functionback.NewUserRewardDialog
import a.lucky4u.earn.wifimoney.ui.functionback.NewUserRewardDoubleDialog
import a.lucky4u.earn.wifimoney.ui.functionback.ScratchCardDialog
import a.lucky4u.earn.wifimoney.ui.game.LotteryPhoneFragment
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.dialog.NewActivityDialog
import a.lucky4u.earn.wifimoney.ui.game.luckyPan.LuckyPanFragment
import a.lucky4u.earn.wifimoney.ui.game.scratchcard.ScratchCardFragment
import a.lucky4u.earn.wifimoney.ui.index.IndexFragment
import a.lucky4u.earn.wifimoney.ui.me.MeFragment
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.eltetix.commerce.ad.autoopen.AutoOpenAdLoader
import org.freeman.coffee.utils.PreferencesUtil
import org.freeman.coffee.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The five-tab main screen: its tabs, the start-up offers, the prompts, the home's mission and banner. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() = MainTestSupport.startServer()
        @AfterClass @JvmStatic fun stopServer() = MainTestSupport.stopServer()
    }

    @Before fun setUp() = MainTestSupport.setUp()
    @After fun tearDown() = MainTestSupport.tearDown()

    /** A user who has had the new-user red packet and signed in today: no offer comes up. */
    private fun regular() {
        SPUtils.putBoolean("IS_GET_NEW_USER_RED_PACKAGE", true)
        UserDataProvider.putLotterySignInConfig(LotterySignListBean(1, System.currentTimeMillis()))
    }

    private fun launch(intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)): MainActivity {
        return MainTestSupport.launch(MainActivity::class.java, intent)
    }

    private fun MainActivity.tab(index: Int): Fragment = supportFragmentManager.findFragmentByTag("tab_$index")!!

    private fun MainActivity.shown(): List<Int> = (0..4).filter { supportFragmentManager.findFragmentByTag("tab_$it")?.isHidden == false }

    private fun MainActivity.select(index: Int) {
        findViewById<org.freeman.coffee.view.bottom_bar.BottomBar>(R.id.bottomBar).getItem(index)!!.performClick()
        idle()
    }

    @Test
    fun theFiveTabsSwitchEachWithItsData() {
        regular()
        val main = launch()
        assertTrue(main.tab(2) is IndexFragment)
        assertEquals(listOf(2), main.shown())
        assertTrue(main.findViewById<TextView>(R.id.tv_coin_count).text.startsWith("我的金币："))

        main.select(0)
        assertEquals(listOf(0), main.shown())
        assertTrue(((main.tab(0) as ScratchCardFragment).rootView as RecyclerView).adapter!!.itemCount >= 4)
        main.select(1)
        assertEquals(listOf(1), main.shown())
        assertTrue(main.tab(1) is LuckyPanFragment)
        main.select(3)
        assertEquals(listOf(3), main.shown())
        assertTrue(main.tab(3) is LotteryPhoneFragment)
        // Its first opening starts the phone lottery's cycle.
        assertTrue(ShadowDialog.getLatestDialog() is NewActivityDialog)
        main.select(4)
        assertEquals(listOf(4), main.shown())
        // The goods of group 0 the server offers.
        assertEquals(5, main.tab(4).view!!.findViewById<RecyclerView>(R.id.recycler_withdraw).adapter!!.itemCount)
        assertTrue(main.tab(4) is MeFragment)

        // Without the scratch cards' odds the tab does not open.
        RemoteConfigManager.getInstance().save("""{"2143": {"i": []}}""")
        main.select(0)
        assertEquals(listOf(4), main.shown())
        assertEquals(main.getString(R.string.data_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theStartUpGivesTheNewUserRedPacketThenTheSignIn() {
        val main = launch()
        // The user info has come: the hidden tabs (no phone lottery cycle yet) leave the red packet open.
        val redPacket = ShadowDialog.getLatestDialog() as NewUserRewardDialog
        assertTrue(redPacket.isShowing)
        redPacket.findViewById<View>(R.id.click_view).performClick()
        idle()
        assertTrue(SPUtils.getBoolean("IS_GET_NEW_USER_RED_PACKAGE", false))
        val double = ShadowDialog.getLatestDialog() as NewUserRewardDoubleDialog
        double.findViewById<View>(R.id.iv_dismiss).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is SignInDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(main.isFinishing)
        // Leaving the screen closes the dialog it still shows, and the shared list lets it go.
        MainTestSupport.destroy(main)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(BaseDialog.dialogList.isEmpty())
    }

    @Test
    fun aStartFromTheAutoOpenAdGivesTheSportAndTheReturnRewardsInTurn() {
        regular()
        val pullUp = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra(AutoOpenAdLoader.fromAutoOpen, true)
        launch(pullUp)
        val sport = ShadowDialog.getLatestDialog() as SportDialog
        sport.findViewById<View>(R.id.tv_get).performClick()
        idle()
        val reward = ShadowDialog.getLatestDialog() as RewardDialog
        assertEquals("30", reward.findViewById<TextView>(R.id.tv_gold_count).text.toString())
        reward.findViewById<View>(R.id.view_bt_double).performClick()
        idle()
        val doubled = ShadowDialog.getLatestDialog() as RewardVideoResultDialog
        assertEquals("+30", doubled.findViewById<TextView>(R.id.tv_gold_count).text.toString())

        launch(pullUp)
        assertTrue(ShadowDialog.getLatestDialog() is ReturnPackageDialog)
    }

    @Test
    fun theGamePromptsLeadToTheirTabs() {
        regular()
        val main = launch()
        EventBus.getDefault().post(FunctionBackBean("0", "0", "5"))
        idle()
        (ShadowDialog.getLatestDialog() as LuckyPanDialog).findViewById<View>(R.id.tv_get).performClick()
        idle()
        assertEquals(listOf(1), main.shown())

        // The Me tab's tip is due once its interval (30 min) has passed; the tips take turns.
        PreferencesUtil.put("LAST_TIME_ENTER_ME", System.currentTimeMillis() - 31 * 60_000L)
        PreferencesUtil.put("LAST_TIME_SHOW_TYPE", "TYPE_TIP_SCRATCH_CARD")
        main.select(4)
        (ShadowDialog.getLatestDialog() as ScratchCardDialog).findViewById<View>(R.id.tv_get).performClick()
        idle()
        assertEquals(listOf(0), main.shown())
        assertEquals("TYPE_TIP_IDIOM_GAME", PreferencesUtil.get("LAST_TIME_SHOW_TYPE", ""))
    }

    @Test
    fun theVideoMissionRewardsThenWaitsItsCooldown() {
        regular()
        val main = launch()
        val button = main.findViewById<TextView>(R.id.tv_get_reward)
        assertEquals("去完成", button.text.toString())

        main.findViewById<View>(R.id.cl_video_mission).performClick()
        idle()
        assertEquals("+100", (ShadowDialog.getLatestDialog() as RewardVideoResultDialog).findViewById<TextView>(R.id.tv_gold_count).text.toString())
        assertEquals("看视频赚金币（1/9）", main.findViewById<TextView>(R.id.tv_mission_title).text.toString())
        passTime(0)
        // The five minutes' wait counts down (from 05：00 or, a millisecond later, 04：59), the mission closed meanwhile.
        assertTrue(button.text.toString(), button.text.matches(Regex("0[45]：[0-5][0-9]")))
        val dialogs = ShadowDialog.getShownDialogs().size
        main.findViewById<View>(R.id.cl_video_mission).performClick()
        idle()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)

        // Five minutes later the next video can be watched.
        SPUtils.put("MISSION_VIDEO_LAST_TIME", System.currentTimeMillis() - 5 * 60_000L)
        repeat(30) { passTime(10_000) }
        assertEquals("去完成", button.text.toString())
    }

    @Test
    fun theNewUserWithdrawBannerLeadsToTheWithdrawal() {
        regular()
        launch().finish()
        // The next start knows the server's day: a new user's banner shows.
        val main = launch()
        val banner = main.findViewById<View>(R.id.linear_withdraw_item)
        assertEquals(View.VISIBLE, banner.visibility)
        banner.performClick()
        idle()
        assertEquals(listOf(4), main.shown())
        passTime(1_000)
        val me = main.tab(4).view!!
        assertTrue(me.findViewById<TextView>(R.id.tv_time_out).text.endsWith("后过期"))
        me.findViewById<View>(R.id.tv_new_withdraw).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is NotEnoughMoneyBalanceDialog)
    }
}

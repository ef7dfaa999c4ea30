package a.lucky4u.earn.wifimoney.ui.dialog

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.callback.CallDouble
import a.lucky4u.earn.wifimoney.callback.ClickNext
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.host
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.pass
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.pressBack
import a.lucky4u.earn.wifimoney.ui.game.idiom.IdiomRewardBean
import android.app.Application
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eltetix.commerce.adhelper.events.AdDislikeEvent
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import org.freeman.coffee.utils.SPUtils
import org.robolectric.shadows.ShadowToast
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardDialogsTest {

    @Before
    fun setUp() {
        DialogTestSupport.setUp()
    }

    @After
    fun tearDown() {
        DialogTestSupport.tearDown()
    }

    private fun Dialog.view(id: Int): View = findViewById(id)
    private fun Dialog.text(id: Int) = (findViewById<TextView>(id)).text.toString()
    private fun Dialog.adShown(id: Int) = (findViewById<ViewGroup>(id)).childCount == 1
    private fun Dialog.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The coin popup: reward and balance, its native ad, the close button after 3 s; double calls back. */
    @Test
    fun rewardPopup() {
        val calls = ArrayList<String>()
        val dialog = RewardDialog.Builder(host()).setReward("30")
            .setCallDouble(CallDouble { calls.add("double") })
            .setCallDialogDismiss(CallDialogDismiss { calls.add("dismiss") }).build()
        dialog.show()
        assertEquals("30", dialog.text(R.id.tv_gold_count))
        assertTrue(dialog.text(R.id.tv_gold).startsWith("我的金币：30.0"))
        pass(1000)
        assertTrue(dialog.adShown(R.id.frame_ad))
        assertFalse(dialog.shown(R.id.iv_dismiss))
        pressBack(dialog)
        assertTrue(dialog.isShowing)
        pass(3000)
        assertTrue(dialog.shown(R.id.iv_dismiss))
        dialog.view(R.id.view_bt_double).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("double"), calls)
    }

    /** The idiom popup: the next-question button with its text, its ad; a disliked ad closes it. */
    @Test
    fun idiomPopup() {
        var next = 0
        val build = {
            IdiomRewardDialog.Builder(host()).setAdId(AppAds.AD_IDIOM_NAITVE).setReward("20")
                .setType(IdiomRewardDialog.TYPE_NEXT).setNextText("下一题").setClickNext(ClickNext { next++ }).build()
        }
        val dialog = build()
        dialog.show()
        pass(1000)
        assertEquals("下一题", dialog.text(R.id.tv_add_gold))
        assertTrue(dialog.adShown(R.id.frame_ad))
        dialog.view(R.id.view_bt_double).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, next)

        val disliked = build()
        disliked.show()
        EventBus.getDefault().post(AdDislikeEvent(AppAds.AD_IDIOM_NAITVE, "dislike"))
        assertFalse(disliked.isShowing)
    }

    /** The lucky-pan popup of type 888: its 888 button calls back; after 3 s the close button closes it. */
    @Test
    fun luckPanPopup() {
        val calls = ArrayList<String>()
        val build = {
            LuckPanRewardDialog.Builder(host()).setReward("5").setType(LuckPanRewardDialog.TYPE_888)
                .setClickNext(ClickNext { calls.add("888") }).setCallDialogDismiss(CallDialogDismiss { calls.add("dismiss") }).build()
        }
        val dialog = build()
        dialog.show()
        pass(1000)
        assertTrue(dialog.shown(R.id.linear_888))
        dialog.view(R.id.view_bt_double).performClick()
        assertFalse(dialog.isShowing)

        val closing = build()
        closing.show()
        pass(5000)
        closing.view(R.id.iv_dismiss).performClick()
        assertFalse(closing.isShowing)
        assertEquals(listOf("888", "dismiss"), calls)
    }

    /** The wrong-answer popup shows the balance, then after its countdown the close and double buttons. */
    @Test
    fun wrongAnswer() {
        SPUtils.put("USER_DATA", """{"point":20000}""")
        var doubled = 0
        val dialog = AnswerErrorDialog.Builder(host()).setCallDouble(CallDouble { doubled++ }).build()
        dialog.show()
        assertEquals("我的金币：20000.0 ≈ 2元", dialog.text(R.id.tv_gold))
        pass(1000)
        assertTrue(dialog.adShown(R.id.frame_ad))
        assertFalse(dialog.shown(R.id.view_bt_double))
        pass(3000)
        assertTrue(dialog.shown(R.id.iv_dismiss))
        dialog.view(R.id.view_bt_double).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, doubled)
    }

    /** The video result: the coins and its ad; Back does nothing, the close button comes after 3 s and calls back. */
    @Test
    fun videoResult() {
        var closed = 0
        val dialog = RewardVideoResultDialog(host(), "12", CallDialogDismiss { closed++ })
        dialog.show()
        pass(500)
        assertEquals("+12", dialog.text(R.id.tv_gold_count))
        assertTrue(dialog.adShown(R.id.frame_ad))
        pressBack(dialog)
        assertTrue(dialog.isShowing)
        pass(3000)
        dialog.view(R.id.iv_dismiss).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, closed)
    }

    /** The big prize's close button closes it and calls the dismiss listener (its video button: LuckyPanTest). */
    @Test
    fun bigPrize() {
        var closed = 0
        val dialog = BigRewardDialog(host(), BigRewardDialog.TYPE_LUCK_PAN) {}
        dialog.setMyDismissListener(View.OnClickListener { closed++ })
        dialog.show()
        dialog.view(R.id.iv_dismiss).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, closed)
    }

    /** The treasure box opens onto the ad view it was given; a dislike of that ad closes it. */
    @Test
    fun treasureBox() {
        val activity = host()
        val ad = View(activity)
        val dialog = LuckPanBoxDialog(activity, ad, AppAds.LUCK_PAN_COIN_50_DIALOG)
        dialog.show()
        pass(2000)
        assertTrue(ad.parent === dialog.findViewById(R.id.linear_ad))
        pass(4000)
        assertTrue(dialog.shown(R.id.iv_dismiss))
        EventBus.getDefault().post(AdDislikeEvent(AppAds.LUCK_PAN_COIN_50_DIALOG, "dislike"))
        assertFalse(dialog.isShowing)
    }

    /** The 777 reels stop, then the close button and the ad show; closing calls back. */
    @Test
    fun luckWinner() {
        var closed = 0
        val dialog = LuckWinnerDialog(host(), null, CallDialogDismiss { closed++ })
        dialog.show()
        pressBack(dialog)
        assertTrue(dialog.isShowing)
        pass(3000)
        assertTrue(dialog.shown(R.id.iv_dismiss))
        dialog.view(R.id.iv_dismiss).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, closed)
    }

    /** The egg shakes, opens and gives way to the ad panel; closing calls back. */
    @Test
    fun egg() {
        var closed = 0
        val dialog = EggRewardDialog(host(), null, CallDialogDismiss { closed++ })
        dialog.show()
        pass(2500)
        assertTrue(dialog.shown(R.id.cl_ad))
        dialog.view(R.id.iv_dismiss).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, closed)
    }

    /** The idiom game's six tiers: a reached one can be claimed (once), a claimed or unreached one not. */
    @Test
    fun idiomTiers() {
        SPUtils.put("IDIOM_TODAY_PLAY_RIGHT_TIME", 10)
        SPUtils.put("IDIOM_REWARD_ONE", true)
        SPUtils.put("DATA_RESET_TIME", System.currentTimeMillis())
        val claimed = ArrayList<IdiomRewardBean>()
        val dialog = OtherRewardDialog(host()) { claimed.add(it) }
        dialog.show()
        pass(100)
        val pager = dialog.findViewById<ViewGroup>(R.id.view_pager)
        val first = pager.getChildAt(0)
        assertEquals("今日已答对 10 题", dialog.text(R.id.tv_answer_count))
        assertEquals("已领取", first.findViewById<TextView>(R.id.tv_get_1).text.toString())
        assertEquals("还需答对 10 题", first.findViewById<TextView>(R.id.tv_mission_3).text.toString())
        first.findViewById<View>(R.id.tv_get_1).performClick()
        first.findViewById<View>(R.id.tv_get_3).performClick()
        assertTrue(dialog.isShowing)
        dialog.view(R.id.iv_right).performClick()
        assertEquals("2/2", dialog.text(R.id.tv_current_pager))
        first.findViewById<View>(R.id.tv_get_2).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(IdiomRewardBean.IDIOM_REWARD_TWO), claimed)
    }

    /** The sign-in reward popup: its advanced button calls back and closes. */
    @Test
    fun signReward() {
        var doubled = 0
        val dialog = SignRewardDialog(host(), "100", CallDouble { doubled++ })
        dialog.show()
        assertEquals("100", dialog.text(R.id.tv_gold_count))
        dialog.view(R.id.tv_gaoji_sign_in).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, doubled)
    }

    /** The new-user withdraw opens after three videos, the second 60 s and the third 120 s after the one before. */
    @Test
    fun withdrawUnlocksAfterThreeVideos() {
        var withdrawn = 0
        val dialog = UnLockNewWithdrawDialog(host()) { withdrawn++ }
        dialog.show()
        val backDate = { ms: Long ->
            UserDataProvider.putWithdrawConfig(UserDataProvider.getWithdrawConfig().apply { lastShowAdTime -= ms })
        }
        dialog.view(R.id.tv_new_withdraw_1).performClick()
        DialogTestSupport.idle()
        assertTrue(UserDataProvider.getWithdrawConfig().isOpenOne)
        assertFalse(dialog.shown(R.id.tv_new_withdraw_2))

        dialog.view(R.id.tv_new_withdraw_2).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("s后继续观看视频"))
        assertFalse(UserDataProvider.getWithdrawConfig().isOpenTwo)
        backDate(60_000)
        pass(61_000)
        assertTrue(dialog.shown(R.id.tv_new_withdraw_2))
        dialog.view(R.id.tv_new_withdraw_2).performClick()
        DialogTestSupport.idle()
        assertTrue(UserDataProvider.getWithdrawConfig().isOpenTwo)

        backDate(60_000)
        dialog.view(R.id.tv_new_withdraw_3).performClick()
        assertFalse(UserDataProvider.getWithdrawConfig().isOpenThree)
        backDate(60_000)
        dialog.view(R.id.tv_new_withdraw_3).performClick()
        DialogTestSupport.idle()
        pass(500)
        assertTrue(dialog.shown(R.id.iv_result))
        dialog.view(R.id.iv_result).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, withdrawn)
    }
}

package a.lucky4u.earn.wifimoney.ui.game.idiom

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.dialog.AnswerErrorDialog
import a.lucky4u.earn.wifimoney.ui.dialog.IdiomRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.OtherRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.game.GamesTestSupport
import a.lucky4u.earn.wifimoney.ui.game.GamesTestSupport.Companion.click
import a.lucky4u.earn.wifimoney.ui.game.GamesTestSupport.Companion.latestDialog
import a.lucky4u.earn.wifimoney.widget.idiom.IdiomView
import android.view.View
import android.widget.TextView
import org.freeman.coffee.utils.SpUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The idiom quiz on one idiom, 画龙点睛 with the distractors 虎眼笔蛇, without ads. */
@RunWith(RobolectricTestRunner::class)
class IdiomGameTest {
    private val support = GamesTestSupport()
    private lateinit var controller: ActivityController<IdiomGameActivity>

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        support.tearDown()
    }

    /** Opens the quiz after the day's counters are set (right answers, plays). */
    private fun open(rightAnswers: Int = 0, plays: Int = 0): IdiomGameActivity {
        support.setUp(2172 to IDIOM, GamesTestSupport.NO_ADS)
        UserDataProvider.reSetData()
        SpUtils.put("IDIOM_TODAY_PLAY_RIGHT_TIME", rightAnswers)
        SpUtils.put("IDIOM_TODAY_PLAY_TIME", plays)
        controller = Robolectric.buildActivity(IdiomGameActivity::class.java).setup()
        return controller.get()
    }

    /** The place of the gap in the idiom board (0 to 3). */
    private fun gap(activity: IdiomGameActivity): Int {
        val board = activity.findViewById<IdiomView>(R.id.idiom_view)
        return (0 until board.childCount).first { (board.getChildAt(it) as TextView).text == "？" }
    }

    private fun select(activity: IdiomGameActivity, position: Int) {
        val ids = intArrayOf(R.id.tv_select_1, R.id.tv_select_2, R.id.tv_select_3, R.id.tv_select_4, R.id.tv_select_5)
        activity.findViewById<View>(ids[position]).performClick()
        GamesTestSupport.idle()
    }

    private fun reward() = latestDialog().findViewById<TextView>(R.id.tv_gold_count).text.toString()

    @Test
    fun aRightAnswerWinsTheIdiomRedPacket() {
        val activity = open()
        // The characters are offered in the idiom's order first, so the gap's own one is at its place.
        select(activity, gap(activity))

        assertTrue(latestDialog() is IdiomRewardDialog)
        assertEquals("888", reward())
        val time = UserDataProvider.getIdiomTimeBean()
        assertEquals(1, time.todayTime)
        assertEquals(1, time.playRightTime)
    }

    @Test
    fun aWrongAnswerCountsThePlayOnly() {
        val activity = open()
        select(activity, 4)

        assertTrue(latestDialog() is AnswerErrorDialog)
        val time = UserDataProvider.getIdiomTimeBean()
        assertEquals(1, time.todayTime)
        assertEquals(0, time.playRightTime)
    }

    @Test
    fun theFirstTierRewardIsClaimedAndDoubled() {
        val activity = open(rightAnswers = 1, plays = 1)
        activity.findViewById<View>(R.id.tv_reward_count).performClick()
        GamesTestSupport.idle()
        val tiers = latestDialog()
        assertTrue(tiers is OtherRewardDialog)

        click(tiers, R.id.tv_get_1)
        // Lottery 3176 pays 10; the tier is claimed.
        assertTrue(latestDialog() is IdiomRewardDialog)
        assertEquals("10", reward())
        assertEquals("2", UserDataProvider.getIdiomTimeBean().oneRewardType)
        click(latestDialog(), R.id.view_bt_double)
        assertTrue(latestDialog() is RewardVideoResultDialog)
        assertEquals("+10", reward())
    }

    @Test
    fun theBoardLocksOnceTheDaysPlaysAreUsed() {
        val activity = open(plays = 50)

        assertEquals("今日答题次数已用完\n请明天再来", activity.findViewById<TextView>(R.id.tv_msg).text.toString())
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.cl_result).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_get_more_reward).visibility)
    }

    companion object {
        private const val IDIOM = """{"ans_1":"画","ans_2":"龙","ans_3":"点","ans_4":"睛","ans_5":"虎","ans_6":"眼","ans_7":"笔","ans_8":"蛇"}"""
    }
}

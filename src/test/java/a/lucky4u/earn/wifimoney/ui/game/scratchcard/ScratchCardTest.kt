package a.lucky4u.earn.wifimoney.ui.game.scratchcard

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.adapter.ScratchCardAdapter
import a.lucky4u.earn.wifimoney.base.BaseActivity
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.dialog.GiveUpRewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.game.GamesTestSupport
import a.lucky4u.earn.wifimoney.ui.game.GamesTestSupport.Companion.click
import a.lucky4u.earn.wifimoney.ui.game.GamesTestSupport.Companion.latestDialog
import a.lucky4u.earn.wifimoney.widget.ScratchCardView
import android.content.Intent
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.view.MotionEvent
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Scratching a card (card "3" of remote-config.json) to each outcome; the outcome follows the probability config. */
@RunWith(RobolectricTestRunner::class)
class ScratchCardTest {
    private val support = GamesTestSupport()
    private lateinit var controller: ActivityController<out BaseActivity>

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        support.tearDown()
    }

    /** Opens card 3 with the win probabilities and wipes the whole card with a finger. */
    private fun scratch(probability: String, vararg config: Pair<Int, String>): ScratchCardDetailActivity {
        support.setUp(2143 to probability, *config)
        val intent = Intent(RuntimeEnvironment.getApplication(), ScratchCardDetailActivity::class.java).putExtra("id", "3")
        val detail = Robolectric.buildActivity(ScratchCardDetailActivity::class.java, intent).setup()
        controller = detail
        val activity = detail.get()
        val card = activity.findViewById<ScratchCardView>(R.id.scratch_card_view)
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) = card.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0f, 0f)
        for (row in 0..10) {
            val y = card.height * row / 10f
            touch(MotionEvent.ACTION_MOVE, if (row % 2 == 0) card.width.toFloat() else 0f, y)
        }
        touch(MotionEvent.ACTION_UP, 0f, card.height.toFloat())
        support.passTime(600)
        return activity
    }

    private fun playsOfCard3() = UserDataProvider.getScratchCardList().first { it.id == "3" }.playCount

    @Test
    fun theListOpensACardAtOnceOrAfterItsVideo() {
        support.setUp()
        controller = Robolectric.buildActivity(ScratchCardActivity::class.java).setup()
        GamesTestSupport.idle()
        val list = controller.get().findViewById<ViewGroup>(R.id.cl_scratch).getChildAt(0) as RecyclerView
        // The header and the four cards of the day.
        assertEquals(5, list.adapter!!.itemCount)

        fun open(position: Int): Intent {
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            support.passTime(10_000)
            return shadowOf(controller.get()).nextStartedActivity
        }
        // Card "1" has no play limit; card "3" has one, and a video comes first.
        assertEquals("1", open(1).getStringExtra("id"))
        assertEquals("3", open(3).getStringExtra("id"))
    }

    @Test
    fun aCardWhosePlaysReachedItsLimitIsNoLongerOffered() {
        support.setUp()
        // Card "3" (5元, three plays a day) played three times today, as its detail page counts them.
        UserDataProvider.putScratchCardList(UserDataProvider.getScratchCardList().onEach { if (it.id == "3") it.playCount = 3 })
        controller = Robolectric.buildActivity(ScratchCardActivity::class.java).setup()
        GamesTestSupport.idle()
        val list = controller.get().findViewById<ViewGroup>(R.id.cl_scratch).getChildAt(0) as RecyclerView
        assertEquals(listOf("1", "2", "4"), (list.adapter as ScratchCardAdapter).data.map { it.id })
    }

    @Test
    fun noWinClosesTheCard() {
        val activity = scratch("{\"total\":100}")

        assertEquals(activity.getString(R.string.data_error), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun twoMatchesWinCoinsThatTheVideoDoubles() {
        // Two matching icons: lottery 3171, 20 coins.
        val activity = scratch("{\"total\":100,\"probability2\":101}")

        val reward = latestDialog()
        assertTrue(reward is RewardDialog)
        assertEquals("20", reward.findViewById<TextView>(R.id.tv_gold_count).text.toString())
        assertEquals(1, playsOfCard3())

        click(reward, R.id.view_bt_double)
        support.passTime(10_000)

        val doubled = latestDialog()
        assertTrue(doubled is RewardVideoResultDialog)
        assertEquals("+20", doubled.findViewById<TextView>(R.id.tv_gold_count).text.toString())
        click(doubled, R.id.iv_dismiss)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theBigPrizeIsOnlyForTheVideoAndClosingAsksToGiveItUp() {
        val activity = scratch("{\"total\":100,\"probability5\":101}", GamesTestSupport.NO_ADS)

        val reward = latestDialog()
        assertTrue(reward is RewardDialog)
        // The prize of five matches (lottery 3174) as the card shows it; the play is counted at once.
        assertEquals("200", reward.findViewById<TextView>(R.id.tv_gold_count).text.toString())
        assertEquals(1, playsOfCard3())

        click(reward, R.id.iv_dismiss)
        val giveUp = latestDialog()
        assertTrue(giveUp is GiveUpRewardDialog)
        click(giveUp, R.id.iv_give_up_reward)
        assertTrue(activity.isFinishing)
    }
}

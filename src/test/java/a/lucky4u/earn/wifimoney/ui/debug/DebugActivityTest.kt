package a.lucky4u.earn.wifimoney.ui.debug

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.bean.LotteryDetailBean
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.MainTestSupport
import a.lucky4u.earn.wifimoney.ui.MainTestSupport.idle
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.simple.MainSimpleActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The debug menu (its rows open their dialogs and screens) and its viewer of the server's lottery settings. */
@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() = MainTestSupport.startServer()
        @AfterClass @JvmStatic fun stopServer() = MainTestSupport.stopServer()
    }

    @Before fun setUp() = MainTestSupport.setUp()
    @After fun tearDown() = MainTestSupport.tearDown()

    /** The debug screen as a user reaches it: with a key agreed with the server by the home screen. */
    private fun debug(): DebugActivity {
        MainTestSupport.launch(MainSimpleActivity::class.java)
        return MainTestSupport.launch(DebugActivity::class.java)
    }

    @Test
    fun theRowsOpenTheirDialogsAndTheCoinLottery() {
        val debug = debug()
        debug.findViewById<View>(R.id.item_video_result).performClick()
        assertEquals("+12", (ShadowDialog.getLatestDialog() as RewardVideoResultDialog).findViewById<TextView>(R.id.tv_gold_count).text.toString())

        debug.findViewById<View>(R.id.item_add_coin).performClick()
        idle()
        // The server's coin lottery gave 1 coin; the row shows the coins plus 100.
        assertEquals(1f, UserDataProvider.getUserData().point)
        val row = debug.findViewById<ViewGroup>(R.id.item_add_coin)
        assertEquals("101.0", (row.getChildAt(1) as TextView).text.toString())

        debug.findViewById<View>(R.id.item_data).performClick()
        assertEquals(DataActivity::class.java.name, shadowOf(debug).nextStartedActivity.component!!.className)
        debug.onBackPressed()
        assertTrue(debug.isFinishing)
    }

    @Test
    fun theLotterySettingsOfAGroupAreListed() {
        debug()
        val data = MainTestSupport.launch(DataActivity::class.java)
        @Suppress("UNCHECKED_CAST")
        val adapter = data.findViewById<RecyclerView>(R.id.recycler).adapter as BaseQuickAdapter<LotteryDetailBean, *>
        assertEquals(listOf("今日任务"), adapter.data.map { it.name })

        data.findViewById<Spinner>(R.id.spinner_simple).setSelection(2)
        idle()
        assertEquals(6, adapter.data.size)
        assertTrue(adapter.data.all { it.group == 13 && it.max_lottery_count_per_day == 20 })
    }
}


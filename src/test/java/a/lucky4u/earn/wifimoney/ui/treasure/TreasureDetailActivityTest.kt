package a.lucky4u.earn.wifimoney.ui.treasure

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.config.RemoteConfigManager
import a.lucky4u.earn.wifimoney.mvp.AppServer
import a.lucky4u.earn.wifimoney.mvp.presenter.treasure.todaysActivities
import android.app.Application
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TreasureDetailActivityTest {
    @get:Rule
    val app = AppServer()

    /** A ticket costs the activity's points (this user has none) or a watched video (with ads off: at once). */
    @Test
    fun aTicketForPointsOrForAVideo() {
        RemoteConfigManager.getInstance().save("""{"2584":{"i":[{"switch":0}]}}""")
        val item = todaysActivities(app).first()
        val context = RuntimeEnvironment.getApplication()
        TreasureDetailActivity.start(context, item)
        val screen = Robolectric.buildActivity(TreasureDetailActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
        app.idle()

        screen.findViewById<View>(R.id.tv_dh).performClick()
        app.idle()
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast())

        screen.findViewById<View>(R.id.tv_video).performClick()
        app.idle()
        assertEquals("剩余${item.lotteryRemainNum - 1}份", screen.findViewById<TextView>(R.id.tv_q_time).text.toString())
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
    }
}

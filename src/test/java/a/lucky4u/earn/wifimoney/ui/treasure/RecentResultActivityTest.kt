package a.lucky4u.earn.wifimoney.ui.treasure

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.event.RefreshTreasureEvent
import a.lucky4u.earn.wifimoney.mvp.AppServer
import a.lucky4u.earn.wifimoney.mvp.TestView
import a.lucky4u.earn.wifimoney.mvp.presenter.treasure.TreasureDetailPresenter
import a.lucky4u.earn.wifimoney.mvp.presenter.treasure.todaysActivities
import android.app.Activity
import android.app.Application
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The view that stands in the list's place: the list itself, or the loading, error or empty view. */
fun statusView(activity: Activity): View =
    (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).let { it.getChildAt(it.childCount - 1) }

/** One ticket for the user in today's first activity, paid by a watched video. */
fun enterFirstActivity(app: AppServer): String {
    val activity = todaysActivities(app).first()
    TreasureDetailPresenter().apply { attachView(TestView()) }.gainLottery(activity.activityId, "2") {}
    app.idle()
    return activity.activityName
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecentResultActivityTest {
    @get:Rule
    val app = AppServer()

    /** On a fresh install the screen logs in itself: no period has entries yet, then the one entered is listed. */
    @Test
    fun showsTheEmptyPageThenTheRecordedPeriods() {
        val screen = Robolectric.buildActivity(RecentResultActivity::class.java).setup().get()
        app.idle()
        assertEquals("暂无数据", (statusView(screen) as TextView).text)

        val name = enterFirstActivity(app)
        EventBus.getDefault().post(RefreshTreasureEvent())
        app.idle()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerList)
        assertEquals(list.parent, statusView(screen))
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals(name, row.findViewById<TextView>(R.id.tv_goods_name).text)
        assertTrue(row.findViewById<TextView>(R.id.iv_status).text.endsWith("后开奖"))
    }
}

package a.lucky4u.earn.wifimoney.ui.treasure

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.event.RefreshTreasureEvent
import a.lucky4u.earn.wifimoney.mvp.AppServer
import android.app.Application
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParticipateRecodeActivityTest {
    @get:Rule
    val app = AppServer()

    /**
     * On a fresh install the screen logs in itself: 未开奖 is empty, then lists the user's entry, whose
     * countdown still ticks after a visit to 已中奖; 未中奖 stays empty.
     */
    @Test
    fun listsTheUsersEntriesByTab() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val screen = Robolectric.buildActivity(ParticipateRecodeActivity::class.java).setup().get()
        app.idle()
        assertEquals("暂无数据", (statusView(screen) as TextView).text)

        val name = enterFirstActivity(app)
        EventBus.getDefault().post(RefreshTreasureEvent())
        app.idle()
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(name, list.getChildAt(0).findViewById<TextView>(R.id.tv_goods_name).text)

        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        app.idle()
        tabs.getTabAt(0)!!.select()
        app.idle()
        val status = screen.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).findViewById<TextView>(R.id.iv_status)
        status.text = ""
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        app.idle()
        assertTrue(status.text.toString(), status.text.endsWith("后开奖"))

        tabs.getTabAt(2)!!.select()
        app.idle()
        assertEquals("暂无数据", (statusView(screen) as TextView).text)
    }
}

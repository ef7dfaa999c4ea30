package a.lucky4u.earn.wifimoney.ui.treasure

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.mvp.AppServer
import a.lucky4u.earn.wifimoney.utils.UUIDUtils
import android.app.Application
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParticipateRecodeActivityTest {
    @get:Rule
    val app = AppServer()

    /** The 未开奖 tab lists the user's entry; nothing has been drawn, so 未中奖 is empty. */
    @Test
    fun listsTheUsersEntriesByTab() {
        UUIDUtils.getUUId()
        val name = enterFirstActivity(app)
        val screen = Robolectric.buildActivity(ParticipateRecodeActivity::class.java).setup().get()
        app.idle()
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(name, list.getChildAt(0).findViewById<TextView>(R.id.tv_goods_name).text)

        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(2)!!.select()
        app.idle()
        assertEquals("暂无数据", (statusView(screen) as TextView).text)
    }
}

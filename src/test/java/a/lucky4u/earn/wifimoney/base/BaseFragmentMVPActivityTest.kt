package a.lucky4u.earn.wifimoney.base

import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.BaseView
import android.app.Application
import android.os.Bundle
import android.support.v4.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseFragmentMVPActivityTest {

    class TabPresenter : BasePresenter<BaseView, Unit>() {
        override fun createModel() = Unit
    }

    class TabFragment : BaseFragment(android.R.layout.simple_list_item_1) {
        var shown = 0
        override fun onVisible() {
            shown++
        }
    }

    class TabsActivity : BaseFragmentMVPActivity<TabPresenter>() {
        var viewAtSetUp: BaseView? = null
        override fun createPresenter() = TabPresenter()
        override fun getFragments(): Array<Fragment> = arrayOf(TabFragment(), TabFragment(), TabFragment())
        override fun replaceLayout() = android.R.id.content
        override fun getContentViewId() = android.R.layout.simple_list_item_1

        override fun onCreate(savedInstanceState: Bundle?) {
            setDefaultSelect(2)
            super.onCreate(savedInstanceState)
        }

        override fun initView(savedInstanceState: Bundle?) {
            viewAtSetUp = presenter.view
            super.initView(savedInstanceState)
        }
    }

    /** The tab set before onCreate shows first; choosing another shows it alone and tells it it is visible again. */
    @Test
    fun oneTabShownAtATime() {
        val activity = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        assertSame(activity, activity.viewAtSetUp)
        val tabs = activity.fragments.map { it as TabFragment }
        assertEquals(listOf(true, true, false), tabs.map { it.isHidden })

        activity.chooseFragment(0)
        activity.supportFragmentManager.executePendingTransactions()

        assertEquals(0, activity.currentSelect)
        assertEquals(listOf(false, true, true), tabs.map { it.isHidden })
        assertEquals(1, tabs[0].shown)
        assertTrue(tabs[0].rootView!!.isShown)
        assertFalse(tabs[2].rootView!!.isShown)
    }
}

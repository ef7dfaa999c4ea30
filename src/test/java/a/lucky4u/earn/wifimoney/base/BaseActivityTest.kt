package a.lucky4u.earn.wifimoney.base

import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityTest {

    class ListActivity : BaseActivity() {
        var retries = 0
        override fun getContentViewId() = android.R.layout.simple_list_item_1
        override fun setMainView() = android.R.id.text1
        override fun initView(savedInstanceState: Bundle?) {}
        override fun netError() {
            retries++
        }
    }

    /** A failed load puts the error view in the main view's place; a tap on it asks to load again. */
    @Test
    fun errorViewRetries() {
        val activity = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        val content = activity.findViewById<TextView>(android.R.id.text1)
        val parent = content.parent as ViewGroup

        activity.showProgress()
        activity.closeProgress(true)

        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val error = parent.getChildAt(0)
        assertNotSame(content, error)
        error.performClick()
        assertEquals(1, activity.retries)

        activity.mVaryViewHelper.showContent()
        assertSame(content, parent.getChildAt(0))
    }
}

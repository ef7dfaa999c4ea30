package a.lucky4u.earn.wifimoney.ui.functionback

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.host
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.idle
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.latest
import android.app.Application
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewUserRedPackageProxyTest {
    private val calls = ArrayList<String>()
    private var proxy: NewUserRedPackageProxy? = null

    private fun start(config: String): NewUserRedPackageProxy {
        DialogTestSupport.setUp(config)
        return NewUserRedPackageProxy(host()) { calls.add("checkSignIn") }.also { it.create(); proxy = it }
    }

    @After
    fun tearDown() {
        proxy?.destroy()
        DialogTestSupport.tearDown()
    }

    private fun click(id: Int) {
        latest().findViewById<View>(id).performClick()
        idle()
    }

    /** Open the packet, watch the video, take the double offer and its video: the doubled result, then the sign-in. */
    @Test
    fun doubledReward() {
        val proxy = start("{}")
        proxy.getNewUserRedPackage { calls.add("backUserDismiss") }
        assertTrue(latest() is NewUserRewardDialog)
        click(R.id.click_view)
        assertTrue(proxy.isGetNewUserRedPackage)
        assertTrue(latest() is NewUserRewardDoubleDialog)

        click(R.id.splash_button)
        val result = latest()
        assertTrue(result is NewUserRewardResultDialog)
        assertEquals("账户余额：0.08元", result.findViewById<TextView>(R.id.tv_current_money).text.toString())
        click(R.id.splash_button)
        assertFalse(result.isShowing)
        assertEquals(listOf("checkSignIn"), calls)
    }

    /** The back key on the result is an exit too: the flow goes on as after its buttons. */
    @Test
    fun backOnTheResultGoesOn() {
        DialogTestSupport.setUp("{}")
        val result = NewUserRewardResultDialog(host(), "50") { calls.add("moreCoin") }
        result.show()
        result.onBackPressed()
        idle()
        assertFalse(result.isShowing)
        assertEquals(listOf("moreCoin"), calls)
    }

    /** Without ads: the single reward, the double offer declined (sign-in next); closing the offer keeps the user with the retention dialog. */
    @Test
    fun declines() {
        val proxy = start("""{"2584":{"i":[{"switch":0}]}}""")
        proxy.getNewUserRedPackage { calls.add("backUserDismiss") }
        click(R.id.click_view)
        assertTrue(latest() is NewUserRewardDoubleDialog)
        click(R.id.iv_dismiss)
        assertEquals(listOf("checkSignIn"), calls)

        proxy.getNewUserRedPackage { calls.add("backUserDismiss") }
        click(R.id.iv_dismiss)
        assertTrue(latest() is BackUserRewardDialog)
        click(R.id.iv_dismiss)
        assertFalse(latest().isShowing)
        assertEquals(listOf("checkSignIn", "backUserDismiss"), calls)
    }
}

package a.lucky4u.earn.wifimoney.ui.dialog

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.callback.CallGiveUpReward
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.host
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.idle
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.latest
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.pressBack
import android.app.Application
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.support.v7.widget.LinearLayoutCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SimpleDialogsTest {

    @Before
    fun setUp() {
        DialogTestSupport.setUp("""{"2222":{"i":[{"title":"走<b>5000</b>步领金币"}]}}""")
    }

    @After
    fun tearDown() {
        DialogTestSupport.tearDown()
    }

    /** Showing a dialog closes the one on screen; a finishing screen gets none. */
    @Test
    fun oneDialogAtATime() {
        val activity = host()
        val first = NotStockDialog(activity)
        first.show()
        NotEnoughMoneyBalanceDialog(activity).show()
        assertFalse(first.isShowing)
        activity.finish()
        val late = NotStockDialog(activity)
        late.show()
        assertFalse(late.isShowing)
    }

    /** The two notices close on a tap anywhere. */
    @Test
    fun noticesCloseOnTap() {
        val activity = host()
        for (dialog in listOf(NotStockDialog(activity), NotEnoughMoneyBalanceDialog(activity))) {
            dialog.show()
            dialog.findViewById<View>(R.id.cl_bg).performClick()
            assertFalse(dialog.isShowing)
        }
    }

    /** The Wi-Fi menu answers 1, 2 or 3 and closes; cancel only closes. */
    @Test
    fun wifiMenuReportsTheChoice() {
        val chosen = ArrayList<Int>()
        for (id in listOf(R.id.tvConnect, R.id.tvCrack, R.id.tvDetail, R.id.tvCancel)) {
            val dialog = WifiOptionDialog(host()) { chosen.add(it) }
            dialog.show()
            dialog.findViewById<View>(id).performClick()
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf(1, 2, 3), chosen)
    }

    /** The password prompt refuses an empty entry and hands on the typed one; the eye shows the text. */
    @Test
    fun passwordPromptRefusesAnEmptyEntry() {
        val typed = ArrayList<String>()
        val dialog = InputPasswordDialog(host(), "Home") { typed.add(it) }
        dialog.show()
        assertEquals("连接 Home", dialog.findViewById<TextView>(R.id.tvName).text.toString())

        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        val password = dialog.findViewById<EditText>(R.id.edtPassword)
        dialog.findViewById<View>(R.id.ivEye).performClick()
        assertEquals(HideReturnsTransformationMethod.getInstance(), password.transformationMethod)
        password.setText("12345678")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("12345678"), typed)
    }

    /** The step and returning-user prompts: get runs the reward and closes, close only closes, Back does nothing. */
    @Test
    fun promptsRunTheirRewardOnGet() {
        var rewards = 0
        val sport = SportDialog(host()) { rewards++ }
        sport.show()
        assertEquals("走5000步领金币", sport.findViewById<TextView>(R.id.tv_title).text.toString())
        pressBack(sport)
        assertTrue(sport.isShowing)
        sport.findViewById<View>(R.id.tv_get).performClick()
        assertFalse(sport.isShowing)

        val returning = ReturnPackageDialog(host()) { rewards++ }
        returning.show()
        returning.findViewById<View>(R.id.iv_dismiss).performClick()
        assertFalse(returning.isShowing)
        assertEquals(1, rewards)
    }

    /** The give-up prompt shows the reward; each button closes it and says which was chosen. */
    @Test
    fun giveUpOrClaim() {
        val chosen = ArrayList<String>()
        val callback = object : CallGiveUpReward {
            override fun callGiveUpReward() {
                chosen.add("give up")
            }

            override fun callGetReward() {
                chosen.add("get")
            }
        }
        for (id in listOf(R.id.iv_give_up_reward, R.id.iv_get_reward)) {
            val dialog = GiveUpRewardDialog(host(), "88", callback)
            dialog.show()
            assertEquals("88", dialog.findViewById<TextView>(R.id.tv_gold_count).text.toString())
            dialog.findViewById<View>(id).performClick()
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf("give up", "get"), chosen)
    }

    /** The rules page loads in the dialog's web view; confirming closes it. */
    @Test
    fun rulesShowThePage() {
        val url = "http://localhost/rule/idiom_game.html"
        val dialog = RuleDialog(host(), url)
        dialog.show()
        val web = dialog.findViewById<LinearLayoutCompat>(R.id.linear_content).getChildAt(0) as WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertFalse(dialog.isShowing)
    }

    /** The loading overlay stays through Back; its caller closes it. */
    @Test
    fun loadingIgnoresBack() {
        val dialog = LoadingDialog(host())
        dialog.show()
        pressBack(dialog)
        idle()
        assertTrue(dialog.isShowing)
        assertTrue(latest() === dialog)
    }
}

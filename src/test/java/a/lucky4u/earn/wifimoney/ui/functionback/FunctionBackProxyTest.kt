package a.lucky4u.earn.wifimoney.ui.functionback

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.bean.FunctionBackBean
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.host
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.idle
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.latest
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import android.app.Application
import android.view.View
import android.widget.TextView
import org.freeman.coffee.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FunctionBackProxyTest {
    private val prompts = ArrayList<String>()
    private var proxy: FunctionBackProxy? = null

    @Subscribe
    fun onPrompt(bean: FunctionBackBean) {
        prompts.add(bean.quit + ">" + bean.enter)
    }

    private fun start(config: String): FunctionBackProxy {
        DialogTestSupport.setUp(config)
        EventBus.getDefault().register(this)
        return FunctionBackProxy(host()).also { it.create(); proxy = it }
    }

    @After
    fun tearDown() {
        proxy?.destroy()
        EventBus.getDefault().unregister(this)
        DialogTestSupport.tearDown()
    }

    /** The red packet's result: the coins of lottery 3156, counted for the quit type today. */
    private fun assertRedPacketGiven(counter: String) {
        val result = latest()
        assertTrue(result is RewardVideoResultDialog)
        assertTrue(result.findViewById<TextView>(R.id.tv_gold_count).text.toString() in listOf("+50", "+100"))
        assertEquals(1, SPUtils.getInt(counter, 0))
    }

    /** Back on the lucky pan or out of the app offers the red packet (no video without ads), once per interval. */
    @Test
    fun redPacketWithoutVideo() {
        val proxy = start("""{"2584":{"i":[{"switch":0}]},"2177":{"i":[{"quit":"0","interval":"30"},{"quit":"-1","interval":"30"}]}}""")
        assertFalse(proxy.finish("0"))
        latest().findViewById<View>(R.id.tv_get).performClick()
        idle()
        assertRedPacketGiven("GET_RP_TIME_LUCK_PAN")

        assertTrue(proxy.finish("0"))
        assertFalse(proxy.finish("-1"))
        assertTrue(latest() is RewardCoinDialog)
    }

    /** With today's five red packets given, back on the lucky pan offers none, even when only other games have prompts. */
    @Test
    fun redPacketKeepsItsDailyCap() {
        val proxy = start("""{"2177":{"i":[{"quit":"0","interval":"30"}]},"2175":{"i":[{"quit":"1","enter":"0","interval":"5"}]}}""")
        UserDataProvider.getBackRedPackage()
        SPUtils.putInt("GET_RP_TIME_LUCK_PAN", 5)
        assertTrue(proxy.finish("0"))
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    /** Back on the idiom game offers the red packet through its video when both offers are due. */
    @Test
    fun redPacketWithVideo() {
        val proxy = start("""{"2177":{"i":[{"quit":"2","interval":"30"}]},"2175":{"i":[{"quit":"2","enter":"0","interval":"5"}]}}""")
        assertFalse(proxy.finish("2"))
        latest().findViewById<View>(R.id.tv_get).performClick()
        idle()
        assertRedPacketGiven("GET_RP_TIME_IDIOM_GAME")
        assertEquals(emptyList<String>(), prompts)
    }

    /** Back on the scratch card, with no red packet for it, asks the home screen to suggest a game, once per interval. */
    @Test
    fun goPlayPrompt() {
        val proxy = start("""{"2175":{"i":[{"quit":"1","enter":"0","interval":"5"}]}}""")
        assertTrue(proxy.finish("1"))
        assertTrue(proxy.finish("1"))
        assertEquals(listOf("1>0"), prompts)
    }
}

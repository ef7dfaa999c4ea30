package a.lucky4u.earn.wifimoney.ui.functionback

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.adapter.SignInAdapter
import a.lucky4u.earn.wifimoney.bean.LotterySignListBean
import a.lucky4u.earn.wifimoney.event.RefreshSignInEvent
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.host
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.latest
import a.lucky4u.earn.wifimoney.ui.dialog.DialogTestSupport.pass
import a.lucky4u.earn.wifimoney.ui.dialog.GaoJiSignInDialog
import a.lucky4u.earn.wifimoney.ui.dialog.SignInDialog
import a.lucky4u.earn.wifimoney.ui.game.lotteryphone.LotteryPhoneActivity
import android.app.Application
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.freeman.coffee.utils.SpUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInProxyTest {
    private var refreshed = 0
    private var proxy: SignInProxy? = null
    private val day = 24 * 60 * 60 * 1000L

    @Subscribe
    fun onRefresh(event: RefreshSignInEvent) {
        refreshed++
    }

    private fun start(config: String): SignInProxy {
        DialogTestSupport.setUp(config)
        UserDataProvider.putSystemTime(System.currentTimeMillis())
        EventBus.getDefault().register(this)
        return SignInProxy(host()).also { it.create(); proxy = it }
    }

    @After
    fun tearDown() {
        proxy?.destroy()
        EventBus.getDefault().unregister(this)
        DialogTestSupport.tearDown()
    }

    /** The advanced sign-in's result: the 200 coins of lottery 3191 and the balance; the week moves on a day. */
    private fun assertSignedIn(dayOfWeek: Int) {
        val result = latest()
        assertTrue(result is GaoJiSignInDialog)
        pass(600)
        assertEquals("0.02", result.findViewById<TextView>(R.id.tv_money).text.toString())
        assertEquals(dayOfWeek, UserDataProvider.getLotterySignInConfig().signInDayOfWeek)
        assertTrue(proxy!!.isSignInToday)
        assertEquals(1, refreshed)
    }

    /** From the calendar (three days signed, the last yesterday) through the reward without an ad; then, signed, the button opens a game. */
    @Test
    fun fromTheCalendarWithoutAd() {
        val proxy = start("""{"2584":{"i":[{"switch":0}]},"2192":{"i":[{"gift":"1","probability":"20"}]}}""")
        UserDataProvider.putLotterySignInConfig(LotterySignListBean(3, System.currentTimeMillis() - day))
        proxy.showNewSignIn()
        val calendar = latest() as SignInDialog
        val days = (calendar.findViewById<RecyclerView>(R.id.recyclerView).adapter as SignInAdapter).data
        assertEquals(listOf(true, true, true, false, false, false, false), days.map { it.isSign })
        assertEquals(3, days.indexOfFirst { it.isToday })
        calendar.findViewById<View>(R.id.tv_gaoji_sign_in).performClick()
        DialogTestSupport.idle()
        assertSignedIn(4)

        SpUtils.putInt("SIGN_IN_GO_GAME_INDEX", 1)
        proxy.clickSignIn()
        val signed = latest() as SignInDialog
        val button = signed.findViewById<TextView>(R.id.tv_gaoji_sign_in)
        assertEquals("已签到，赚更多金币", button.text.toString())
        button.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LotteryPhoneActivity::class.java.name, started.component!!.className)
        assertEquals(2, SpUtils.getInt("SIGN_IN_GO_GAME_INDEX", 0))
    }

    /** The first sign-in with the video: the loading screen for at least 1.3 s, the video, then the reward. */
    @Test
    fun withVideo() {
        val proxy = start("{}")
        proxy.clickSignIn()
        assertTrue(latest() is LoadingSignInDialog)
        DialogTestSupport.idle()
        assertTrue(latest().isShowing)
        pass(1300)
        assertSignedIn(1)
    }
}

package a.lucky4u.earn.wifimoney.ui.simple

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.adapter.WifiListAdapter
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.ui.MainTestSupport
import a.lucky4u.earn.wifimoney.ui.MainTestSupport.idle
import a.lucky4u.earn.wifimoney.ui.MainTestSupport.network
import a.lucky4u.earn.wifimoney.ui.dialog.InputPasswordDialog
import a.lucky4u.earn.wifimoney.ui.dialog.RewardVideoResultDialog
import a.lucky4u.earn.wifimoney.ui.dialog.WifiOptionDialog
import a.lucky4u.earn.wifimoney.ui.index.WifiDetailActivity
import a.lucky4u.earn.wifimoney.utils.WifiUtils
import a.lucky4u.earn.wifimoney.widget.walkprogress.CoinView
import android.content.Intent
import android.net.wifi.WifiManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The simple home that the splash opens: the coins, the Wi-Fi list and its connect, the reward button and bubbles. */
@RunWith(RobolectricTestRunner::class)
class MainSimpleActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() = MainTestSupport.startServer()
        @AfterClass @JvmStatic fun stopServer() = MainTestSupport.stopServer()
    }

    @Before fun setUp() = MainTestSupport.setUp()
    @After fun tearDown() = MainTestSupport.tearDown()

    private fun launch(): MainSimpleActivity {
        val activity = MainTestSupport.launch(MainSimpleActivity::class.java)
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        idle()
        return activity
    }

    private fun MainSimpleActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MainSimpleActivity.bubbles() = (1..6).map { findViewById<CoinView>(resources.getIdentifier("coin$it", "id", packageName)) }

    private fun MainSimpleActivity.row(ssid: String): View {
        val list = findViewById<RecyclerView>(R.id.rvWifiList)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val position = (list.adapter as WifiListAdapter).data.indexOfFirst { it.SSID == ssid }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private val around = arrayOf(
        network("Home", "00:00:00:00:00:01", -70, "[WPA2-PSK-CCMP][ESS]"),
        network("Home", "00:00:00:00:00:02", -45, "[WPA2-PSK-CCMP][ESS]"),
        network("Cafe", "00:00:00:00:00:03", -60),
        network("Office", "00:00:00:00:00:04", -80, "[WPA2-PSK-CCMP][ESS]"),
        network("", "00:00:00:00:00:05", -30))

    @Test
    fun theScanListsEachNetworkOnceStrongestFirst() {
        MainTestSupport.wifiAround(*around)
        val home = launch()

        val adapter = home.findViewById<RecyclerView>(R.id.rvWifiList).adapter as WifiListAdapter
        assertEquals(listOf("Home", "Cafe"), adapter.data.map { it.SSID })
        assertEquals(-45, adapter.data[0].level)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.rvWifiList).visibility)
        // "More" shows up to five, then all, then two again.
        home.findViewById<View>(R.id.viewBottomHolder).performClick()
        assertEquals(listOf("Home", "Cafe", "Office"), adapter.data.map { it.SSID })
    }

    @Test
    fun anOpenNetworkConnectsAndTheMenuShowsTheDetails() {
        MainTestSupport.wifiAround(*around)
        val home = launch()

        home.row("Cafe").performClick()
        assertTrue(WifiUtils.mWifiManager.configuredNetworks.any { it.SSID == "\"Cafe\"" })
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.wifiCV).visibility)
        assertEquals("Cafe", home.text(R.id.tvConnectName))
        assertEquals(home.getString(R.string.wifi_home_status_text_connecting), home.text(R.id.tvWifiStatus))
        // Only a failure goes on to step 2.
        idle()
        assertEquals(100, home.findViewById<ProgressBar>(R.id.pbStep1).progress)
        assertEquals(0, home.findViewById<ProgressBar>(R.id.pbStep2).progress)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.wifiCV).visibility)

        home.findViewById<View>(R.id.tvConnectOther).performClick()
        home.row("Home").findViewById<View>(R.id.ivMore).performClick()
        val menu = ShadowDialog.getLatestDialog() as WifiOptionDialog
        // A rescan while the menu is open puts another network first: the menu keeps the one it was opened on.
        MainTestSupport.wifiAround(network("Cafe", "00:00:00:00:00:03", -20), *around)
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        idle()
        assertEquals("Cafe", (home.findViewById<RecyclerView>(R.id.rvWifiList).adapter as WifiListAdapter).data[0].SSID)
        menu.findViewById<View>(R.id.tvDetail).performClick()
        val page = shadowOf(home).nextStartedActivity
        val detail = MainTestSupport.launch(WifiDetailActivity::class.java, page)
        assertEquals("Home", detail.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("55%", detail.findViewById<TextView>(R.id.tvSignal).text.toString())
        assertEquals("WPA", detail.findViewById<TextView>(R.id.tvEncry).text.toString())
        assertEquals("00:00:00:00:00:02", detail.findViewById<TextView>(R.id.tvWifiMac).text.toString())
    }

    @Test
    fun aWrongPasswordRunsTheFailureStepAndGoesBackToTheList() {
        MainTestSupport.wifiAround(*around)
        val home = launch()
        home.findViewById<View>(R.id.viewBottomHolder).performClick()

        home.row("Office").performClick()
        val ask = ShadowDialog.getLatestDialog() as InputPasswordDialog
        ask.findViewById<EditText>(R.id.edtPassword).setText("wrong-one")
        ask.findViewById<View>(R.id.tvConfirm).performClick()
        assertTrue(WifiUtils.mWifiManager.configuredNetworks.any { it.SSID == "\"Office\"" && it.preSharedKey == "\"wrong-one\"" })
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.wifiCV).visibility)

        // Step 1 ends; the system tells that the password was refused: step 2 (the failure) runs, then the list is back.
        idle()
        assertEquals(0, home.findViewById<ProgressBar>(R.id.pbStep2).progress)
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING))
        idle()
        assertEquals(100, home.findViewById<ProgressBar>(R.id.pbStep2).progress)
        assertEquals(View.GONE, home.findViewById<View>(R.id.wifiCV).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.rvWifiList).visibility)
    }

    @Test
    fun theRewardButtonGivesCoinsFiveTimesADay() {
        val home = launch()
        val button = home.findViewById<TextView>(R.id.tv_receive_reward)

        button.performClick()
        idle()
        assertEquals("+20", (ShadowDialog.getLatestDialog() as RewardVideoResultDialog).findViewById<TextView>(R.id.tv_gold_count).text.toString())
        assertEquals(1, UserDataProvider.getTodayGetReward())
        assertTrue(home.text(R.id.tv_coin_count).contains("20"))

        UserDataProvider.putTodayGetReward(4)
        button.performClick()
        idle()
        assertEquals(5, UserDataProvider.getTodayGetReward())
        assertEquals("更多金币", button.text.toString())
        val dialogs = ShadowDialog.getShownDialogs().size
        button.performClick()
        idle()
        assertEquals("领取次数已达上限，请明天再来~", ShadowToast.getTextOfLatestToast())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertEquals(5, UserDataProvider.getTodayGetReward())
    }

    @Test
    fun aBubbleClaimedGivesItsCoinsAndGoes() {
        launch().finish()
        // The next start finds the lotteries and puts up the day's bubbles.
        val home = launch()
        val shown = home.bubbles().filter { it.visibility == View.VISIBLE }
        assertEquals(6, shown.size)

        shown[0].performClick()
        idle()
        val reward = (ShadowDialog.getLatestDialog() as RewardVideoResultDialog).findViewById<TextView>(R.id.tv_gold_count).text.toString().removePrefix("+")
        assertEquals(View.INVISIBLE, shown[0].visibility)
        assertTrue(home.text(R.id.tv_coin_count).contains(reward))
        assertEquals(1, UserDataProvider.getQiPaoMark(home).values.sumOf { it.todayCount })
    }

    @Test
    fun aFreshInstallGetsABubbleFourMinutesAfterTheLotteriesArrive() {
        val home = launch()
        MainTestSupport.passTime(4 * 60 * 1000L - 1)
        assertEquals(0, home.bubbles().count { it.visibility == View.VISIBLE })
        MainTestSupport.passTime(1)
        assertEquals(1, home.bubbles().count { it.visibility == View.VISIBLE })
    }

    @Test
    fun theMeLinkShowsTheCoins() {
        val home = launch()
        home.findViewById<View>(R.id.linear_mine).performClick()
        val me = MainTestSupport.launch(MeSimpleActivity::class.java, shadowOf(home).nextStartedActivity)
        assertEquals("0", me.findViewById<TextView>(R.id.tv_point).text.toString())
        me.findViewById<View>(R.id.linear_setting).performClick()
        assertEquals(a.lucky4u.earn.wifimoney.ui.me.setting.SettingActivity::class.java.name, shadowOf(me).nextStartedActivity.component!!.className)
    }
}

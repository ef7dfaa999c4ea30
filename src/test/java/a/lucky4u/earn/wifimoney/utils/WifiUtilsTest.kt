package a.lucky4u.earn.wifimoney.utils

import android.app.Application
import com.eltetix.common.utils.CommonHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowScanResult

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WifiUtilsTest {

    /** A tap on a network joins a saved or open one at once; a locked one not saved needs its password first. */
    @Test
    fun connectJoinsSavedOrOpenNetworks() {
        CommonHelper.init(RuntimeEnvironment.getApplication())
        val open = ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:01", "[ESS]", -50, 2412)
        val locked = ShadowScanResult.newInstance("Home", "00:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -70, 2437)
        val results = ArrayList<Pair<Boolean, String>>()
        val context = RuntimeEnvironment.getApplication()

        WifiUtils.connectWifi(context, listOf(open, locked), "Cafe") { ok, scan -> results.add(ok to scan.SSID) }
        WifiUtils.connectWifi(context, listOf(open, locked), "Home") { ok, scan -> results.add(ok to scan.SSID) }
        val config = WifiUtils.createWifiConfig("Home", "secret", WifiUtils.getCipherType(locked.capabilities))
        WifiUtils.mWifiManager.addNetwork(config)
        WifiUtils.connectWifi(context, listOf(open, locked), "Home") { ok, scan -> results.add(ok to scan.SSID) }

        assertEquals(listOf(true to "Cafe", false to "Home", true to "Home"), results)
        assertEquals("\"secret\"", config.preSharedKey)
        assertEquals(WifiUtils.WifiCipherType.WIFI_CIPHER_WEP, WifiUtils.getCipherType("[WEP][ESS]"))
    }
}

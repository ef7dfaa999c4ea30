/*
 * Handles the user's choice of a Wi-Fi network. For an open network it sends an analytics event
 * and starts the fragment's connect animation right away. For a secured network it asks for a
 * password, builds a network config from it, adds and enables that config, and then either
 * animates or reports failure.
 */
package a.lucky4u.earn.wifimoney.ui.simple

import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import a.lucky4u.earn.wifimoney.ui.dialog.InputPasswordDialog
import a.lucky4u.earn.wifimoney.utils.NetworkUtils
import a.lucky4u.earn.wifimoney.utils.WifiUtils
import android.net.wifi.ScanResult
import org.freeman.coffee.utils.ToastUtils

internal class ConnectWifiCallback constructor(private val fragment: IndexSimpleFragment,
                                               private val item: ScanResult) : (Boolean, ScanResult) -> Unit {

    override operator fun invoke(isOpen: Boolean, wifiResult: ScanResult) {
        if (isOpen) {
            // key1 is "0" when the device is already on Wi-Fi and "1" otherwise; the same
            // expression repeats on both password paths.
            UMSdkHelper.Event("get_wifi_star").addValue("key1", if (NetworkUtils.isWifiNetwork(fragment.context!!)) "0" else "1").sendEvent()
            // The animation is given the constructor's item, while the password path reads the
            // SSID and capabilities from wifiResult.
            fragment.startConnectAni(item)
        } else {
            fragment.activity?.let {
                InputPasswordDialog(it, wifiResult.SSID) { password ->
                    val ssid: String = wifiResult.SSID
                    // The capabilities string from the scan, for example one containing
                    // "WPA2-PSK", decides the cipher type used to build the config.
                    val cap: String = wifiResult.capabilities
                    val type = WifiUtils.getCipherType(cap)
                    val config = WifiUtils.createWifiConfig(ssid, password, type)
                    // Other networks are disabled before the new config is added, so it is not
                    // competing with them when enabled.
                    WifiUtils.disableOtherNetwork(wifiResult)
                    //连接WiFi
                    val netId = WifiUtils.mWifiManager.addNetwork(config)
                    // A true result only starts the animation; the actual link outcome is handled
                    // outside this class.
                    val connectResult: Boolean = WifiUtils.mWifiManager.enableNetwork(netId, true)
                    if (connectResult) {
                        UMSdkHelper.Event("get_wifi_star").addValue("key1", if (NetworkUtils.isWifiNetwork(fragment.context!!)) "0" else "1").sendEvent()
                        fragment.startConnectAni(item)
                    } else {
                        UMSdkHelper.Event("get_wifi_star").addValue("key1", if (NetworkUtils.isWifiNetwork(fragment.context!!)) "0" else "1").sendEvent()
                        // On failure both the start event and a result event with key1 "1" are
                        // sent before the toast.
                        UMSdkHelper.Event("get_wifi_result").addValue("key1", "1").sendEvent()
                        ToastUtils.show(fragment.context!!, "创建连接失败")
                    }
                }.show()
            }
        }
    }

}

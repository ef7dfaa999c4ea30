/*
 * Handles the result of an attempt to join a scanned network. On success it starts the fragment's
 * connect animation. On failure it asks for a password, then builds, adds and enables a network
 * configuration from it. Every path sends a "get_wifi_star" event whose key1 is "0" when
 * NetworkUtils reports a Wi-Fi network and "1" otherwise.
 */
package a.lucky4u.earn.wifimoney.ui.index

import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import a.lucky4u.earn.wifimoney.ui.dialog.InputPasswordDialog
import a.lucky4u.earn.wifimoney.utils.NetworkUtils
import a.lucky4u.earn.wifimoney.utils.WifiUtils
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import org.freeman.coffee.utils.ToastUtils

internal class ConnectWifiCallback(private val fragment: IndexFragment, private val item: ScanResult) : (Boolean, ScanResult) -> Unit {

    /**
     * The animation always gets the item passed to the constructor, while the dialog and the new
     * configuration use the scanResult passed here.
     */
    override fun invoke(connected: Boolean, scanResult: ScanResult) {
        if (connected) {
            UMSdkHelper.Event("get_wifi_star").addValue("key1", if (NetworkUtils.isWifiNetwork(fragment.context!!)) "0" else "1").sendEvent()
            fragment.startConnectAni(item)
        } else {
            fragment.activity?.let { activity ->
                InputPasswordDialog(activity, scanResult.SSID) { password ->
                    val wifiSsid = scanResult.SSID
                    val capabilities = scanResult.capabilities
                    val cipherType = WifiUtils.getCipherType(capabilities)
                    val wifiConfig: WifiConfiguration = WifiUtils.createWifiConfig(wifiSsid, password, cipherType)
                    WifiUtils.disableOtherNetwork(scanResult)
                    // addNetwork returns the new configuration's id, and passing true to
                    // enableNetwork also disables every other configured network.
                    val netId: Int = WifiUtils.mWifiManager.addNetwork(wifiConfig)
                    if (WifiUtils.mWifiManager.enableNetwork(netId, true)) {
                        UMSdkHelper.Event("get_wifi_star").addValue("key1", if (NetworkUtils.isWifiNetwork(fragment.context!!)) "0" else "1").sendEvent()
                        fragment.startConnectAni(item)
                    } else {
                        UMSdkHelper.Event("get_wifi_star").addValue("key1", if (NetworkUtils.isWifiNetwork(fragment.context!!)) "0" else "1").sendEvent()
                        // If enabling fails, a "get_wifi_result" event with key1 "1" is also sent,
                        // and a toast replaces the animation.
                        UMSdkHelper.Event("get_wifi_result").addValue("key1", "1").sendEvent()
                        ToastUtils.showToast(fragment.context!!, "创建连接失败")
                    }
                }.show()
            }
        }
    }
}

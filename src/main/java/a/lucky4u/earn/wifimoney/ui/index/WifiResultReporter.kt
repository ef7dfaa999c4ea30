/*
 * Reports the end of a connection attempt from the fragment's mWifiConnectStatus. Status 2 counts
 * as success in both the event and the connecting view. Status 3 is handed to updateWifiStatus.
 * Any other status is reset to 0, and the list is rescanned one second later.
 */
package a.lucky4u.earn.wifimoney.ui.index

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import a.lucky4u.earn.wifimoney.ui.view.WifiConnectingView

internal class WifiResultReporter(val fragment: IndexFragment) : () -> Unit {
    override fun invoke() {
        UMSdkHelper.Event("get_wifi_result").addValue("key1", if (fragment.mWifiConnectStatus == 2) "0" else "1").sendEvent()
        fragment.view!!.findViewById<WifiConnectingView>(R.id.wifiCV).setStep2Status(fragment.mWifiConnectStatus == 2)
        if (fragment.mWifiConnectStatus != 3) {
            fragment.view!!.findViewById<WifiConnectingView>(R.id.wifiCV).postDelayed({
                fragment.mWifiConnectStatus = 0
                fragment.scanWifi()
            }, 1 * 1000)
        } else {
            fragment.updateWifiStatus(3)
        }
    }
}

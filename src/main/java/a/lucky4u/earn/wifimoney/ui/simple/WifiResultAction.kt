/*
 * Reports the connection result for analytics and shows it on the connecting view. Status 2 counts
 * as success (key1 "0"), and any other status is sent as "1".
 */
package a.lucky4u.earn.wifimoney.ui.simple

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.sdk.UMSdkHelper
import a.lucky4u.earn.wifimoney.ui.view.WifiConnectingView

internal class WifiResultAction constructor(private val fragment: IndexSimpleFragment) : () -> Unit {

    override operator fun invoke() {
        UMSdkHelper.Event("get_wifi_result").addValue("key1", if (fragment.mWifiConnectStatus == 2) "0" else "1").sendEvent()
        fragment.view!!.findViewById<WifiConnectingView>(R.id.wifiCV).setStep2Status(fragment.mWifiConnectStatus == 2)
        // Any status except 3 waits one second, resets the status to 0 and starts a new scan.
        // Status 3 skips the reset and is passed to updateWifiStatus instead.
        if (fragment.mWifiConnectStatus != 3) {
            fragment.view!!.findViewById<WifiConnectingView>(R.id.wifiCV).postDelayed({
                fragment.mWifiConnectStatus = 0
                fragment.scanWifi()
            }, 1000)
        } else {
            fragment.updateWifiStatus(3)
        }
    }

}

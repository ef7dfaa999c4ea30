/*
 * Decides what follows the connecting animation. Statuses 2 and 3 start step two. Any other status
 * sets mIsAniEnd, then after seven seconds resets the status to 0 and refreshes the list, unless
 * the status has reached 3 in the meantime.
 */
package a.lucky4u.earn.wifimoney.ui.index

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ui.view.WifiConnectingView

internal class WifiStatusCheck(private val fragment: IndexFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.mWifiConnectStatus == 2 || fragment.mWifiConnectStatus == 3) {
            fragment.view!!.findViewById<WifiConnectingView>(R.id.wifiCV).startStep2Ani()
        } else {
            fragment.mIsAniEnd.set(true)
            fragment.view!!.findViewById<WifiConnectingView>(R.id.wifiCV).postDelayed({
                if (fragment.mWifiConnectStatus == 3) return@postDelayed
                fragment.mWifiConnectStatus = 0
                fragment.refreshWifiList()
            }, 7 * 1000)
        }
    }
}

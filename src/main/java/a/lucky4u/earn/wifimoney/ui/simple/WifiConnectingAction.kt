/*
 * Decides what follows the connecting view's first animation phase. If the status is 2 or 3 it
 * runs step 2. Otherwise it marks the animation ended and, after 7 seconds, resets the state.
 */
package a.lucky4u.earn.wifimoney.ui.simple

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.ui.view.WifiConnectingView

internal class WifiConnectingAction constructor(private val fragment: IndexSimpleFragment) : () -> Unit {

    override operator fun invoke() {
        if (fragment.mWifiConnectStatus == 2 || fragment.mWifiConnectStatus == 3) {
            fragment.view!!.findViewById<WifiConnectingView>(R.id.wifiCV).startStep2Ani()
        } else {
            // Lets other code see that the animation has finished while the status is neither 2
            // nor 3.
            fragment.mIsAniEnd.set(true)
            fragment.view!!.findViewById<WifiConnectingView>(R.id.wifiCV).postDelayed({
                // Status is checked again because it may become 3 during the 7-second delay; in
                // that case no reset happens.
                if (fragment.mWifiConnectStatus != 3) {
                    fragment.mWifiConnectStatus = 0
                    fragment.refreshWifiList()
                }
            }, 7000)
        }
    }

}

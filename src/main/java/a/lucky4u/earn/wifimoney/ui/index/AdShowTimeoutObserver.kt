/*
 * On each emission, closes the proxy's loading dialog if one is open and clears the shared
 * reference.
 */
package a.lucky4u.earn.wifimoney.ui.index

import io.reactivex.functions.Consumer

internal class AdShowTimeoutObserver(private val proxy: QiPaoRewardProxy) : Consumer<Long> {
    override fun accept(t: Long) {
        proxy.loadingRewardDialog?.dismiss()
        proxy.loadingRewardDialog = null
    }
}

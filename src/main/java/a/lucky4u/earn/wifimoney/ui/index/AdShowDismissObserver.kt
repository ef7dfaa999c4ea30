/*
 * On each emitted Long, ignores the value, closes the loading dialog and requests the lottery for
 * activityId.
 */
package a.lucky4u.earn.wifimoney.ui.index

import io.reactivex.functions.Consumer

internal class AdShowDismissObserver(
    private val dialog: LoadingRewardDialog,
    private val proxy: QiPaoRewardProxy,
    private val activityId: Int
) : Consumer<Long> {
    override fun accept(t: Long) {
        dialog.dismiss()
        proxy.getLottery(activityId)
    }
}

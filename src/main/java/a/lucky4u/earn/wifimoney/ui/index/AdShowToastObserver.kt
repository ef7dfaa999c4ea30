/*
 * On each emission, shows a reward-in-progress toast, closes the dialog, clears the proxy's
 * reference and starts the video ad through showAd.
 */
package a.lucky4u.earn.wifimoney.ui.index

import io.reactivex.functions.Consumer

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.initializer.MainProcessInitializer

/**
 * 广告显示提示
 */
internal class AdShowToastObserver(
    private val dialog: LoadingRewardDialog,
    private val proxy: QiPaoRewardProxy,
    private val type: String
) : Consumer<Long> {
    override fun accept(t: Long) {
        MainProcessInitializer.showVideoToast(
            dialog.activity.getString(
                if (type == QiPaoRewardProxy.TYPE_RED_PACKAGE) {
                    R.string.getting_red_package
                } else {
                    R.string.getting_reward
                }
            )
        )
        dialog.dismiss()
        proxy.loadingRewardDialog = null
        proxy.showAd()
    }
}

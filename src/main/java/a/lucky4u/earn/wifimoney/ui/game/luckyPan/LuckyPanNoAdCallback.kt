/*
 * Lottery callback for the plain claim path: a progress indicator shows while the request runs,
 * and on success RedPackageResultDialog displays the coin count.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import io.reactivex.disposables.Disposable
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.widget.LuckPanTitleView

/**
 * 普通领取回调
 */
class LuckyPanNoAdCallback(private val fragment: LuckyPanFragment) :
    LuckPanLotteryCallBack() {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Registering in the fragment's composite lets the fragment dispose this request together
        // with its other subscriptions.
        fragment.composite.add(d)
        fragment.showProgress()
    }

    override fun end() {
        fragment.closeProgress()
    }

    override fun success(coinCount: Int) {
        // Both dialog actions do the same thing: if the title view is checked, the next lottery
        // starts immediately.
        RedPackageResultDialog(
            fragment.activity!!,
            "$coinCount",
            {
                val luckPanTitleView = fragment.view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                if (luckPanTitleView.isChecked()) {
                    fragment.startLottery(true)
                }

            },
            {
                val luckPanTitleView = fragment.view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                if (luckPanTitleView.isChecked()) {
                    fragment.startLottery(true)
                }

            })
            .show()
    }
}

/*
 * Lottery callback that shows a progress indicator while the request runs and, on success, a
 * RedPackageResultDialog with the coin count.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import io.reactivex.disposables.Disposable
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.widget.LuckPanTitleView

class LuckyPanVideoDismissCallback(
    private val fragment: LuckyPanFragment
) : LuckPanLotteryCallBack() {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Added to the fragment's composite so the fragment can dispose it with its other
        // subscriptions; progress shows until end.
        fragment.composite.add(d)
        fragment.showProgress()
    }

    override fun end() {
        fragment.closeProgress()
    }

    override fun success(coinCount: Int) {
        RedPackageResultDialog(
            fragment.activity!!,
            "$coinCount",
            {
                val luckPanTitleView = fragment.view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                // The ?. plus == true treats a null view like an unchecked one; both dialog
                // actions share this auto-start check.
                if (luckPanTitleView?.isChecked() == true) {
                    fragment.startLottery(true)
                }
            }, {
                val luckPanTitleView =  fragment.view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                if (luckPanTitleView?.isChecked() == true) {
                    fragment.startLottery(true)
                }
            })
            .show()

    }
}

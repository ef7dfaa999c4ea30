/*
 * Extra-reward variant of the video-dismiss callback: progress shows during the request, and on
 * success the extra reward is reported to luckyPanConfigProvider before RedPackageResultDialog
 * shows the coins.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import io.reactivex.disposables.Disposable
import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.widget.LuckPanTitleView

class LuckyPanVideoDismissExtraCallback(
    private val fragment: LuckyPanFragment
) : LuckPanLotteryCallBack() {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        fragment.composite.add(d)
        fragment.showProgress()
    }

    override fun end() {
        fragment.closeProgress()
    }

    override fun success(coinCount: Int) {
        // Skipped when the provider is null; it runs before the dialog, independent of which
        // action the player later picks.
        fragment.luckyPanConfigProvider?.extraReward(fragment.extraRewardItem)
        RedPackageResultDialog(
            fragment.activity!!,
            "$coinCount",
            {
                val luckPanTitleView = fragment.view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                if (luckPanTitleView?.isChecked() == true) {
                    fragment.startLottery(true)
                }
                // Either action resets the extra reward with false after the optional auto-start
                // of the next lottery.
                fragment.initExtraReward(false)
            }, {
                val luckPanTitleView =  fragment.view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)
                if (luckPanTitleView?.isChecked() == true) {
                    fragment.startLottery(true)
                }
                fragment.initExtraReward(false)
            })
            .show()

    }
}

/*
 * When a coin result dialog is dismissed, GiveUpRewardDialog asks whether the player gives up the
 * coins or claims them. Giving up may start the next spin at once, while claiming records the
 * amount on LuckyPanFragment and loads a video ad. Both choices send the same UMEvent.
 */
package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.callback.CallDialogDismiss
import a.lucky4u.earn.wifimoney.callback.CallGiveUpReward
import a.lucky4u.earn.wifimoney.ads.AppAds
import a.lucky4u.earn.wifimoney.sendUMEvent
import a.lucky4u.earn.wifimoney.ui.dialog.GiveUpRewardDialog
import a.lucky4u.earn.wifimoney.widget.LuckPanTitleView
import com.eltetix.statistics.protocol.UMEvent

class LuckyPanCoinResultDismiss(private val fragment: LuckyPanFragment, private val coinCount: String) :
    CallDialogDismiss {
    override fun clickDismiss() {
        // activity!! throws if the fragment is no longer attached when the dialog is dismissed.
        GiveUpRewardDialog(fragment.activity!!, coinCount,
            object : CallGiveUpReward {
                override fun callGiveUpReward() {
                    val luckPanTitleView = fragment.view!!.findViewById<LuckPanTitleView>(R.id.luck_pan_title)

                    // A missing title view and an unchecked one both give false, so no new lottery
                    // starts.
                    if (luckPanTitleView?.isChecked() == true) {
                        fragment.startLottery(true)
                    }
                    sendUMEvent(UMEvent("LuckDraw_resultPage").
                        setTab("2").setEntry("1"))
                }

                override fun callGetReward() {
                    fragment.mCoinCount = coinCount.toInt()
                    fragment.loadVideo(AppAds.LUCK_PAN_COIN_100_VIDEO)
                    sendUMEvent(UMEvent("LuckDraw_resultPage").
                        setTab("2").setEntry("1"))
                }
            }).show()
    }
}

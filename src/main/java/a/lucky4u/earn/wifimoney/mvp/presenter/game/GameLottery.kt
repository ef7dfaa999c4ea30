package a.lucky4u.earn.wifimoney.mvp.presenter.game

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.bean.LotteryResultBean
import a.lucky4u.earn.wifimoney.http.V3NetCallBack
import a.lucky4u.earn.wifimoney.mvp.BaseView
import a.lucky4u.earn.wifimoney.mvp.GameModel
import a.lucky4u.earn.wifimoney.toast

/**
 * Draws lottery id on the server while the screen shows its progress; onResult gets the result when an award was
 * drawn, otherwise the screen shows the server's message (or that the network failed).
 */
internal fun drawLottery(view: BaseView, model: GameModel, id: Int, onResult: (LotteryResultBean) -> Unit) {
    val request = model.getLottery(id)
    if (request == null) {
        view.activityContext?.let { it.toast(it.getString(R.string.network_unstable)) }
        return
    }
    view.starProgress()
    request.subscribe(object : V3NetCallBack<LotteryResultBean>(view, LotteryResultBean::class.java) {
        override fun onResult(t: LotteryResultBean?) {
            view.endProgress(false)
            if (t != null && t.awards.isNotEmpty()) {
                onResult(t)
            } else {
                view.activityContext?.let { it.toast(if (msg.isEmpty()) it.getString(R.string.network_unstable) else msg) }
            }
        }
    })
}

package a.lucky4u.earn.wifimoney.mvp.presenter.debug

import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.presenter.drawLottery
import a.lucky4u.earn.wifimoney.mvp.view.DebugView

class DebugPresenter : BasePresenter<DebugView, Unit>() {
    override fun createModel() = Unit

    fun getLottery(id: Int) = drawLottery(view, id) { view.backLotteryResult(it) }
}

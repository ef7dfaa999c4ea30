package a.lucky4u.earn.wifimoney.mvp.presenter.game

import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.GameModel
import a.lucky4u.earn.wifimoney.mvp.view.ScratchCardDetailView

class ScratchCardDetailPresenter : BasePresenter<ScratchCardDetailView, GameModel>() {
    override fun createModel() = GameModel()

    /** Draws the prize of a scratched card; isVideoReward marks the draw a watched video doubles. */
    fun getLottery(actionId: Int, isVideoReward: Boolean = false) {
        drawLottery(view, mMvpModel, actionId) { view.backLotteryResult(it, isVideoReward) }
    }
}

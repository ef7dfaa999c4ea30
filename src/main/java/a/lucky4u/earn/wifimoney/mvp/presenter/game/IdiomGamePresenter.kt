package a.lucky4u.earn.wifimoney.mvp.presenter.game

import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.GameModel
import a.lucky4u.earn.wifimoney.mvp.view.IdiomGameView
import a.lucky4u.earn.wifimoney.ui.game.idiom.IdiomRewardBean

class IdiomGamePresenter : BasePresenter<IdiomGameView, GameModel>() {
    override fun createModel() = GameModel()

    /** Draws the reward of bean's lottery and hands the result back with the same bean. */
    fun getLottery(bean: IdiomRewardBean) {
        drawLottery(view, mMvpModel, bean.id) { view.backLotteryResult(it, bean) }
    }
}

package a.lucky4u.earn.wifimoney.mvp.presenter.game

import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.GameModel
import a.lucky4u.earn.wifimoney.mvp.view.LotteryPhoneView

class LotteryPhonePresenter : BasePresenter<LotteryPhoneView, GameModel>() {
    override fun createModel() = GameModel()

    /** Draws the coin prize of the phone lottery; isWatchVideo marks the second draw a watched video gives. */
    fun getLottery(isWatchVideo: Boolean) {
        drawLottery(view, mMvpModel, LOTTERY_PHONE_COIN) { view.backLotteryResult(it, isWatchVideo) }
    }

    companion object {
        /** The lottery of the phone lottery's coin prize (gift "6"). */
        const val LOTTERY_PHONE_COIN = 3147
    }
}

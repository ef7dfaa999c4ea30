package a.lucky4u.earn.wifimoney.mvp.view

import a.lucky4u.earn.wifimoney.bean.LotteryResultBean
import a.lucky4u.earn.wifimoney.mvp.BaseView
import a.lucky4u.earn.wifimoney.ui.game.idiom.IdiomRewardBean

interface IdiomGameView : BaseView {
    fun backLotteryResult(result: LotteryResultBean, idiomRewardBean: IdiomRewardBean)
}

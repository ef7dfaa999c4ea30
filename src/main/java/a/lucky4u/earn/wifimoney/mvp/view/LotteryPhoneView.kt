package a.lucky4u.earn.wifimoney.mvp.view

import a.lucky4u.earn.wifimoney.bean.LotteryResultBean
import a.lucky4u.earn.wifimoney.mvp.BaseView

interface LotteryPhoneView : BaseView {
    fun backLotteryResult(result: LotteryResultBean, isWatchVideo: Boolean)
}

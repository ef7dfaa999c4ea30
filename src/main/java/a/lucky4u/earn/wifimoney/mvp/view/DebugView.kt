package a.lucky4u.earn.wifimoney.mvp.view

import a.lucky4u.earn.wifimoney.bean.LotteryResultBean
import a.lucky4u.earn.wifimoney.mvp.BaseView

interface DebugView : BaseView {
    fun backLotteryResult(result: LotteryResultBean)
}

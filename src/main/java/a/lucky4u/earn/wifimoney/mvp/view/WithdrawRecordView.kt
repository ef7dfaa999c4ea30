package a.lucky4u.earn.wifimoney.mvp.view

import a.lucky4u.earn.wifimoney.bean.RedeemRecordDao
import a.lucky4u.earn.wifimoney.mvp.BaseView

interface WithdrawRecordView : BaseView {
    fun backRecordList(data: List<@JvmWildcard RedeemRecordDao.RedeemRecord>)
}

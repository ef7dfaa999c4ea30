package a.lucky4u.earn.wifimoney.mvp.presenter.me

import a.lucky4u.earn.wifimoney.bean.RedeemRecordDao
import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.view.WithdrawRecordView
import a.lucky4u.earn.wifimoney.sql.MySQLiteHelper

class WithdrawRecordPresenter : BasePresenter<WithdrawRecordView, RedeemRecordDao>() {
    override fun createModel() = RedeemRecordDao()

    /** The withdrawals made on this device, newest first. */
    fun getRedeem() {
        val list = mMvpModel.getAllData(MySQLiteHelper(view.activityContext).readableDatabase)
        if (list.isEmpty()) view.viewHelper?.showEmpty() else view.viewHelper?.showContent()
        view.backRecordList(list)
    }
}

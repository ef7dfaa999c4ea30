package a.lucky4u.earn.wifimoney.mvp.presenter.me

import a.lucky4u.earn.wifimoney.http.V3NetCallBack
import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.presenter.AppModel
import a.lucky4u.earn.wifimoney.mvp.view.SubmitWithDrawInfoView
import a.lucky4u.earn.wifimoney.toast

class SubmitWithDrawInfoPresenter : BasePresenter<SubmitWithDrawInfoView, AppModel>() {
    override fun createModel() = AppModel()

    /** Withdraws goods goodsId to the Alipay account; the server takes its points. */
    fun exchangeMoney(name: String, alipayAccount: String, goodsId: Int) {
        view.starProgress()
        mMvpModel.exchangeMoney(name, alipayAccount, goodsId).subscribe(object : V3NetCallBack<Any>(view, Any::class.java) {
            override fun onResult(t: Any?) {
                view.endProgress(false)
                if (t == null) view.activityContext?.toast(msg) else view.submitSuc()
            }
        })
    }
}

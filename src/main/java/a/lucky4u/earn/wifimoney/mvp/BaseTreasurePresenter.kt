package a.lucky4u.earn.wifimoney.mvp

import a.lucky4u.earn.wifimoney.mvp.model.treasure.TreasureModel
import a.lucky4u.earn.wifimoney.toast

/** A presenter of the treasure (夺宝) API, whose calls need the treasure login first. */
abstract class BaseTreasurePresenter<V : BaseView, M> : BasePresenter<V, M>() {

    /** Runs block once logged in, logging in first when needed; a failed login shows the error view. */
    fun checkLogin(block: () -> Unit) {
        val disposable = TreasureModel().login().subscribe(block) {
            view.activityContext?.toast(it.message ?: "")
            view.endProgress(true)
            view.viewHelper?.showError()
        }
        view.compositeDisposable?.add(disposable)
    }
}

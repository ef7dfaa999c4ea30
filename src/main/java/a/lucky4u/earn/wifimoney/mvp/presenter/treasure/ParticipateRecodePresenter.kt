/*
 * Loads one page of the activities the user joined in a given period and maps each reply onto the
 * view's loading, error, empty and content states. Only page 1 gets a full-screen loader and error
 * or empty screens. A failed later page just toasts, so items already shown stay in place.
 */
package a.lucky4u.earn.wifimoney.mvp.presenter.treasure

import a.lucky4u.earn.wifimoney.toast
import a.lucky4u.earn.wifimoney.bean.ActItemBean
import a.lucky4u.earn.wifimoney.bean.ActivityPoolBean
import a.lucky4u.earn.wifimoney.http.TreasureNetCallBack
import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.BaseView
import a.lucky4u.earn.wifimoney.mvp.model.treasure.TreasureModel

class ParticipateRecodePresenter : BasePresenter<BaseView, TreasureModel>() {
    override fun createModel() = TreasureModel()

    /**
     * The callbacks receive the requested page number, so the caller can tell a fresh first page
     * from an appended one.
     */
    fun getJoinActivity(
        pageNum: Int,
        period: Int,
        suc: (Int, Int, List<ActItemBean>) -> Unit,
        completeRefresh: (Int, Boolean) -> Unit
    ) {
        if (pageNum == 1) view.viewHelper?.showLoading()
        // The page number goes to the model as a string, and period is passed through unchanged.
        mMvpModel.getJoinActivityPeriod(pageNum.toString(), period).subscribe(
            object : TreasureNetCallBack<ActivityPoolBean>(view, ActivityPoolBean::class.java) {
                override fun onResult(bean: ActivityPoolBean?) {
                    // This runs before any view change on every reply, so the caller can end its
                    // refresh or load-more state; the flag is false when the bean is null.
                    completeRefresh(pageNum, bean != null)
                    when {
                        1 == pageNum && bean == null -> view.viewHelper?.showError()
                        bean == null -> view.activityContext?.toast(msg)
                        1 == pageNum && bean.list.isEmpty() -> view.viewHelper?.showEmpty()
                        else -> {
                            view.viewHelper?.showContent()
                            suc(pageNum, bean.pages, bean.list)
                        }
                    }

                }
            })
    }

}

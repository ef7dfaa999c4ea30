/*
 * Fetches one page of recent period results and turns the reply into the view's loading, error,
 * empty or content state. On success it hands suc the page number, total pages and items. The
 * first page drives full-screen states, while later pages only toast on failure.
 */
package a.lucky4u.earn.wifimoney.mvp.presenter.treasure

import a.lucky4u.earn.wifimoney.toast
import a.lucky4u.earn.wifimoney.bean.ActItemBean
import a.lucky4u.earn.wifimoney.bean.ActivityPoolBean
import a.lucky4u.earn.wifimoney.http.TreasureNetCallBack
import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.BaseView
import a.lucky4u.earn.wifimoney.mvp.model.treasure.TreasureModel

class RecentResultPresenter : BasePresenter<BaseView, TreasureModel>() {
    override fun createModel() = TreasureModel()

    fun getPeriodRecord(
        pageNum: Int,
        suc: (Int, Int, List<ActItemBean>) -> Unit,
        completeRefresh: (Int, Boolean) -> Unit
    ) {
        if (pageNum == 1) view.viewHelper?.showLoading()
        mMvpModel.getPeriodRecord(pageNum.toString()).subscribe(
            object : TreasureNetCallBack<ActivityPoolBean>(view, ActivityPoolBean::class.java) {
                override fun onResult(bean: ActivityPoolBean?) {
                    // Fires first on every reply, passing false for a null bean, so the list can
                    // stop refreshing even when nothing is shown.
                    completeRefresh(pageNum, bean != null)
                    when {
                        1 == pageNum && bean == null -> view.viewHelper?.showError()
                        // For example, a null reply for page 3 toasts the callback's msg and keeps
                        // the items already loaded.
                        bean == null -> view.activityContext?.toast(msg)
                        // Only an empty page 1 shows the empty screen; an empty later page goes to
                        // suc.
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

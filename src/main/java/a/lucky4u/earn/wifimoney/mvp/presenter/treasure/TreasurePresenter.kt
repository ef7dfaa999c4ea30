/*
 * Fetches one page of the activity pool for a type such as TYPE_TODAY or TYPE_TOMORROW and drives
 * the view's states. The request runs inside the block passed to checkLogin, so it starts only if
 * that block is invoked. Unlike the other treasure presenters, an empty first page is passed to
 * result instead of showing an empty screen.
 */
package a.lucky4u.earn.wifimoney.mvp.presenter.treasure

import a.lucky4u.earn.wifimoney.toast
import a.lucky4u.earn.wifimoney.bean.ActItemBean
import a.lucky4u.earn.wifimoney.bean.ActivityPoolBean
import a.lucky4u.earn.wifimoney.http.TreasureNetCallBack
import a.lucky4u.earn.wifimoney.mvp.BaseTreasurePresenter
import a.lucky4u.earn.wifimoney.mvp.BaseView
import a.lucky4u.earn.wifimoney.mvp.model.treasure.TreasureModel

class TreasurePresenter : BaseTreasurePresenter<BaseView, TreasureModel>() {
    override fun createModel() = TreasureModel()

    fun getActivityPool(
        pageNum: Int,
        type: String,
        isShowLoading: Boolean = true,
        result: (Int, Int, List<ActItemBean>) -> Unit,
        completeRefresh: (Int, Boolean) -> Unit
    ) {
        // With isShowLoading false, for example during a silent refresh, the loader is skipped and
        // a failed first page later toasts instead of showing the error screen.
        if (pageNum == 1&&isShowLoading) view.viewHelper?.showLoading()
        checkLogin {
            mMvpModel.getActivityPool(pageNum.toString(), type).subscribe(
                object : TreasureNetCallBack<ActivityPoolBean>(view, ActivityPoolBean::class.java) {
                    override fun onResult(bean: ActivityPoolBean?) {
                        // This runs before the view is updated, with false when the bean is null.
                        completeRefresh(pageNum, bean != null)
                        when {
                            1 == pageNum && bean == null &&isShowLoading-> view.viewHelper?.showError()
                            else -> {
                                // Content is shown even after a failure, so a page that was
                                // already loaded stays visible under the toast.
                                if (bean == null) view.activityContext?.toast(msg)
                                view.viewHelper?.showContent()
                                if (bean != null) {
                                    val list = bean.list
                                    result(pageNum, bean.pages, list)
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * These are the values sent as the type argument of getActivityPool.
     */
    companion object {
        const val TYPE_TODAY = "1"
        const val TYPE_TOMORROW = "2"
    }
}

package a.lucky4u.earn.wifimoney.mvp.presenter.me

import a.lucky4u.earn.wifimoney.bean.GoodsBean
import a.lucky4u.earn.wifimoney.http.V3NetCallBack
import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.BaseView
import a.lucky4u.earn.wifimoney.mvp.presenter.AppModel
import com.google.gson.reflect.TypeToken

class MePresenter : BasePresenter<BaseView, AppModel>() {
    override fun createModel() = AppModel()

    /** The goods that points can be withdrawn as, with their stock. */
    fun getGoodsList(suc: (MutableList<GoodsBean>) -> Unit, fail: () -> Unit) {
        val type = object : TypeToken<ArrayList<GoodsBean>>() {}.type
        mMvpModel.getGoodsList().subscribe(object : V3NetCallBack<ArrayList<GoodsBean>>(view, type) {
            override fun onResult(t: ArrayList<GoodsBean>?) {
                if (t == null) fail() else suc(t)
            }
        })
    }
}

package a.lucky4u.earn.wifimoney.mvp.presenter

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.bean.LotteryResultBean
import a.lucky4u.earn.wifimoney.bean.UserInfoBean
import a.lucky4u.earn.wifimoney.codec.Charsets
import a.lucky4u.earn.wifimoney.codec.DHUtils
import a.lucky4u.earn.wifimoney.event.RefreshLotteryListEvent
import a.lucky4u.earn.wifimoney.event.RefreshUserData
import a.lucky4u.earn.wifimoney.http.V3NetCallBack
import a.lucky4u.earn.wifimoney.mvp.BasePresenter
import a.lucky4u.earn.wifimoney.mvp.BaseView
import a.lucky4u.earn.wifimoney.mvp.GameModel
import a.lucky4u.earn.wifimoney.mvp.view.MainView
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.toast
import io.reactivex.Observable
import org.freeman.coffee.utils.SPUtils
import org.freeman.coffee.utils.SpUtils
import org.greenrobot.eventbus.EventBus

class MainPresenter : BasePresenter<MainView, AppModel>() {
    override fun createModel() = AppModel()

    /** A new key pair for the next key agreement with the server (BaseModel.getRequest uses it once). */
    fun createNewSecret() {
        val keyPair = DHUtils.generateKeyPair()
        SPUtils.put("READY_PUBLIC_KEY", String(keyPair.publicKey, Charsets.ISO_8859_1))
        SPUtils.put("READY_PRIVATE_KEY", String(keyPair.privateKey, Charsets.ISO_8859_1))
        SPUtils.put("IS_HAS_NEW_SECRET", true)
    }

    fun getUserInfo() = userInfo(mMvpModel.getUserInfo())

    /** The first call of this device: afterwards getUserInfo is enough (IS_SYNC_GAME). */
    fun initUserInfo() = userInfo(mMvpModel.initUserInfo()) { SpUtils.put("IS_SYNC_GAME", true) }

    private fun userInfo(call: Observable<ByteArray>, suc: () -> Unit = {}) {
        val secretTime = SPUtils.getLong("GET_SECRET_TIME")
        view.starProgress()
        call.subscribe(object : V3NetCallBack<AppModel.UserReply>(view, AppModel.UserReply::class.java) {
            override fun onResult(t: AppModel.UserReply?) {
                view.endProgress(t == null)
                if (t == null) return
                suc()
                UserDataProvider.putUserData(UserInfoBean(t.point))
                UserDataProvider.putSystemTime(t.time)
                view.backUserInfo()
                // A new key was agreed: the lotteries, asked for before it, can be had now.
                if (SPUtils.getLong("GET_SECRET_TIME") != secretTime) EventBus.getDefault().post(RefreshLotteryListEvent())
            }
        })
    }

    /** Draws lottery id; cb gets the award. */
    fun getLottery(id: Int, cb: (LotteryResultBean) -> Unit) = drawLottery(view, id, cb)
}

/** Draws lottery id for a screen: cb gets the award, and the points are fetched again. */
internal fun drawLottery(view: BaseView, id: Int, cb: (LotteryResultBean) -> Unit) {
    val call = GameModel().getLottery(id)
    if (call == null) {
        view.activityContext?.let { it.toast(it.getString(R.string.data_error)) }
        return
    }
    call.subscribe(object : V3NetCallBack<LotteryResultBean>(view, LotteryResultBean::class.java) {
        override fun onResult(t: LotteryResultBean?) {
            if (t == null || t.awards.isEmpty()) {
                view.activityContext?.toast(msg)
                return
            }
            EventBus.getDefault().post(RefreshUserData())
            cb(t)
        }
    })
}

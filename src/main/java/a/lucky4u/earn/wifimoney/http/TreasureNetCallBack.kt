package a.lucky4u.earn.wifimoney.http

import a.lucky4u.earn.wifimoney.R
import a.lucky4u.earn.wifimoney.constant.NetConstant
import a.lucky4u.earn.wifimoney.mvp.BaseView
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Reads a treasure reply {code, msg, data} into T; onResult gets null unless the code is
 * NetConstant.TREASURE_SUC. An invalid login is forgotten, so the next call logs in again.
 */
abstract class TreasureNetCallBack<T>(private val view: BaseView, private val type: Type) : Observer<ByteArray> {
    var code: String = "-1"
    var msg: String = ""

    abstract fun onResult(t: T?)

    override fun onSubscribe(d: Disposable) {
        view.compositeDisposable?.add(d)
    }

    override fun onNext(t: ByteArray) {
        val reply = JSONObject(String(t))
        code = reply.optString("code")
        msg = reply.optString("msg")
        if (code == NetConstant.LOGIN_INVALID) UserDataProvider.loginStatus(false, null)
        val data = reply.opt("data")
        onResult(if (code == NetConstant.TREASURE_SUC && data != null) Gson().fromJson<T>(data.toString(), type) else null)
    }

    override fun onError(e: Throwable) {
        code = "-1"
        msg = view.activityContext?.getString(R.string.net_error) ?: ""
        onResult(null)
    }

    override fun onComplete() {
    }
}

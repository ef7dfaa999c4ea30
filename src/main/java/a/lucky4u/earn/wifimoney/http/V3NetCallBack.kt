package a.lucky4u.earn.wifimoney.http

import a.lucky4u.earn.wifimoney.constant.NetConstant
import a.lucky4u.earn.wifimoney.mvp.BaseView
import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.reflect.Type

/** Reads a reply of the encrypted API into T; onResult gets null unless the code is NetConstant.RESULT_OK. */
abstract class V3NetCallBack<T>(private val view: BaseView, private val type: Type) : Observer<ByteArray> {
    var code: Int = 0
    var msg: String = ""

    abstract fun onResult(t: T?)

    override fun onSubscribe(d: Disposable) {
        view.compositeDisposable?.add(d)
    }

    override fun onNext(t: ByteArray) {
        val reply = V3Reply.decrypt(t)
        code = reply.optInt("code")
        msg = reply.optString("msg")
        onResult(if (code == NetConstant.RESULT_OK && reply.has("data")) Gson().fromJson<T>(reply.getString("data"), type) else null)
    }

    override fun onError(e: Throwable) {
        msg = e.message ?: ""
        onResult(null)
    }

    override fun onComplete() {
    }
}

package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import a.lucky4u.earn.wifimoney.constant.NetConstant
import a.lucky4u.earn.wifimoney.http.V3Reply
import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.reflect.Type

/** Reads a reply of the encrypted API into T; onResult gets null on any failure, a failed request too. */
abstract class NewV3NetCallBack<T>(private val type: Type) : Observer<ByteArray> {

    abstract fun onResult(t: T?)

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ByteArray) {
        val reply = V3Reply.decrypt(t)
        val ok = reply.optInt("code") == NetConstant.RESULT_OK && reply.has("data")
        onResult(if (ok) Gson().fromJson<T>(reply.getString("data"), type) else null)
    }

    override fun onError(e: Throwable) {
        onResult(null)
    }

    override fun onComplete() {
    }
}

package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import a.lucky4u.earn.wifimoney.bean.LotteryResultBean
import a.lucky4u.earn.wifimoney.constant.NetConstant
import a.lucky4u.earn.wifimoney.http.V3Reply
import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** A coin draw: success gets the coins of the first award; end runs once the request is over, either way. */
abstract class LuckPanLotteryCallBack : Observer<ByteArray> {

    abstract fun end()

    abstract fun success(count: Int)

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ByteArray) {
        val reply = V3Reply.decrypt(t)
        if (reply.optInt("code") == NetConstant.RESULT_OK && reply.has("data")) {
            val award = Gson().fromJson(reply.getString("data"), LotteryResultBean::class.java).awards.firstOrNull()
            if (award != null) success(award.content.toInt())
        }
    }

    override fun onError(e: Throwable) {
        end()
    }

    override fun onComplete() {
        end()
    }
}

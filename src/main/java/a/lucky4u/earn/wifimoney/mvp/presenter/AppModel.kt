package a.lucky4u.earn.wifimoney.mvp.presenter

import a.earn.network.http.NetWorkRequest
import a.lucky4u.earn.wifimoney.bean.GameRequestBody
import a.lucky4u.earn.wifimoney.http.HttpMethod
import a.lucky4u.earn.wifimoney.mvp.BaseModel
import com.google.gson.Gson
import io.reactivex.Observable
import java.io.IOException

/**
 * The user's calls of the encrypted API: his points and the server's time, the goods he can withdraw and the
 * withdrawal itself. Each call first agrees a new key with the server when the last one has expired (BaseModel).
 */
class AppModel {
    private val baseModel = BaseModel()

    /** The reply data of /api/v3/user. */
    class UserReply(val point: Float = 0f, val time: Long = 0L)

    fun getUserInfo(): Observable<ByteArray> = call(HttpMethod.GET, "/api/v3/user", null)

    /** Joins this device's user to the server's game data (the first time). */
    fun initUserInfo(): Observable<ByteArray> = call(HttpMethod.POST, "/api/v3/user", "{}")

    fun getGoodsList(): Observable<ByteArray> = call(HttpMethod.GET, "/api/v3/goods", null)

    fun exchangeMoney(name: String, alipayAccount: String, goodsId: Int): Observable<ByteArray> =
        call(HttpMethod.POST, "/api/v3/exchange", Gson().toJson(mapOf("name" to name, "account" to alipayAccount, "goods_id" to goodsId)))

    private fun call(method: HttpMethod, path: String, json: String?): Observable<ByteArray> =
        Observable.create<GameRequestBody> { emitter ->
            baseModel.getRequest(method, path, null, json, json) {
                if (it == null) {
                    emitter.tryOnError(IOException("no key agreed with the server"))
                } else {
                    emitter.onNext(it)
                    emitter.onComplete()
                }
            }?.let { emitter.setDisposable(it) }
        }.flatMap { send(it) }

    private fun send(body: GameRequestBody): Observable<ByteArray> {
        val header = hashMapOf("Authorization" to body.signature)
        return if (body.httpMethod == HttpMethod.GET) NetWorkRequest.requestGET(header, body.url)
        else NetWorkRequest.requestJSON(header, body.url, body.body)
    }
}

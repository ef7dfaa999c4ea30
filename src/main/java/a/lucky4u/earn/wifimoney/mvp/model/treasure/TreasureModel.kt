package a.lucky4u.earn.wifimoney.mvp.model.treasure

import a.earn.network.http.NetWorkRequest
import a.lucky4u.earn.wifimoney.bean.GameRequestBody
import a.lucky4u.earn.wifimoney.getTreasureHeader
import a.lucky4u.earn.wifimoney.http.HttpMethod
import a.lucky4u.earn.wifimoney.http.V3Reply
import a.lucky4u.earn.wifimoney.mvp.BaseModel
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.utils.UUIDUtils
import a.lucky4u.earn.wifimoney.utils.UrlApi
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** The treasure (夺宝) calls; the user is the one whose login getTreasureHeader carries. */
class TreasureModel {
    private val baseModel = BaseModel()

    /** Completes once a user is logged in: at once, or after the treasure login with the device id it sends. */
    fun login(): Completable = Completable.create { emitter ->
        if (UserDataProvider.loginBean != null) return@create emitter.onComplete()
        UUIDUtils.getUUId()
        emitter.setDisposable(baseModel.treasureLogin(emitter::onComplete, emitter::onError))
    }

    /** type "1" lists today's activities, "2" tomorrow's. */
    fun getActivityPool(page: String, type: String) = get("pool?page=$page&type=$type")

    /** period 1 lists the user's entries not yet drawn, 0 the drawn ones. */
    fun getJoinActivityPeriod(page: String, period: Int) = get("joined?page=$page&period=$period")

    fun getPeriodRecord(page: String) = get("records?page=$page")

    fun getLotteryList(activityPeriodId: String, userId: String) = get("lotteries?id=$activityPeriodId&userId=$userId")

    fun getWinnerList(activityId: String) = get("winners?id=$activityId")

    fun getActivityDetail(id: String) = get("activity?id=$id")

    fun getUserList(id: String) = get("users?id=$id")

    /** One ticket: gainChannel "1" pays the activity's points, "2" follows a watched video. */
    fun getGainLottery(activityId: Int, gainChannel: String, userId: String): Observable<ByteArray> =
        NetWorkRequest.requestJSON(
            getTreasureHeader(), "${UrlApi.BASE_URL}api/treasure/gain",
            Gson().toJson(mapOf("activityId" to activityId, "gainChannel" to gainChannel, "userId" to userId))
        )

    /** Makes the signed, encrypted exchange request (after a new key exchange when the key has expired). */
    fun getExchangeLottery(activityCode: String, result: (GameRequestBody?) -> Unit): Disposable? {
        val json = Gson().toJson(mapOf("activityCode" to activityCode))
        return baseModel.getRequest(HttpMethod.POST, "/api/v3/treasure/exchange", null, json, json, result)
    }

    /** Sends a request made by getExchangeLottery; the reply comes back with its data decrypted. */
    fun getGainLotteryV2(body: GameRequestBody): Observable<ByteArray> {
        val header = getTreasureHeader()
        header["Authorization"] = body.signature
        header["activityPeriodId"] = body.activityPeriodId
        header["gainChannel"] = body.gainChannel
        return NetWorkRequest.requestJSON(header, body.url, body.body)
            .map { V3Reply.decrypt(it, body.secretKey).toString().toByteArray() }
    }

    private fun get(call: String): Observable<ByteArray> = login().andThen(Observable.defer {
        NetWorkRequest.requestGET(getTreasureHeader(), "${UrlApi.BASE_URL}api/treasure/$call")
    })
}

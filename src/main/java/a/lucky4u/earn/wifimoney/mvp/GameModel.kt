package a.lucky4u.earn.wifimoney.mvp

import a.lucky4u.earn.wifimoney.http.HttpMethod
import com.google.gson.Gson
import io.reactivex.Observable

/** The lotteries of the encrypted API; each call is null while no key has been agreed. */
class GameModel {
    private val baseModel = BaseModel()

    /** Draws one award of lottery id. */
    fun getLottery(id: Int): Observable<ByteArray>? {
        val json = Gson().toJson(mapOf("id" to id))
        return baseModel.makeRequest(HttpMethod.POST, "/api/v3/lottery", null, json, json)
    }

    /** Every lottery with its awards and limits. */
    fun getAllLottery(): Observable<ByteArray>? =
        baseModel.makeRequest(HttpMethod.GET, "/api/v3/lottery", null, null, null)
}

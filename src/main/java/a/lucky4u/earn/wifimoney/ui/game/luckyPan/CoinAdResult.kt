package a.lucky4u.earn.wifimoney.ui.game.luckyPan

import a.lucky4u.earn.wifimoney.constant.NetConstant
import a.lucky4u.earn.wifimoney.http.V3Reply
import org.json.JSONObject

/** A red packet won on the wheel: its coins, and the time in ms until the next one may be won. */
class CoinAdResult(val goods: String, val countdown: Int) {
    companion object {
        /** Reads a reply of GameModel.getLottery; a failed draw throws, which reaches the observer's onError. */
        @JvmStatic
        fun from(reply: ByteArray): CoinAdResult {
            val award = firstAward(reply)
            return CoinAdResult(award.getString("content"), award.optInt("countdown"))
        }
    }
}

/** The award of a lottery reply. */
internal fun firstAward(reply: ByteArray): JSONObject {
    val json = V3Reply.decrypt(reply)
    if (json.optInt("code") != NetConstant.RESULT_OK || !json.has("data")) {
        throw IllegalStateException("lottery failed: " + json.optString("msg"))
    }
    return JSONObject(json.getString("data")).getJSONArray("awards").getJSONObject(0)
}

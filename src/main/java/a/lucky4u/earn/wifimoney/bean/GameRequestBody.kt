package a.lucky4u.earn.wifimoney.bean

import a.lucky4u.earn.wifimoney.http.HttpMethod

/** A signed, encrypted request made ahead of sending, with the key that decrypts its reply. */
class GameRequestBody(
    val signature: String, val body: String, var url: String, val secretKey: ByteArray, val httpMethod: HttpMethod
) {
    var activityPeriodId: String = ""
    var gainChannel: String = ""
}

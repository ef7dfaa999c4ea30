package a.lucky4u.earn.wifimoney.http

import a.lucky4u.earn.wifimoney.codec.Base64
import a.lucky4u.earn.wifimoney.codec.Charsets
import a.lucky4u.earn.wifimoney.codec.DESUtils
import a.lucky4u.earn.wifimoney.codec.DHUtils
import org.freeman.coffee.utils.SPUtils
import org.json.JSONObject

/** A reply of the encrypted API, {code, msg, data}: data is DES-encrypted with the agreed key. */
object V3Reply {

    /** The key agreed at /api/v3/secret, derived from the stored keys as BaseModel does. */
    fun secretKey(): ByteArray? = DHUtils.decrypt(
        Base64.decodeBase64(SPUtils.getString("SERVER_SECRET_KEY")),
        Base64.decodeBase64(SPUtils.getString("SERVER_PUBLIC_KEY")),
        SPUtils.getString("LOCAL_PRIVATE_KEY").toByteArray(Charsets.ISO_8859_1)
    )

    /** The reply with its data decrypted to JSON text; data is dropped when it can not be decrypted. */
    fun decrypt(reply: ByteArray, key: ByteArray? = secretKey()): JSONObject {
        val json = JSONObject(String(reply))
        if (json.has("data")) {
            val plain = DESUtils.decrypt(Base64.decodeBase64(json.getString("data")), key)
            if (plain == null) json.remove("data") else json.put("data", String(plain))
        }
        return json
    }
}

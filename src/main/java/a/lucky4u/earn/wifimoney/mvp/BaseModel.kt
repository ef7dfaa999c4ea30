/*
 * Handles server login and a key-negotiated, signed request flow, keeping all negotiated state in
 * SPUtils. treasureLogin posts device identifiers and passes the parsed login result to
 * UserDataProvider. getSecret sends the client DH public key in a signed request, and saveSecret
 * stores the reply together with the client key pair, the uid and the fetch time. makeRequest and
 * getRequestBody read those stored values back to rebuild the shared key, DES-encrypt the device
 * info, conditions and JSON body, and sign the request. getRequest uses the stored fetch time and
 * expiry to decide whether a new secret must be fetched and saved before a body is built.
 */
package a.lucky4u.earn.wifimoney.mvp

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import a.earn.network.http.NetWorkRequest
import a.earn.network.utils.LogUtil
import a.lucky4u.earn.wifimoney.WiFiMoneyApplication
import a.lucky4u.earn.wifimoney.getTreasureHeader
import a.lucky4u.earn.wifimoney.bean.GameRequestBody
import a.lucky4u.earn.wifimoney.bean.LoginBean
import a.lucky4u.earn.wifimoney.bean.SecretBean
import a.lucky4u.earn.wifimoney.codec.Base64
import a.lucky4u.earn.wifimoney.codec.Charsets
import a.lucky4u.earn.wifimoney.codec.DESUtils
import a.lucky4u.earn.wifimoney.codec.DHKeyPair
import a.lucky4u.earn.wifimoney.codec.DHUtils
import a.lucky4u.earn.wifimoney.codec.DefaultKey
import a.lucky4u.earn.wifimoney.http.HttpMethod
import a.lucky4u.earn.wifimoney.http.SignatureUtil
import a.lucky4u.earn.wifimoney.provider.UserDataProvider
import a.lucky4u.earn.wifimoney.utils.DeviceJsonUtils
import a.lucky4u.earn.wifimoney.utils.UUIDUtils
import a.lucky4u.earn.wifimoney.utils.UrlApi
import android.text.TextUtils
import com.google.gson.Gson
import com.umeng.commonsdk.UMConfigure
import org.freeman.coffee.utils.SPUtils
import org.json.JSONObject

/**
 * Has no fields, so every method reads and writes its state through SPUtils and any instance
 * behaves the same.
 */
class BaseModel {

    /**
     * 宝箱登录，成功后保存登录信息
     */
    fun treasureLogin(suc: () -> Unit, fail: (Throwable) -> Unit): Disposable {
        val header = getTreasureHeader()
        val map = HashMap<String, String>()
        map["aliasName"] = ""
        map["devicePlatform"] = "Android"
        // Uses the UMID when it is non-null and otherwise falls back to the stored DEVICE_ID.
        val driveId = if (UMConfigure.getUMIDString(WiFiMoneyApplication.application) == null) {
            SPUtils.getString("DEVICE_ID")
        } else {
            UMConfigure.getUMIDString(WiFiMoneyApplication.application)
        }
        map["driveId"] = driveId
        map["driveToken"] = ""
        map["lang"] = "zh_CN"
        // uuid always comes from DEVICE_ID, even when driveId took the UMID.
        val uuid = SPUtils.getString("DEVICE_ID")
        map["uuid"] = uuid
        val scribe = NetWorkRequest.requestJSON(header, UrlApi.TREASURE_LOGIN, Gson().toJson(map))
            .subscribe({
                val s = String(it)
                LogUtil.e("BaseModel", s)
                val j = JSONObject(s)
                // code is compared as a string, so only exactly "0" counts as success; any other
                // code sends msg to fail as a Throwable.
                val code = j.getString("code")
                val data = j.getString("data")
                val msg = j.getString("msg")
                if (code == "0") {
                    // The data field is parsed as LoginBean and handed to UserDataProvider before
                    // suc runs, so suc sees the logged-in state.
                    val loginBean = Gson().fromJson(data, LoginBean::class.java)
                    UserDataProvider.loginStatus(true, loginBean)
                    suc()
                } else {
                    fail(Throwable(msg))
                }
            }, {
                it.printStackTrace()
                fail(it)
            })
        // The caller gets the subscription back so it can dispose it and stop the callbacks.
        return scribe
    }


    /**
     *  先向服务端请求密钥协商的安全参数
     */
    fun getSecret(uuId: String, clientDHKeyPair: DHKeyPair): Observable<ByteArray> {
        val secretRequestMap = HashMap<String, String>()
        // The request body becomes {"public_key": "<URL-safe Base64 of the client public key>"}.
        secretRequestMap["public_key"] = Base64.encodeBase64URLSafeString(clientDHKeyPair.publicKey)
        val secretBody = Gson().toJson(secretRequestMap)
        val timeStampSecret = System.currentTimeMillis()
        val deviceJson = DeviceJsonUtils.getDeviceJson()
        // Here the device JSON is only Base64-encoded, whereas makeRequest and getRequestBody
        // DES-encrypt it with the negotiated key first.
        val deviceBase64String = Base64.encodeBase64URLSafeString(deviceJson.toByteArray())
        val httpMethod = HttpMethod.POST
        // The path is fixed; the built signature goes into the Authorization header and its
        // fullUrl is the request target.
        val signatureUtil = SignatureUtil.Builder(httpMethod, "/api/v3/secret", uuId, deviceBase64String)
                .addPayload(secretBody)
                .build()
        val headerMap = HashMap<String, String>()
        headerMap["Authorization"] = signatureUtil.signature
        return NetWorkRequest.requestJSON(headerMap, signatureUtil.fullUrl, secretBody)
    }

    /**
     * 用协商出的密钥加密并签名后发起请求，密钥不可用时返回 null
     */
    fun makeRequest(
        httpMethod: HttpMethod,
        urlHead: String,
        conditions: String?,
        payload: String?,
        json: String?
    ): Observable<ByteArray>? {
        // UID is the value saveSecret stored on the last successful negotiation.
        var uuId = SPUtils.getString("UID")
        // The shared key is rebuilt on every call: the server values are Base64-decoded, while the
        // local private key is turned back into bytes with ISO-8859-1, matching how saveSecret
        // wrote it.
        var secretKey = DHUtils.decrypt(
            Base64.decodeBase64(SPUtils.getString("SERVER_SECRET_KEY")),
            Base64.decodeBase64(SPUtils.getString("SERVER_PUBLIC_KEY")),
            SPUtils.getString("LOCAL_PRIVATE_KEY").toByteArray(charset = Charsets.ISO_8859_1)

        )
        // If the key or the device encryption is null, control falls through to return null, so
        // callers must handle a null Observable.
        if (secretKey != null) {
            val deviceJson = DeviceJsonUtils.getDeviceJson()
            val encrypt = DESUtils.encrypt(deviceJson.toByteArray(), secretKey)
            if (encrypt != null) {
                var deviceBase64String = Base64.encodeBase64URLSafeString(encrypt)
                var apiUrl = urlHead
                val signatureUtil = SignatureUtil.Builder(httpMethod, apiUrl, uuId, deviceBase64String)
                    .addPayload(payload)
                // Conditions are signed only when non-empty, DES-encrypted with the shared key and
                // then URL-safe Base64-encoded.
                if (!TextUtils.isEmpty(conditions)) {
                    signatureUtil.addConditions(Base64.encodeBase64URLSafeString(DESUtils.encrypt(conditions?.toByteArray(), secretKey)))
                }
                val signatureBase64 = signatureUtil.build()
                val headerMap = HashMap<String, String>()
                headerMap["Authorization"] = signatureBase64.signature
                // The when has no else branch, so GET and POST cover every HttpMethod value; GET
                // ignores json entirely.
                return when (httpMethod) {
                    HttpMethod.GET -> {
                        NetWorkRequest.requestGET(headerMap, signatureBase64.fullUrl)
                    }
                    HttpMethod.POST -> {

                        // A null or empty json is sent as an empty string body rather than an
                        // encrypted one.
                        val base64Json = if (TextUtils.isEmpty(json)) {
                            ""
                        } else {
                            val encryptJson = DESUtils.encrypt(json?.toByteArray(), secretKey)
                            Base64.encodeBase64URLSafeString(encryptJson)
                        }
                        NetWorkRequest.requestJSON(headerMap, signatureBase64.fullUrl, base64Json)
                    }
                }

            }
        }
        return null

    }

    /**
     * 保存密钥协商结果
     */
    fun saveSecret(dataJson: JSONObject, uid: String?, clientDHKeyPair: DHKeyPair) {
        // The reply must contain a data string that Gson maps to SecretBean.
        val data = dataJson.getString("data")
        val secretBean: SecretBean = Gson().fromJson(data, SecretBean::class.java)

        // getRequest compares this timestamp with EXPIRE_TIME to decide when to renegotiate.
        SPUtils.put("GET_SECRET_TIME", System.currentTimeMillis())
        SPUtils.put("UID", uid)
        // ISO-8859-1 maps each byte to exactly one char, so reading the string back with the same
        // charset restores the key bytes unchanged.
        SPUtils.put(
            "LOCAL_PUBLIC_KEY",
            String(clientDHKeyPair.publicKey, Charsets.ISO_8859_1)
        )
        SPUtils.put(
            "LOCAL_PRIVATE_KEY",
            String(clientDHKeyPair.privateKey, Charsets.ISO_8859_1)
        )
        SPUtils.put("SERVER_PUBLIC_KEY", secretBean.public_key)
        SPUtils.put("SERVER_SECRET_KEY", secretBean.secret_key)
        SPUtils.put("EXPIRE_TIME", secretBean.expire_time)
        // Clearing the flag means the next renewal uses the DefaultKey pair unless the flag is set
        // to true again.
        SPUtils.put("IS_HAS_NEW_SECRET", false)
    }

    /**
     * 生成加密并签名后的请求体
     */
    private fun getRequestBody(
        httpMethod: HttpMethod,
        urlHead: String,
        conditions: String?,
        payload: String?,
        json: String?
    ): GameRequestBody? {
        // This stays null unless both key derivation and device encryption succeed; both failure
        // paths only log.
        var gameRequestBody: GameRequestBody? = null
        var secretKey = DHUtils.decrypt(
            Base64.decodeBase64(SPUtils.getString("SERVER_SECRET_KEY")),
            Base64.decodeBase64(SPUtils.getString("SERVER_PUBLIC_KEY")),
            SPUtils.getString("LOCAL_PRIVATE_KEY").toByteArray(charset = Charsets.ISO_8859_1)
        )
        if (secretKey == null) {
            LogUtil.e("BaseModel", "secretKey is null")
        } else {
            val deviceJson = DeviceJsonUtils.getDeviceJson()
            val encrypt = DESUtils.encrypt(deviceJson.toByteArray(), secretKey)
            if (encrypt != null) {
                var uuId = SPUtils.getString("UID")
                var deviceBase64String = Base64.encodeBase64URLSafeString(encrypt)
                val signatureUtil = SignatureUtil.Builder(httpMethod, urlHead, uuId, deviceBase64String)
                    .addPayload(payload)
                if (!TextUtils.isEmpty(conditions)) {
                    signatureUtil.addConditions(Base64.encodeBase64URLSafeString(DESUtils.encrypt(conditions?.toByteArray(), secretKey)))
                }
                // Unlike makeRequest, the encrypted body is returned to the caller instead of
                // being sent here.
                val base64Json = if (TextUtils.isEmpty(json)) {
                    ""
                } else {
                    val encryptJson = DESUtils.encrypt(json?.toByteArray(), secretKey)
                    Base64.encodeBase64URLSafeString(encryptJson)
                }
                val signatureBase64 = signatureUtil.build()
                // The secret key is included so the caller holds the same key that encrypted this
                // body.
                gameRequestBody = GameRequestBody(
                    signatureBase64.signature,
                    base64Json,
                    signatureBase64.fullUrl,
                    secretKey,
                    httpMethod
                )
            } else {
                LogUtil.e("BaseModel", "secretKey is null")
            }
        }
        return gameRequestBody
    }


    /**
     * 密钥过期时先重新请求密钥，再生成请求体回调给 result
     */
    fun getRequest(
        httpMethod: HttpMethod,
        urlHead: String,
        conditions: String?,
        payload: String?,
        json: String?,
        result: (GameRequestBody?) -> Unit
    ): Disposable? {
        var dispose: Disposable? = null
        val getSecretTime = SPUtils.getLong("GET_SECRET_TIME")
        val expireTime = SPUtils.getLong("EXPIRE_TIME")
        val currentTimeMillis = System.currentTimeMillis()
        // EXPIRE_TIME is read as seconds and GET_SECRET_TIME as milliseconds. For example, with a
        // fetch at 1,000,000 and an expiry of 3600, renewal starts once the current time exceeds
        // 4,600,000.
        if ((currentTimeMillis - getSecretTime) > expireTime * 1000) {
            var isHasNewSecret = SPUtils.getBoolean("IS_HAS_NEW_SECRET", false)
            var uuId = UUIDUtils.getUUId()
            // When the flag is true the READY_ key pair is used; otherwise the DefaultKey pair is
            // used.
            if (isHasNewSecret) {
                val keyPair = DHKeyPair(
                    SPUtils.getString("READY_PUBLIC_KEY")
                        .toByteArray(Charsets.ISO_8859_1),
                    SPUtils.getString("READY_PRIVATE_KEY")
                        .toByteArray(Charsets.ISO_8859_1)
                )
                // On success the new secret is saved before the body is built, so getRequestBody
                // reads the fresh keys; a network error gives result null.
                dispose = getSecret(uuId, keyPair).subscribe({
                    saveSecret(JSONObject(String(it)), uuId, keyPair)
                    result(getRequestBody(httpMethod, urlHead, conditions, payload, json))
                }, {
                    result(null)
                })
            } else {
                val keyPair = DHKeyPair(DefaultKey.publicKey, DefaultKey.privateKey)
                dispose = getSecret(uuId, keyPair).subscribe({
                    saveSecret(JSONObject(String(it)), uuId, keyPair)
                    result(getRequestBody(httpMethod, urlHead, conditions, payload, json))
                }, {
                    result(null)
                })
            }
        } else {
            // The key is still valid, so result runs synchronously before this method returns, and
            // the returned Disposable is null.
            result(getRequestBody(httpMethod, urlHead, conditions, payload, json))
        }
        // dispose is non-null only when a secret request was started.
        return dispose
    }

}

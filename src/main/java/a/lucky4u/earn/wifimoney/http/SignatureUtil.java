/*
 * Builds a request signature and the matching URL. Builder takes the method, URI, uid and device,
 * plus an optional timestamp, conditions and payload. build() supplies the current time when no
 * timestamp was set, then calls the private constructor, which does all the work. The constructor
 * joins the method, URI, a query string and the payload into a digest, and signs it with
 * HMAC-SHA256 under the static APP_SECRET. It also assembles fullUrl from the same parameters. KEY
 * and APP_SECRET are shared static state that Companion can replace at any time.
 */
package a.lucky4u.earn.wifimoney.http;

import kotlin.text.StringsKt;

import a.earn.network.utils.LogUtil;
import a.lucky4u.earn.wifimoney.codec.Base64;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import net.idik.lib.cipher.so.CipherClient;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

public final class SignatureUtil {

    private final String TAG = "SignatureUtil";

    /**
     * URL-safe Base64 of the HMAC-SHA256 over the digest; it is set once in the constructor and
     * never changes.
     */
    private final String signature;

    /**
     * requestURI followed by a query string. Conditions come first when present, then api_key,
     * device, timestamp and uid.
     */
    private final String fullUrl;

    public final String getTAG() {
        return TAG;
    }

    public final String getSignature() {
        return signature;
    }

    public final String getFullUrl() {
        return fullUrl;
    }

    private SignatureUtil(HttpMethod method, String requestURI, long timestamp, String uid, String conditions, String payload, String device) {
        try {
            // The signed query lists its names in alphabetical order: conditions, api_key, device,
            // timestamp, uid.
            StringBuilder builder = new StringBuilder();
            // 若conditions不为空则拼装condition
            if (conditions != null && !StringsKt.isBlank(conditions)) {
                // Only conditions and device are URL-encoded into the signed string. KEY,
                // timestamp and uid are appended as they are. UTF-8 support is guaranteed on the
                // platform, so the catch below is not expected to run, and URLEncoder throws
                // NullPointerException for a null device.
                builder.append("conditions")
                        .append("=")
                        .append(URLEncoder.encode(conditions, StandardCharsets.UTF_8.name()))
                        .append("&");
            }
            // 拼装签名参数
            builder.append("api_key")
                    .append("=")
                    .append(KEY)
                    .append("&")
                    .append("device")
                    .append("=")
                    .append(URLEncoder.encode(device, StandardCharsets.UTF_8.name()))
                    .append("&")
                    .append("timestamp")
                    .append("=")
                    .append(timestamp)
                    .append("&")
                    .append("uid")
                    .append("=")
                    .append(uid);
            // For example "GET\n/a\napi_key=K&device=D&timestamp=5&uid=U\n" followed by the
            // payload.
            String digest = method.toString() + "\n" + requestURI + "\n" +
                    builder.toString() + "\n";
            // A null payload and an empty payload give the same digest. Either way the digest ends
            // with the newline after the query string.
            if (payload != null && payload.length() > 0) {
                digest += payload;
            }
            LogUtil.e(TAG, "digest = " + digest);
            // 计算hash的消息摘要
            byte[] signatureByte = new HmacUtils(HmacAlgorithms.HMAC_SHA_256, APP_SECRET)
                    .hmac(digest);
            // HMAC-SHA256 always yields 32 bytes before encoding.
            signature = Base64.encodeBase64URLSafeString(signatureByte);
            LogUtil.e(TAG, signature);
            String conditionUrl = "";
            // conditionUrl stays empty unless conditions is non-empty. That choice decides whether
            // the fixed parameters below begin with "?" or "&".
            if (!TextUtils.isEmpty(conditions)) {
                conditionUrl = "?conditions=" + URLEncoder.encode(conditions, StandardCharsets.UTF_8.name());
            }
            // With requestURI "/a" and no conditions, this gives
            // "/a?api_key=K&device=D&timestamp=5&uid=U". Conditions "x" give
            // "/a?conditions=x&api_key=K&...". The timestamp is passed as a String because
            // MessageFormat would format a Number with locale digit grouping, for example
            // "1,700,000".
            fullUrl = requestURI + conditionUrl +
                    MessageFormat.format(
                            (TextUtils.isEmpty(conditionUrl) ? "?" : "&")
                                    + "api_key={0}&device={1}&timestamp={2}&uid={3}", KEY, device,
                            String.valueOf(timestamp), uid);
        } catch (UnsupportedEncodingException e) {
            // sneakyThrow throws by itself and its return value is never used. The throw statement
            // ends this path, so the final fields need no value here.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {

        /**
         * The setters below replace the shared static values for every signature built afterwards,
         * in any thread. Nothing synchronizes them.
         */
        public final String getKEY() {
            return KEY;
        }

        public final void setKEY(String key) {
            KEY = key;
        }

        public final String getAPP_SECRET() {
            return APP_SECRET;
        }

        public final void setAPP_SECRET(String appSecret) {
            APP_SECRET = appSecret;
        }

        private Companion() {
        }

    }

    /**
     * Static initializers run in source order when the class loads. KEY and APP_SECRET are read
     * from CipherClient once and are not reread.
     */
    public static final SignatureUtil.Companion Companion = new SignatureUtil.Companion();
    private static String KEY = CipherClient.O00000oO();
    private static String APP_SECRET = CipherClient.O00000oo();

    /**
     * The constructor takes the four required values. timestamp, conditions and payload are
     * optional and chainable. A builder can be built more than once, and each build() without an
     * explicit timestamp takes a fresh time.
     */
    public static final class Builder {
        private final HttpMethod method;
        private final String requestURI;
        /**
         * A boxed Long, so null means no timestamp has been set.
         */
        private Long timestamp;
        private final String uid;
        private String conditions;
        private String payload;
        private final String device;


        public final Builder addTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public final Builder addConditions(String conditions) {
            this.conditions = conditions;
            return this;
        }

        public final Builder addPayload(String payload) {
            this.payload = payload;
            return this;
        }

        public final SignatureUtil build() {
            Long timestamp;
            if (this.timestamp != null) {
                timestamp = this.timestamp;
            } else {
                // The time is in milliseconds since the epoch and is read at build time, not when
                // the builder was created.
                timestamp = System.currentTimeMillis();
            }
            HttpMethod method = this.method;
            String requestURI = this.requestURI;

            long timestampValue = timestamp.longValue();
            String uid = this.uid;
            String conditions = this.conditions;
            String payload = this.payload;
            String device = this.device;
            return new SignatureUtil(method, requestURI, timestampValue, uid, conditions, payload, device);
        }

        public Builder(HttpMethod method, String requestURI, String uid, String device) {
            this.method = method;
            this.requestURI = requestURI;
            this.uid = uid;
            this.device = device;
        }
    }
}

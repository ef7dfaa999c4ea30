/*
 * Stand-in for the app server's security layer (not the real server): the DH key exchange at /api/v3/secret,
 * the DES encryption with the agreed key and the HMAC-SHA256 Authorization signature. The API key and app
 * secret are the system properties cipher.O00000oO and cipher.O00000oo, which the CipherClient stand-in reads.
 * Keys live in memory, one per uid.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AppProtocol {

    /** Seconds an agreed key stays valid. */
    static final long EXPIRE_SECONDS = 7200;
    /** Result codes of the v3 API (NetConstant in the app). */
    public static final int OK = 10000;
    public static final int SECRET_INVALID = 20000;

    /** An encrypted endpoint: returns the reply data, or throws Failure. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A refused request: its code (an int for v3 endpoints, a String for treasure ones) and message. */
    public static final class Failure extends Exception {
        final Object code;

        public Failure(Object code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A verified request, decrypted. */
    public static final class Request {
        public final HttpExchange exchange;
        public final String uid;
        /** The device JSON, the decrypted conditions and the decrypted body (null when absent). */
        public final String device;
        public final String conditions;
        public final String json;
        public final byte[] key;

        Request(HttpExchange exchange, String uid, String device, String conditions, String json, byte[] key) {
            this.exchange = exchange;
            this.uid = uid;
            this.device = device;
            this.conditions = conditions;
            this.json = json;
            this.key = key;
        }

        public <T> T body(Class<T> type) {
            return new Gson().fromJson(json, type);
        }
    }

    private static final class Session {
        final byte[] key;
        final long expiresAt;
        /** The client's DH public key that the key was agreed with. */
        final byte[] clientPublic;

        Session(byte[] key, long expiresAt, byte[] clientPublic) {
            this.key = key;
            this.expiresAt = expiresAt;
            this.clientPublic = clientPublic;
        }
    }

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    AppProtocol(StubServer stub) {
        stub.route("/api/v3/secret", this::secret);
    }

    /** Registers an encrypted endpoint whose success code is okCode (OK, or "0" for the treasure API). */
    public void route(StubServer stub, String path, Object okCode, Handler handler) {
        stub.route(path, exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            String uid = query.get("uid");
            Session session = uid == null ? null : sessions.get(uid);
            if (session == null || session.expiresAt < System.currentTimeMillis()) {
                return envelope(SECRET_INVALID, "secret invalid", null);
            }
            String device = decrypt(query.get("device"), session.key);
            String conditions = query.containsKey("conditions") ? decrypt(query.get("conditions"), session.key) : null;
            String rawBody = new String(StubServer.body(exchange), StandardCharsets.UTF_8);
            String json = rawBody.isEmpty() ? null : decrypt(rawBody, session.key);
            if (device == null || (query.containsKey("conditions") && conditions == null) || (!rawBody.isEmpty() && json == null)) {
                return envelope(SECRET_INVALID, "secret invalid", null);
            }
            if (!signed(exchange, query, json)) {
                return StubServer.Reply.text(401, "bad signature");
            }
            try {
                Object data = handler.handle(new Request(exchange, uid, device, conditions, json, session.key));
                return envelope(okCode, "success", encrypt(new Gson().toJson(data), session.key));
            } catch (Failure failure) {
                return envelope(failure.code, failure.getMessage(), null);
            }
        });
    }

    /** The key exchange: the client's DH public key in, the server's public key and the session key out. */
    private StubServer.Reply secret(HttpExchange exchange) throws Exception {
        Map<String, String> query = StubServer.query(exchange);
        String body = new String(StubServer.body(exchange), StandardCharsets.UTF_8);
        if (!signed(exchange, query, body)) {
            return StubServer.Reply.text(401, "bad signature");
        }
        byte[] clientPublic = Base64.getUrlDecoder().decode(new Gson().fromJson(body, JsonObject.class).get("public_key").getAsString());
        DHPublicKey clientKey = (DHPublicKey) KeyFactory.getInstance("DH").generatePublic(new X509EncodedKeySpec(clientPublic));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
        generator.initialize(clientKey.getParams());
        KeyPair serverPair = generator.generateKeyPair();
        KeyAgreement agreement = KeyAgreement.getInstance("DH");
        agreement.init(serverPair.getPrivate());
        agreement.doPhase(clientKey, true);
        byte[] shared = agreement.generateSecret();
        // A uid's key stays the same while it is valid and the client keeps its DH key: two exchanges at once (two
        // calls of one screen) agree on it. A new client key pair gets a new key.
        Session valid = sessions.get(query.get("uid"));
        byte[] key = new byte[8];
        if (valid != null && valid.expiresAt > System.currentTimeMillis() && Arrays.equals(valid.clientPublic, clientPublic)) {
            key = valid.key;
        } else {
            random.nextBytes(key);
        }
        sessions.put(query.get("uid"), new Session(key, System.currentTimeMillis() + EXPIRE_SECONDS * 1000, clientPublic));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("public_key", Base64.getUrlEncoder().withoutPadding().encodeToString(serverPair.getPublic().getEncoded()));
        data.put("secret_key", Base64.getUrlEncoder().withoutPadding().encodeToString(des(Cipher.ENCRYPT_MODE, key, shared)));
        data.put("expire_time", EXPIRE_SECONDS);
        return envelope(OK, "success", data);
    }

    /** Checks the Authorization header against the request as SignatureUtil signs it. */
    private static boolean signed(HttpExchange exchange, Map<String, String> query, String payload) throws Exception {
        String apiKey = System.getProperty("cipher.O00000oO");
        if (apiKey == null || !apiKey.equals(query.get("api_key"))) return false;
        StringBuilder params = new StringBuilder();
        if (query.containsKey("conditions")) {
            params.append("conditions=").append(URLEncoder.encode(query.get("conditions"), "UTF-8")).append('&');
        }
        params.append("api_key=").append(apiKey)
                .append("&device=").append(URLEncoder.encode(String.valueOf(query.get("device")), "UTF-8"))
                .append("&timestamp=").append(query.get("timestamp"))
                .append("&uid=").append(query.get("uid"));
        String digest = exchange.getRequestMethod() + "\n" + exchange.getRequestURI().getPath() + "\n" + params + "\n"
                + (payload == null ? "" : payload);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(System.getProperty("cipher.O00000oo", "").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] expected = mac.doFinal(digest.getBytes(StandardCharsets.UTF_8));
        String given = exchange.getRequestHeaders().getFirst("Authorization");
        return given != null && MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(given));
    }

    /** The reply every endpoint of the app's API gives: {code, msg, data}, data null on failure. */
    static StubServer.Reply envelope(Object code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return StubServer.Reply.json(new GsonBuilder().serializeNulls().create().toJson(reply));
    }

    static String encrypt(String text, byte[] key) throws Exception {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(des(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key));
    }

    private static String decrypt(String base64, byte[] key) {
        try {
            return new String(des(Cipher.DECRYPT_MODE, Base64.getUrlDecoder().decode(base64), key), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] des(int mode, byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        return cipher.doFinal(data);
    }
}

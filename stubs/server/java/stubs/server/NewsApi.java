/*
 * Stand-in for the lock-screen module's news server (not the real one): POST /api/v1/info/recommend, and the
 * news pictures under /news/. Request and reply bodies are Base64 text of DES (ECB, PKCS5 padding) with the key
 * of the screenlock.crypto.key setting, as com.quick.screenlock.utils.CryptoUtils does. The news come from
 * news.json (stubs/server/data): each call gets the items of the accepted types (acceptType).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class NewsApi {
    private final JsonArray news;

    private NewsApi() {
        try (Reader reader = new InputStreamReader(NewsApi.class.getResourceAsStream("/news.json"), StandardCharsets.UTF_8)) {
            news = new Gson().fromJson(reader, JsonArray.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void register(StubServer stub) {
        NewsApi api = new NewsApi();
        stub.route("/api/v1/info/recommend", api::recommend);
        stub.route("/news/", NewsApi::picture);
    }

    private StubServer.Reply recommend(HttpExchange exchange) throws Exception {
        if (!"POST".equals(exchange.getRequestMethod())) {
            return StubServer.Reply.text(405, "POST only");
        }
        String json = new String(cipher(Cipher.DECRYPT_MODE).doFinal(
                Base64.getDecoder().decode(StubServer.body(exchange))), StandardCharsets.UTF_8);
        JsonObject request = new Gson().fromJson(json, JsonObject.class);
        JsonObject phead = request.getAsJsonObject("phead");
        if (phead == null || !request.has("acceptType")) {
            return StubServer.Reply.text(400, "phead and acceptType wanted");
        }
        Set<Integer> accepted = new HashSet<>();
        for (JsonElement type : request.getAsJsonArray("acceptType")) {
            accepted.add(type.getAsInt());
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";

        JsonArray data = new JsonArray();
        for (JsonElement element : news) {
            JsonObject item = element.getAsJsonObject();
            if (!accepted.contains(item.get("type").getAsInt())) {
                continue;
            }
            JsonObject copy = item.deepCopy();
            JsonArray urls = new JsonArray();
            for (JsonElement path : item.getAsJsonArray("imageUrls")) {
                urls.add(base + path.getAsString());
            }
            copy.add("imageUrls", urls);
            data.add(copy);
        }

        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.add("data", data);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(reply.toString().getBytes(StandardCharsets.UTF_8));
        return StubServer.Reply.text(200, Base64.getEncoder().encodeToString(encrypted));
    }

    private static StubServer.Reply picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/news/".length());
        if (!name.matches("[0-9a-z_]+\\.png")) {
            return StubServer.Reply.text(404, "no such picture");
        }
        try (InputStream in = NewsApi.class.getResourceAsStream("/news/" + name)) {
            if (in == null) {
                return StubServer.Reply.text(404, "no such picture");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new StubServer.Reply(200, "image/png", out.toByteArray());
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(System.getProperty("screenlock.crypto.key", "").getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        return cipher;
    }
}

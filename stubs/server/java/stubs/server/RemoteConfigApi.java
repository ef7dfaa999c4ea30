/*
 * Stand-in for the remote config service (not the real one): GET /cs/cgi?ids=2216,2143&client_id=...
 * answers a JSON object with the config of each asked id that remote-config.json (stubs/server/data)
 * holds, keyed by id, e.g. {"2216":{"i":[{"switch":0}]}}. Ids it does not hold are left out.
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class RemoteConfigApi {

    private RemoteConfigApi() {
    }

    public static void register(StubServer stub) {
        final JsonObject configs;
        try (Reader reader = new InputStreamReader(RemoteConfigApi.class.getResourceAsStream("/remote-config.json"), StandardCharsets.UTF_8)) {
            configs = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        stub.route("/cs/cgi", exchange -> {
            String ids = StubServer.query(exchange).get("ids");
            if (ids == null || ids.isEmpty()) {
                return StubServer.Reply.text(400, "ids missing");
            }
            JsonObject answer = new JsonObject();
            for (String id : ids.split(",")) {
                if (configs.has(id.trim())) {
                    answer.add(id.trim(), configs.get(id.trim()));
                }
            }
            return StubServer.Reply.json(answer.toString());
        });
    }
}

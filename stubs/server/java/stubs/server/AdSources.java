/*
 * Stand-in for the ad service's source list (not the real service): GET /ads/sources?group=N answers
 * {"14": N, "i": [sources]} with the sources that ad-sources.json (stubs/server/data) lists for group
 * N, each {adId, adSource, adType, adIndex, adSize}; a group it does not list gets an empty "i".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class AdSources {

    private AdSources() {
    }

    public static void register(StubServer stub) {
        final JsonObject groups;
        try (Reader reader = new InputStreamReader(AdSources.class.getResourceAsStream("/ad-sources.json"), StandardCharsets.UTF_8)) {
            groups = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        stub.route("/ads/sources", exchange -> {
            String group = StubServer.query(exchange).get("group");
            if (group == null || !group.trim().matches("-?\\d+")) {
                return StubServer.Reply.text(400, "group missing");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("14", Integer.parseInt(group.trim()));
            answer.add("i", groups.has(group.trim()) ? groups.get(group.trim()) : new JsonArray());
            return StubServer.Reply.json(answer.toString());
        });
    }
}

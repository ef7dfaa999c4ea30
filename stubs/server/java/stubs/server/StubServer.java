/*
 * Stand-in for the servers the app and its ad library talk to (the app's API server and the ad service's
 * source list). Not the real servers: one small program on this machine that answers the calls the code makes,
 * keeping its state in memory. Each area adds its endpoints in a class of its own, registered in start().
 *
 * Settings (Java system properties, read by the app's code and by this program alike):
 *   stubs.server.port  the port to listen on (main(); 8321 when unset)
 *   wifimoney.server   the base URL the app calls, e.g. http://localhost:8321/ (tests set it to the port they started)
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer implements AutoCloseable {

    /** Answers one request; the returned reply is written back. */
    public interface Route {
        Reply handle(HttpExchange exchange) throws Exception;
    }

    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on this machine's loopback address; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        // Each area's endpoints:
        AppApi app = AppApi.register(stub);
        UserApi.register(stub, app);
        NewsApi.register(stub);
        RemoteConfigApi.register(stub);
        AdSources.register(stub);
        stub.server.start();
        return stub;
    }

    /** The base URL to give the app through the wifimoney.server setting. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void route(String path, Route route) {
        HttpHandler handler = exchange -> {
            Reply reply;
            try {
                reply = route.handle(exchange);
            } catch (Exception e) {
                reply = Reply.text(500, String.valueOf(e));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        };
        server.createContext(path, handler);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static byte[] body(HttpExchange exchange) {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The query parameters of the request, decoded. */
    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(Integer.getInteger("stubs.server.port", 8321));
        System.out.println("stub server listening at " + stub.url());
    }
}

package example.appbackend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stands in for the app's backend: the config host (POST /base/req) and the event host (POST
 * /log/s2) that http/ApiFactory names, served on loopback. Point the app at it with the system
 * property xl.api.host=http://127.0.0.1:PORT.
 *
 * <p>Requests are the form bodies CommonRequestBuilder writes (p_p, edata, gzipType, p_encid,
 * encryType): edata is URL-decoded, Base64-decoded and gunzipped into the JSON {"public": ...,
 * "params": ...}. The stand-in holds no AES key; with the placeholder keys in AesCrypto the app
 * sends edata unencrypted, which is what is read here. /base/req answers the config it was given
 * (a MergedUnionMessage as JSON), gzipped with the headers NeedDecryptInterceptor reads
 * (encryType 1, gziptype 1); /log/s2 decodes params.event_body (Base64 of a JSON array of events)
 * and keeps every event it receives.
 *
 * <p>Run alone: java -cp target/classes:GSON_JAR example.appbackend.StandInBackend [PORT [CONFIG_JSON_FILE]]
 */
public class StandInBackend {

    private final HttpServer server;
    private final Gson gson = new Gson();
    private volatile String config = "{}";
    private final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> configRequests = new CopyOnWriteArrayList<>();

    private StandInBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/base/req", this::handleConfig);
        server.createContext("/log/s2", this::handleEvents);
        server.start();
    }

    /**
     * Starts on the given loopback port; 0 picks a free one.
     */
    public static StandInBackend start(int port) throws IOException {
        return new StandInBackend(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The JSON answered to every later /base/req.
     */
    public void setConfig(String json) {
        config = json;
    }

    /**
     * The events received on /log/s2, in arrival order.
     */
    public List<Map<String, Object>> events() {
        return events;
    }

    /**
     * The decoded JSON of each /base/req received.
     */
    public List<Map<String, Object>> configRequests() {
        return configRequests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handleConfig(HttpExchange exchange) throws IOException {
        try {
            configRequests.add(readEData(exchange));
            byte[] body = gzip(config.getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.getResponseHeaders().add("encryType", "1");
            exchange.getResponseHeaders().add("gziptype", "1");
            exchange.getResponseHeaders().add("p_encid", "xdlock1.0.1");
            reply(exchange, 200, body);
        } catch (Exception e) {
            reply(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleEvents(HttpExchange exchange) throws IOException {
        try {
            Map<String, Object> request = readEData(exchange);
            Map<?, ?> params = (Map<?, ?>) request.get("params");
            String eventBody = new String(Base64.getDecoder().decode((String) params.get("event_body")),
                    StandardCharsets.UTF_8);
            List<Map<String, Object>> received = gson.fromJson(eventBody,
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            events.addAll(received);
            for (Map<String, Object> event : received) {
                System.out.println("stand-in backend: event " + gson.toJson(event));
            }
            reply(exchange, 200, "{\"status\":{\"code\":0}}".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads the form body and returns its edata as JSON.
     */
    private Map<String, Object> readEData(HttpExchange exchange) throws IOException {
        String form = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] data = Base64.getDecoder().decode(fields.get("edata"));
        if ("1".equals(fields.get("gzipType"))) {
            data = readAll(new GZIPInputStream(new ByteArrayInputStream(data)));
        }
        return gson.fromJson(new String(data, StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() {}.getType());
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        StandInBackend backend = start(port);
        if (args.length > 1) {
            backend.setConfig(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
        }
        System.out.println("stand-in backend on " + backend.baseUrl());
    }
}

package com.zennolix.photoprivacy.transfer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.send.ShareMessage;
import com.zennolix.photoprivacy.transfer.server2.WebServer;
import com.zennolix.photoprivacy.transfer.service.LocalServerManager;
import com.zennolix.photoprivacy.transfer.service.TransferService;
import com.zennolix.photoprivacy.transfer.utils.WifiUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The other phone of a transfer group, played by the test: an identity (a ConnectRequest as the
 * app's wire format has it), an address of its own on loopback with the transfer port, the HTTP
 * calls a phone makes to the app's server, and, once started, a server of its own that answers
 * the app's calls as a phone does (handshake, offered file bodies with Range, a folder's files by
 * "taskid/ctaskid") and keeps every other call it receives; a download can be held or cut
 * half-way (stopAfter). Each phone, the app included, gets its own 127.x.y.z address, so both
 * can listen on port 6678.
 */
public class TransferPeer implements AutoCloseable {

    /** A call the peer's server received: path, query and body. */
    public static class Call {
        public final String path;
        public final String query;
        public final String body;

        Call(String path, String query, String body) {
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
        }
    }

    /** An answer of the app's server. */
    public static class Reply {
        public final int status;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Reply(int status, Map<String, List<String>> headers, byte[] body) {
            this.status = status;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (name.equalsIgnoreCase(entry.getKey())) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public final String ip = freeLoopbackAddress();
    public final ConnectRequest request;
    /** Calls the peer's server received, in order. */
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    /** Files the peer serves, by task id. */
    public final Map<String, File> files = new ConcurrentHashMap<>();
    /** The ConnectRequest of the last phone that shook hands with the peer. */
    public final AtomicReference<ConnectRequest> joiner = new AtomicReference<>();
    /** The Range header of each download the peer answered ("" for none), in order. */
    public final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    /**
     * When 0 or more, the next download answer stops after this many bytes: it waits for
     * {@link #goOn} when that is set, else it ends the connection there (a cut).
     */
    public volatile int stopAfter = -1;
    public volatile CountDownLatch goOn;
    private HttpServer server;

    public TransferPeer(String nickname) {
        JsonObject me = new JsonObject();
        me.addProperty("nickname", nickname);
        me.addProperty("identifier_id", UUID.randomUUID().toString());
        me.addProperty("deviceType", ConnectRequest.DEVICE_TYPE_ANDROID);
        me.addProperty("packageName", "com.zennolix.photoprivacy");
        me.addProperty("versionCode", "1");
        me.addProperty("ip", ip);
        me.addProperty("port", WebServer.PORT);
        me.addProperty("protocol_vn", 1);
        me.addProperty("ml", "Peer Phone");
        me.addProperty("bd", "peer");
        request = ConnectRequest.fromJSON(me.toString());
    }

    /**
     * Points the app at an address of its own (the transfer.host setting) and starts its server
     * as a group's phone does, through LocalServerManager and TransferService (which the host
     * binds); answers the app's address.
     */
    public static String startAppServer() {
        String appIp = freeLoopbackAddress();
        System.setProperty(WifiUtils.HOST_PROPERTY, appIp);
        Application app = RuntimeEnvironment.getApplication();
        TransferService service = Robolectric.buildService(TransferService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TransferService.class), service.binder);
        AtomicReference<Boolean> started = new AtomicReference<>();
        LocalServerManager.getInstance().ensureStartLocalServer(started::set);
        waitUntil(() -> started.get() != null);
        if (!started.get()) {
            throw new AssertionError("the app's transfer server did not start");
        }
        return appIp;
    }

    /** Stops the app's server again (the state manager's NORMAL does the same). */
    public static void stopAppServer() {
        LocalServerManager.getInstance().stopServiceServer();
        AppStart.idle(2);
    }

    /** Lets the main looper run until condition holds, at most 10 s of real time. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            AppStart.idle(1);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("still not the case after 10 s");
        }
    }

    /** A loopback address whose transfer port is free. */
    public static String freeLoopbackAddress() {
        Random random = new Random();
        for (int attempt = 0; attempt < 50; attempt++) {
            String ip = "127." + (1 + random.nextInt(250)) + "." + (1 + random.nextInt(250)) + "." + (2 + random.nextInt(250));
            try (ServerSocket probe = new ServerSocket()) {
                probe.bind(new InetSocketAddress(ip, WebServer.PORT));
                return ip;
            } catch (IOException taken) {
                // another address
            }
        }
        throw new AssertionError("no free loopback address");
    }

    /** The peer's side of a handshake with the app at appIp: the members the app answers. */
    public List<ConnectRequest> handshake(String appIp) throws IOException {
        Reply reply = post(appIp, WebServer.PATH_CONNECT, null, GsonProvider.getGsonHasTypeAdapter().toJson(request));
        if (reply.status != 200) {
            throw new IOException("handshake answered " + reply.status);
        }
        return ConnectRequest.fromJSONArray(reply.text());
    }

    /**
     * A file of the peer to offer: served by the peer's server under taskId, described as the
     * sending phone describes it (its path, size and download URL).
     */
    public ShareMessage shareOf(String taskId, String category, String name, File file) {
        files.put(taskId, file);
        ShareMessage message = new ShareMessage();
        message.setTask_id(taskId);
        message.setCategory(category);
        message.setRes_name(name);
        message.setFile_path(file.getAbsolutePath());
        message.setFile_size(file.length());
        message.setDownload_url("http://" + ip + ":" + WebServer.PORT + WebServer.PATH_DOWNLOAD + "?"
                + WebServer.PARAM_TASK_ID + "=" + taskId);
        return message;
    }

    /** Offers files to the app at appIp, as the sending phone does. */
    public Reply offer(String appIp, List<ShareMessage> files) throws IOException {
        return post(appIp, WebServer.PATH_OFFER, fromMe(), GsonProvider.getGson().toJson(files));
    }

    /** A control call (pause, continue, cancel, exit, range) to the app at appIp. */
    public Reply call(String appIp, String path, String extraQuery, String body) throws IOException {
        return post(appIp, path, fromMe() + (extraQuery == null ? "" : "&" + extraQuery), body == null ? "" : body);
    }

    /** "from=" this peer's identifier, as its calls carry it. */
    public String fromMe() {
        return WebServer.PARAM_FROM + "=" + request.getIdentifier_id();
    }

    public Reply post(String ip, String path, String query, String body) throws IOException {
        HttpURLConnection connection = open("http://" + ip + ":" + WebServer.PORT + path + (query == null ? "" : "?" + query));
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", WebServer.MIME_JSON);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return reply(connection);
    }

    /** GETs url; headers come in name, value pairs (e.g. "Range", "bytes=10-"). */
    public static Reply get(String url, String... headers) throws IOException {
        HttpURLConnection connection = open(url);
        for (int i = 0; i + 1 < headers.length; i += 2) {
            connection.setRequestProperty(headers[i], headers[i + 1]);
        }
        return reply(connection);
    }

    /**
     * Starts the peer's own server on its address: it answers a handshake with [peer, joiner],
     * serves the bodies of its files by task id (whole, or from "Range: bytes=N-" with 206) and
     * keeps every other call in calls.
     */
    public TransferPeer startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(ip, WebServer.PORT), 0);
        // A held download must not hold up the calls that come meanwhile.
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "peer");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public List<Call> callsTo(String path) {
        List<Call> result = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.path.equals(path)) {
                    result.add(call);
                }
            }
        }
        return result;
    }

    @Override
    public void close() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (WebServer.PATH_CONNECT.equals(path)) {
            ConnectRequest other = ConnectRequest.fromJSON(new String(body, StandardCharsets.UTF_8));
            joiner.set(other);
            JsonArray members = new JsonArray();
            members.add(GsonProvider.getGson().toJsonTree(request));
            members.add(GsonProvider.getGson().toJsonTree(other));
            answer(exchange, 200, members.toString().getBytes(StandardCharsets.UTF_8));
        } else if (WebServer.PATH_DOWNLOAD.equals(path)) {
            String child = param(query, WebServer.PARAM_CHILD_TASK_ID);
            String taskId = param(query, WebServer.PARAM_TASK_ID);
            File file = files.get(child == null ? taskId : taskId + "/" + child);
            if (file == null) {
                answer(exchange, 404, new byte[0]);
                return;
            }
            byte[] bytes = Files.readAllBytes(file.toPath());
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range == null ? "" : range);
            int start = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            exchange.getResponseHeaders().add("ETag", "\"" + bytes.length + "-" + file.lastModified() + "\"");
            if (start > 0) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + (bytes.length - 1) + "/" + bytes.length);
            }
            byte[] part = new byte[bytes.length - start];
            System.arraycopy(bytes, start, part, 0, part.length);
            int stop = stopAfter;
            if (stop < 0 || stop >= part.length) {
                answer(exchange, start > 0 ? 206 : 200, part);
                return;
            }
            stopAfter = -1;
            exchange.sendResponseHeaders(start > 0 ? 206 : 200, part.length);
            OutputStream out = exchange.getResponseBody();
            out.write(part, 0, stop);
            out.flush();
            CountDownLatch latch = goOn;
            try {
                if (latch != null && latch.await(30, TimeUnit.SECONDS)) {
                    out.write(part, stop, part.length - stop);
                }
            } catch (IOException | InterruptedException gone) {
                // the app stopped reading
            }
            exchange.close();
        } else {
            calls.add(new Call(path, query, new String(body, StandardCharsets.UTF_8)));
            answer(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection;
    }

    private static Reply reply(HttpURLConnection connection) throws IOException {
        try {
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(bytes);
                }
            }
            return new Reply(status, connection.getHeaderFields(), bytes.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}

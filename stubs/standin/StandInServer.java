// Stand-in for the servers that cannot be had here (the in-house SDK's config, device and tracking
// endpoints; later parts add theirs): one small JDK HttpServer that keeps real state in memory.
// Every endpoint takes a JSON body and answers {"code":0,"msg":"ok","data":...}, or a non-zero code
// with a message. GET /files/<name> serves a file from the files folder.
// Start: java ... standin.StandInServer [port] (README); tests start it in-process on a free port.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class StandInServer {
    /** An endpoint's answer to a request body; throw Refused for a non-zero code. */
    public interface Endpoint extends Function<JsonObject, Object> {}

    /** Takes a raw request under a path prefix (path, body bytes) and gives the HTTP status. */
    public interface Upload {
        int take(String path, byte[] body);
    }

    public static class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final Path DATA = Paths.get("stubs/standin/data");
    public final Gson gson = new Gson();
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final Path files;
    private Headers headers = new Headers();
    /** The app's backend (AppBackend). */
    public final AppBackend app;
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    public final CrashReports crashReports = new CrashReports(this);

    // ---- the in-house SDK (com.talrevo) ----
    /** The SDK config (YLuckRelevantEntry) that the config and switch requests answer. */
    public final JsonObject sdkConfig;
    private final Map<String, String> fidByAndroidId = new ConcurrentHashMap<>();
    private final AtomicInteger devices = new AtomicInteger();

    private StandInServer(int port, Path files) throws IOException {
        this.files = files;
        sdkConfig = JsonParser.parseString(Files.readString(DATA.resolve("sdk-config.json"))).getAsJsonObject();
        endpoint("sdk/config", body -> sdkConfig);
        endpoint("sdk/device", body -> {
            String fid = fidByAndroidId.computeIfAbsent(body.get("androidId").getAsString(),
                    id -> "fid" + devices.incrementAndGet());
            return Map.of("fid", fid, "adxId", "adx-" + fid, "platform", "android");
        });
        endpoint("sdk/tags", body -> Map.of("tags", List.of("cnl:" + body.get("fid").getAsString())));
        endpoint("sdk/track", body -> Map.of());
        app = new AppBackend(this);
        DramaCatalogue.register(this);
        VideoSettings.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on the port (0: a free one), serving GET /files/ from the folder files. */
    public static StandInServer start(int port, Path files) throws IOException {
        StandInServer server = new StandInServer(port, files);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, DATA.resolve("files"));
        System.out.println("stand-in server at " + server.baseUrl());
    }

    public void endpoint(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A header of the request that an endpoint is answering; null when it has none. */
    public synchronized String header(String name) {
        return headers.getFirst(name);
    }

    /** Any method and path that starts with prefix goes to upload, body unparsed. */
    public void upload(String prefix, Upload upload) {
        uploads.put(prefix, upload);
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The bodies posted to a path so far, oldest first. */
    public synchronized List<JsonObject> requests(String path) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject request : requests) {
            if (request.get("path").getAsString().equals(path)) found.add(request.getAsJsonObject("body"));
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try (exchange) {
            if (path.startsWith("files/")) {
                Path file = files.resolve(path.substring(6)).normalize();
                if (!file.startsWith(files) || !Files.isRegularFile(file)) {
                    send(exchange, 404, "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, Files.readAllBytes(file));
                }
                return;
            }
            for (Map.Entry<String, Upload> upload : uploads.entrySet()) {
                if (path.startsWith(upload.getKey())) {
                    send(exchange, upload.getValue().take(path, exchange.getRequestBody().readAllBytes()),
                            "ok".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            JsonObject answer = new JsonObject();
            synchronized (this) {
                JsonObject request = new JsonObject();
                request.addProperty("path", path);
                request.add("body", body);
                requests.add(request);
                headers = exchange.getRequestHeaders();
                try {
                    JsonElement data = gson.toJsonTree(endpoint.apply(body));
                    answer.addProperty("code", 0);
                    answer.addProperty("msg", "ok");
                    answer.add("data", data);
                } catch (Refused e) {
                    answer.addProperty("code", e.code);
                    answer.addProperty("msg", e.getMessage());
                } catch (RuntimeException e) {
                    answer.addProperty("code", 400);
                    answer.addProperty("msg", "bad request: " + e);
                }
            }
            send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

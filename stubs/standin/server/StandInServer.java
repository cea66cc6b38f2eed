/*
 * Stand-in for the app's own servers (content, account, sync, orders), which can't be reached from
 * here: a small HTTP server on this machine (127.0.0.1) that answers the paths the app calls in the
 * app's response envelope, from its own small data and from what it was sent. NetworkClient's base
 * URL setting (system property dh.net.baseUrl, or NetworkClient.setBaseUrl) points the app at it.
 * Run alone: java standin.server.StandInServer [port]
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    /** One path's answer: the value becomes the envelope's data, or throws ApiError. */
    public interface Route {
        Object answer(Request request) throws ApiError;
    }

    /** An error answer: the envelope carries error_code and msg and no data. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A route's answer sent as it is (a page), not wrapped in the envelope. */
    public static class Raw {
        final String contentType;
        final String text;

        public Raw(String contentType, String text) {
            this.contentType = contentType;
            this.text = text;
        }
    }

    /** What the app sent: the path without its query, and the query and form fields together. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final String contentType;

        Request(String path, Map<String, String> params, byte[] body, String contentType) {
            this.path = path;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, HttpHandler> rawHandlers = new ConcurrentHashMap<>();
    private HttpServer server;

    public StandInServer() {
        ContentRoutes.register(this);
        HolidayRoutes.register(this);
        YunshiRoutes.register(this);
        UserDataRoutes.register(this);
        PageRoutes.register(this);
        OrderRoutes.register(this);
        AccountRoutes.register(this);
        UpdateRoutes.register(this);
        ArticleRoutes.register(this);
        SyncRoutes.register(this);
        ToolRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route registered for the path so far (null if none), for a route that wraps it. */
    public Route routeOf(String path) {
        return routes.get(path);
    }

    /** Paths under the prefix are answered by the handler as they are (files), outside the envelope. */
    public void rawRoute(String prefix, HttpHandler handler) {
        rawHandlers.put(prefix, handler);
    }

    /** Starts on 127.0.0.1 at the port (0: any free one) and returns the base URL for the app. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        for (Map.Entry<String, HttpHandler> raw : rawHandlers.entrySet()) {
            server.createContext("/" + raw.getKey(), raw.getValue());
        }
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new LinkedHashMap<>();
        parseFields(exchange.getRequestURI().getRawQuery(), params);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseFields(new String(body, StandardCharsets.UTF_8), params);
        }
        Route route = routes.get(path);
        Map<String, Object> envelope = new LinkedHashMap<>();
        int httpStatus = 200;
        String outType = "application/json; charset=utf-8";
        byte[] out = null;
        if (route == null) {
            httpStatus = 404;
            envelope.put("status", 0);
            envelope.put("error_code", 404);
            envelope.put("msg", "no such path: " + path);
        } else {
            try {
                Object data = route.answer(new Request(path, params, body, contentType));
                if (data instanceof Raw) {
                    outType = ((Raw) data).contentType;
                    out = ((Raw) data).text.getBytes(StandardCharsets.UTF_8);
                }
                envelope.put("status", 1);
                envelope.put("error_code", 0);
                envelope.put("msg", "ok");
                envelope.put("data", data instanceof String ? GSON.fromJson((String) data, JsonElement.class) : data);
            } catch (ApiError e) {
                envelope.put("status", 0);
                envelope.put("error_code", e.code);
                envelope.put("msg", e.getMessage());
            }
        }
        if (out == null) {
            out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", outType);
        exchange.sendResponseHeaders(httpStatus, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parseFields(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        System.out.println("stand-in server at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}

/*
 * Stand-in for the shop's servers, which can't be had here; not the real service. One HTTP server on a
 * local port that the app reaches through the JVM's proxy settings, so every request arrives with the
 * app's own host name. The API gateway (/rest/api3.do) answers from the handlers that each group of
 * APIs registers, computed from the data file and the run's own state; an API that no group holds gets
 * the gateway's not-found error and its name in the log. Pictures get a plain placeholder; statistics
 * and logs are accepted and logged.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class ApiServer {

    /** One API of the gateway: answers the "data" of the envelope, or throws an ApiError. */
    public interface Api {
        Object call(Request request);
    }

    /** Any other address of a host: answers the body, or null when it holds no such page. */
    public interface Page {
        byte[] serve(URI uri, Map<String, String> params);
    }

    /** The gateway's failure: "code::message" in ret. */
    public static class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call of the gateway: api, v, data and the protocol's other fields (sid, ecode, ...). */
    public class Request {
        public final String api;
        public final String v;
        public final JsonObject data;
        public final Map<String, String> params;

        Request(Map<String, String> params) {
            this.params = params;
            api = params.get("api");
            v = params.get("v");
            JsonElement parsed = params.get("data") == null || params.get("data").isEmpty() ? null
                    : JsonParser.parseString(params.get("data"));
            data = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }

        /** The signed-in user of the request's sid, or null. */
        public JsonObject user() {
            String sid = params.get("sid");
            if (sid == null || sid.isEmpty()) {
                sid = str("sid");
            }
            return sid == null ? null : sessions.get(sid);
        }

        /** The signed-in user; a request without a valid session gets the gateway's session error. */
        public JsonObject login() {
            JsonObject user = user();
            if (user == null) {
                throw new ApiError("ERR_SID_INVALID", "SESSION过期");
            }
            return user;
        }

        /** A field of data, else of the request's parameters. */
        public String str(String key) {
            JsonElement value = data.get(key);
            if (value != null && !value.isJsonNull()) {
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return params.get(key);
        }

        public int num(String key, int otherwise) {
            String value = str(key);
            try {
                return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    public static final Gson GSON = new Gson();

    /** The data file: shops, goods, categories, home sections, coupons, top-up faces, divisions, users. */
    public final JsonObject data;
    /** Signed-in users by sid. */
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<String, JsonObject>();
    private final Map<String, Api> apis = new HashMap<String, Api>();
    private final Map<String, Page> pages = new LinkedHashMap<String, Page>();
    private HttpServer http;
    /** Requests being answered, and when the last one was answered (System.nanoTime). */
    private final AtomicInteger answering = new AtomicInteger();
    private volatile long answered;

    public ApiServer(String dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        // one group of APIs a file
        new LoginApis(this);
        new ConfigApis(this);
        new SearchApis(this);
        GoodsApis goods = new GoodsApis(this);
        new ShopApis(this);
        CartApis carts = new CartApis(this);
        new OrderApis(this, carts, goods);
        new RateApis(this, carts);
        new AddressApis(this);
        new FavoriteApis(this);
        new HistoryApis(this);
        new CouponApis(this);
        new TopupApis(this);
        new ScanApis(this);
        new SettingsApis(this);
        new HomeApis(this);
    }

    public void api(String name, Api api) {
        apis.put(name.toLowerCase(), api);
    }

    /** A page of a host: "host/path" names every address that starts with it. */
    public void page(String hostAndPath, Page page) {
        pages.put(hostAndPath, page);
    }

    /** Starts on a free port of the loopback address; answers the port. */
    public int start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        http.createContext("/", exchange -> {
            answering.incrementAndGet();
            try {
                handle(exchange);
            } finally {
                answered = System.nanoTime();
                answering.decrementAndGet();
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        return http.getAddress().getPort();
    }

    /**
     * An address of another host as the stand-in serves it at its own loopback address and port
     * (http://127.0.0.1:port/host/path), for the app's clients that take no proxy (DefaultHttpClient).
     */
    public String local(String address) {
        InetSocketAddress self = http.getAddress();
        return address.replaceFirst("^http://", "http://" + self.getAddress().getHostAddress() + ":" + self.getPort() + "/");
    }

    /** The data file's entry of a section whose key has the value; none is the API's NOT_EXIST error. */
    JsonObject entry(String section, String key, String value) {
        JsonObject found = CartApis.find(data.getAsJsonArray(section), key, value);
        if (found == null) {
            throw new ApiError("NOT_EXIST", section + " " + value);
        }
        return found;
    }

    /** Whether a request is being answered, or one was answered in the last given milliseconds. */
    public boolean busy(long millis) {
        return answering.get() > 0 || System.nanoTime() - answered < millis * 1_000_000;
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            if (uri.getHost() == null && path.indexOf('/', 1) > 0) {
                // a request straight to the stand-in, not through the proxy: an address of local()
                host = path.substring(1, path.indexOf('/', 1));
                path = path.substring(host.length() + 1);
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            parse(uri.getRawQuery(), params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (type == null || type.contains("form-urlencoded"))) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            if (path.endsWith("/rest/api3.do") || path.endsWith("/rest/api2.do")) {
                send(exchange, 200, "application/json;charset=UTF-8", gateway(params));
                return;
            }
            for (Map.Entry<String, Page> page : pages.entrySet()) {
                if ((host + path).startsWith(page.getKey())) {
                    byte[] answer = page.getValue().serve(uri, params);
                    if (answer != null) {
                        send(exchange, 200, "application/json;charset=UTF-8", answer);
                        return;
                    }
                }
            }
            if (path.matches("(?i).*\\.(jpg|jpeg|png|gif|webp|bmp)$") || host.contains("img") || host.contains("cdn")) {
                send(exchange, 200, "image/png", picture(host + path));
                return;
            }
            log(exchange.getRequestMethod() + " " + host + path + " (accepted)");
            send(exchange, 200, "text/plain", new byte[0]);
        } catch (RuntimeException e) {
            log("failed: " + e);
            e.printStackTrace(System.out);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] gateway(Map<String, String> params) {
        Request request = new Request(params);
        JsonObject answer = new JsonObject();
        answer.addProperty("api", request.api);
        answer.addProperty("v", request.v);
        Api api = request.api == null ? null : apis.get(request.api.toLowerCase());
        String ret;
        if (api == null) {
            log("no API: " + request.api + " " + request.v + " data=" + params.get("data"));
            ret = "FAIL_SYS_API_NOT_FOUNDED::API不存在";
        } else {
            try {
                Object result;
                synchronized (this) {
                    result = api.call(request);
                }
                answer.add("data", result == null ? new JsonObject() : GSON.toJsonTree(result));
                ret = "SUCCESS::调用成功";
                log(request.api + " " + request.v);
            } catch (ApiError e) {
                ret = e.code + "::" + e.getMessage();
                log(request.api + " " + request.v + " " + ret);
            }
        }
        com.google.gson.JsonArray rets = new com.google.gson.JsonArray();
        rets.add(ret);
        answer.add("ret", rets);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A plain placeholder picture, one solid colour for each address. */
    static byte[] picture(String address) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((address.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

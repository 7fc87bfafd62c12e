/*
 * Stand-in for the app's backend server, which can't be had here: an HTTP server on loopback (a free
 * port) that serves the calls the app makes (net.galbemex.syy.http.*Service), with answers computed
 * from an in-memory store seeded from backend-data.json. Not part of the app.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.galbemex.syy.utils.AESCrypt;

public class Backend {
    private final HttpServer server;
    private final JsonObject store;
    /** token -> user */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** "r" of web/mobile.php, or the path of the others -> handler */
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();

    private static Backend shared;

    /** One server for the whole run, and the app's setting pointed at it. */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) {
            shared = new Backend();
            System.setProperty("syy.backend.url", shared.url());
        }
        return shared;
    }

    private Backend() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend-data.json")) {
            store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        routes.put("site/login", this::login);
        routes.put("/mobile/site/getversion", p -> version());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL for the app's setting "syy.backend.url". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The stored data; tests and the start change it to set up a case. */
    public JsonObject store() {
        return store;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getPath();
        Function<Map<String, String>, Object> route = routes.get("/web/mobile.php".equals(path) ? params.get("r") : path);
        byte[] body;
        int code = 200;
        if (route == null) {
            code = 404;
            body = new byte[0];
        } else {
            body = new Gson().toJson(route.apply(params)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            map.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject answer(int status, String detail, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("detail", detail);
        o.add("data", data);
        return o;
    }

    private JsonObject find(String array, String key, String value) {
        for (JsonElement e : store.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** web/mobile.php?r=site/login: companyname, username, password (AES, as the app's AESCrypt) */
    private Object login(Map<String, String> p) {
        JsonObject company = find("companies", "name", p.getOrDefault("companyname", ""));
        JsonObject user = company == null ? null : find("users", "username", p.getOrDefault("username", ""));
        String password;
        try {
            password = new AESCrypt().decrypt(p.getOrDefault("password", ""));
        } catch (Exception e) {
            password = null;
        }
        if (user == null || !user.get("company_id").equals(company.get("id"))
                || !user.get("password").getAsString().equals(password)) {
            return answer(0, "公司、账号或密码错误", null);
        }
        if (user.get("locked").getAsBoolean()) {
            JsonObject data = new JsonObject();
            data.add("phone", user.get("phone"));
            return answer(-4, "账号已锁定，请通过手机验证码解锁", data);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JsonObject data = new JsonObject();
        data.add("uid", user.get("uid"));
        data.addProperty("token", token);
        data.add("realname", user.get("realname"));
        data.add("scope", user.get("scope"));
        data.add("pid", user.get("pid"));
        data.add("phone", user.get("phone"));
        data.add("company_name", company.get("name"));
        data.add("company_img", company.get("img"));
        return answer(1, "登录成功", data);
    }

    /** mobile/site/getversion: the newest app version, with its download address on this server */
    private Object version() {
        JsonObject data = store.getAsJsonObject("version").deepCopy();
        data.addProperty("Android_url", url() + "download/syy_" + data.get("Android_VersionName").getAsString() + ".apk");
        return answer(1, "", data);
    }
}

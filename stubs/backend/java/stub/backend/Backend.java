/*
 * Stand-in for the app's backend server, which can't be had here: an HTTP server on loopback (a free
 * port) that serves the calls the app makes (net.galbemex.syy.http.*Service), with answers computed
 * from an in-memory store seeded from backend-data.json. Not part of the app.
 *
 * This class is the frame: the server, the routes, the session (a call with an unknown token gets
 * HTTP 511), the store and its tables, uploads served back by URL and SMS codes printed on the
 * console. Each module (SignInApi, HomeApi, ...) registers the routes of its screens.
 *
 * The store: one JSON array a table, one object a record. A string value "@N" in the seed is the
 * date N days from today ("@-3" three days ago), "@Ny" N years from today, "@N hh:mm" that date
 * and time, so that reminders and the figures of this month stay true whatever day the seed is loaded.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern RELATIVE = Pattern.compile("@(-?\\d+)(y?)(?: (\\d{1,2}:\\d{2}(?::\\d{2})?))?");

    /** What a route serves: the answer object (written as JSON) or the bytes of a file. */
    public interface Route {
        Object serve(Call call) throws Exception;
    }

    /** One call of the app: its parameters (query and form), its files and the signed-in user. */
    public static final class Call {
        public final String path;
        public final Map<String, String> params;
        /** multipart parts that carry a file: part name -> files */
        public final Map<String, List<Upload>> files;
        public final Map<String, List<String>> headers;
        /** the signed-in user's record, null on an open route */
        public JsonObject user;

        Call(String path, Map<String, String> params, Map<String, List<Upload>> files, Map<String, List<String>> headers) {
            this.path = path;
            this.params = params;
            this.files = files;
            this.headers = headers;
        }

        public String get(String key) {
            return params.getOrDefault(key, "");
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** the user's uid */
        public String uid() {
            return user == null ? "" : user.get("uid").getAsString();
        }
    }

    public static final class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** An answer that is only an HTTP status. */
    public static final class Status {
        final int code;

        public Status(int code) {
            this.code = code;
        }
    }

    private final HttpServer server;
    private JsonObject store;
    /** token -> uid */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** "r" of web/mobile.php, or the path of the others (no leading "/") -> route */
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    /** phone -> the SMS code last sent to it */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** name under files/ -> bytes */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Random random = new Random();
    final Gson gson = new GsonBuilder().serializeNulls().create();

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
        reset();
        new SignInApi(this);
        new HomeApi(this);
        new StockApi(this);
        new ReportApi(this);
        new ToolsApi(this);
        new CustomerApi(this);
        new CarApi(this);
        new MapApi(this);
        new AccountApi(this);
        new TodoApi(this);
        new RecordApi(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The seed again: the store as the data file gives it, no session, no SMS code, no upload. */
    public synchronized void reset() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend-data.json")) {
            store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        resolveDates(store);
        sessions.clear();
        smsCodes.clear();
        uploads.clear();
    }

    /** The base URL for the app's setting "syy.backend.url". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The stored data; tests and the start change it to set up a case. */
    public JsonObject store() {
        return store;
    }

    /** A route that needs a signed-in user (an unknown token gets 511). */
    public void route(String key, Route route) {
        routes.put(key, route);
        open.put(key, false);
    }

    /** A route for callers without a session (login, password reset, version). */
    public void open(String key, Route route) {
        routes.put(key, route);
        open.put(key, true);
    }

    // ---- the session ----

    public String startSession(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("uid").getAsString());
        return token;
    }

    public void endSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /** Forgets every token, as a restarted server would: the next call answers 511. */
    public void expireSessions() {
        sessions.clear();
    }

    // ---- SMS codes: sent nowhere, kept here and printed ----

    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend stand-in] SMS to " + phone + ": 验证码 " + code);
        return code;
    }

    /** The code last sent to phone, as a person reads it on the console; null if none. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public boolean checkSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        return sent != null && sent.equals(code);
    }

    public void consumeSms(String phone) {
        smsCodes.remove(phone);
    }

    // ---- uploads ----

    /** Keeps the file and gives the URL that serves it back. */
    public String saveFile(Upload file) {
        String name = UUID.randomUUID().toString().substring(0, 8) + "_" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, file.bytes);
        return url() + "files/" + name;
    }

    /** Removes the file behind a URL that saveFile gave, or its path under files/; false if there is none. */
    public boolean deleteFile(String url) {
        int i = url == null ? -1 : url.lastIndexOf("/files/");
        return url != null && uploads.remove(i >= 0 ? url.substring(i + 7) : url) != null;
    }

    // ---- the store ----

    public synchronized JsonArray table(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    /** The records of a table that match, in stored order. */
    public synchronized List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (filter.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** Stores the record under the next free id and gives that id. */
    public synchronized String insert(String table, JsonObject record) {
        long max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
            } catch (NumberFormatException ignored) {
            }
        }
        String id = String.valueOf(max + 1);
        record.addProperty("id", id);
        table(table).add(record);
        return id;
    }

    public synchronized boolean delete(String table, String id) {
        JsonArray array = table(table);
        for (int i = 0; i < array.size(); i++) {
            if (id != null && id.equals(str(array.get(i).getAsJsonObject(), "id"))) {
                array.remove(i);
                return true;
            }
        }
        return false;
    }

    public JsonObject user(String uid) {
        return find("users", "uid", uid);
    }

    /**
     * The uids whose records the user sees: scope 1 (personal) only his own, scope 2 (department)
     * those of his department and the departments under it, scope 3 (company) the whole company.
     */
    public synchronized Set<String> team(JsonObject user) {
        Set<String> depts = new LinkedHashSet<>();
        depts.add(str(user, "dept_id"));
        for (boolean grown = true; grown; ) {
            grown = false;
            for (JsonElement e : table("departments")) {
                if (depts.contains(str(e.getAsJsonObject(), "pid")) && depts.add(str(e.getAsJsonObject(), "id"))) {
                    grown = true;
                }
            }
        }
        Set<String> uids = new LinkedHashSet<>();
        uids.add(str(user, "uid"));
        int scope = num(user, "scope");
        for (JsonElement e : table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "company_id").equals(str(user, "company_id"))
                    && (scope >= 3 || scope == 2 && depts.contains(str(u, "dept_id")))) {
                uids.add(str(u, "uid"));
            }
        }
        return uids;
    }

    /** A field as text; "" when it is missing or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Whether the field holds one of the values. */
    public static boolean is(JsonObject o, String key, String... values) {
        return java.util.Arrays.asList(values).contains(str(o, key));
    }

    public static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page of a list: page counts from 1. */
    public static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    public JsonArray json(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    public static String today() {
        return LocalDate.now().format(DATE);
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---- answers ----

    public static JsonObject answer(int status, String detail, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("detail", detail);
        o.add("data", data);
        return o;
    }

    public static JsonObject ok(JsonElement data) {
        return answer(1, "操作成功", data);
    }

    public static JsonObject fail(String detail) {
        return answer(0, detail, null);
    }

    // ---- the server ----

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            Map<String, List<Upload>> files = new java.util.LinkedHashMap<>();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/")) {
                multipart(raw, contentType, params, files);
            } else {
                params.putAll(parse(new String(raw, StandardCharsets.UTF_8)));
            }
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Object answer;
            if (path.startsWith("files/") && uploads.containsKey(path.substring(6))) {
                answer = uploads.get(path.substring(6));
                type = "application/octet-stream";
            } else {
                String key = "web/mobile.php".equals(path) ? params.get("r") : path;
                Route route = key == null ? null : routes.get(key);
                Call call = new Call(path, params, files, exchange.getRequestHeaders());
                if (route == null) {
                    answer = new Status(404);
                } else if (!open.get(key) && (call.user = signedIn(call.header("Authorization"))) == null) {
                    answer = new Status(511);
                } else {
                    synchronized (this) {
                        answer = route.serve(call);
                    }
                }
            }
            if (answer instanceof Status) {
                code = ((Status) answer).code;
                body = new byte[0];
            } else if (answer instanceof byte[]) {
                body = (byte[]) answer;
            } else {
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject signedIn(String token) {
        String uid = token == null ? null : sessions.get(token);
        return uid == null ? null : find("users", "uid", uid);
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

    /** multipart/form-data: text parts go to params, file parts to files. */
    private static void multipart(byte[] raw, String contentType, Map<String, String> params, Map<String, List<Upload>> files) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] boundary = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headStart = start + boundary.length + 2;
            int next = indexOf(raw, boundary, headStart);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(raw, headEnd + 4, next - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String key = name.find() ? name.group(1) : "";
                if (filename.find()) {
                    files.computeIfAbsent(key, k -> new ArrayList<>()).add(new Upload(filename.group(1), content));
                } else {
                    params.put(key, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** "@N" and "@N hh:mm" in the seed become dates N days from today. */
    private static void resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    entry.setValue(resolveDate(v.getAsString()));
                } else {
                    resolveDates(v);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement v = array.get(i);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    array.set(i, resolveDate(v.getAsString()));
                } else {
                    resolveDates(v);
                }
            }
        }
    }

    private static JsonPrimitive resolveDate(String value) {
        Matcher m = RELATIVE.matcher(value);
        if (!m.matches()) {
            return new JsonPrimitive(value);
        }
        long n = Long.parseLong(m.group(1));
        LocalDate day = m.group(2).isEmpty() ? LocalDate.now().plusDays(n) : LocalDate.now().plusYears(n);
        if (m.group(3) == null) {
            return new JsonPrimitive(day.format(DATE));
        }
        String time = m.group(3).length() <= 5 ? m.group(3) + ":00" : m.group(3);
        return new JsonPrimitive(day.format(DATE) + " " + (time.length() == 7 ? "0" + time : time));
    }
}

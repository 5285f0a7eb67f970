/*
 * Stand-in for the app's server (shared/API.md), which cannot be had here: a small working server
 * on Java's built-in HTTP server, with its data in data.json beside it. It keeps users, tokens,
 * profiles, favourites and applications in memory, checks what it is sent, and answers from its
 * data and state. Codes that would go out by SMS or be drawn in a captcha image are printed on the
 * console and kept to check the next request; images are plain placeholders that it draws itself.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {

    private static final String DATA_FILE = "stubs/host/stubserver/data.json";
    private static final String[] PROFILE_FIELDS = {"realName", "email", "gender", "company", "vocation", "companyProvince", "companyCity"};
    private static StubServer running;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, Set<String>> applications = new HashMap<>();
    private final Map<String, String> printedCodes = new ConcurrentHashMap<>();

    /**
     * Starts the server on the port, or gives the one running in this process back to its data's
     * first state.
     */
    public static synchronized StubServer start(int port) throws IOException {
        if (running == null) {
            running = new StubServer(port);
        }
        running.reset();
        return running;
    }

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("[stub server] listening on http://localhost:" + port + "/");
    }

    private synchronized void reset() throws IOException {
        try (FileReader reader = new FileReader(DATA_FILE, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        users.clear();
        tokens.clear();
        captchas.clear();
        smsCodes.clear();
        printedCodes.clear();
        favourites.clear();
        applications.clear();
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("mobile").getAsString(), user.getAsJsonObject().deepCopy());
        }
    }

    /**
     * The code last printed on the console for "captcha <hash>" or "sms <mobile>".
     */
    public String printedCode(String what) {
        return printedCodes.get(what);
    }

    /** A reply with an HTTP status other than 200 and {"message": …}. */
    private static class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/") || path.startsWith("/captcha/")) {
                send(exchange, 200, "image/png", placeholder(path));
            } else if (path.startsWith("/services/page/") || path.startsWith("/news/page/")) {
                send(exchange, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            } else {
                if (!"YES".equals(exchange.getRequestHeaders().getFirst("MobileApp"))) {
                    throw new Failure(400, "仅限客户端访问");
                }
                Map<String, String> params = params(exchange);
                JsonElement reply;
                synchronized (this) {
                    reply = answer(exchange.getRequestMethod() + " " + path, params, exchange.getRequestHeaders().getFirst("token"),
                            "http://" + exchange.getRequestHeaders().getFirst("Host"));
                }
                send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Failure failure) {
            JsonObject body = new JsonObject();
            body.addProperty("message", failure.getMessage());
            send(exchange, failure.status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", new byte[0]);
        }
    }

    private JsonElement answer(String route, Map<String, String> params, String token, String base) throws Failure {
        switch (route) {
            case "GET /news/top":
                return list("data", pick(filter("news", "top", "true"), base, "id", "title", "description"));
            case "GET /news/list":
                return list("data", pick(all("news"), base, "id", "title", "source", "url"));
            case "GET /lesson/top":
                return list("data", pick(filter("lessons", "hot", "true"), base, "id", "title", "detail", "volume", "image"));
            case "GET /lesson/list":
                return list("data", pick(all("lessons"), base, "id", "title", "image", "volume"));
            case "POST /homepage/banner-list":
                return list("pictures", pick(all("banners"), base, "id", "imageUrl", "description"));
            case "GET /search":
                return list("data", search(required(params, "type"), required(params, "keyword"), base));
            case "GET /services/categories":
                return list("data", pick(all("categories"), base, "id", "creator", "name", "image"));
            case "GET /services/list":
                return list("data", services(filter("services", "category", required(params, "serviceCategoryId")), base));
            case "GET /services/detail":
                return serviceDetail(required(params, "serviceItemId"), tokens.get(token), base);
            case "PUT /services/apply": {
                String mobile = user(token);
                String id = required(params, "serviceItemId");
                serviceDetail(id, mobile, base);
                applications.computeIfAbsent(mobile, k -> new HashSet<>()).add(id);
                return serviceDetail(id, mobile, base);
            }
            case "GET /lesson":
                return lesson(required(params, "lessonId"), base);
            case "GET /lesson/isfavor": {
                JsonObject reply = new JsonObject();
                reply.addProperty("favor", favourites(user(token)).contains(required(params, "lessonId")));
                return reply;
            }
            case "PUT /lesson/favor":
            case "PUT /lesson/unfavor": {
                String mobile = user(token);
                String id = required(params, "lessonId");
                find("lessons", id, "课程不存在");
                if (route.endsWith("/favor")) {
                    favourites(mobile).add(id);
                    return message("收藏成功");
                }
                favourites(mobile).remove(id);
                return message("已取消收藏");
            }
            case "GET /favourite": {
                JsonArray items = new JsonArray();
                for (String id : favourites(user(token))) {
                    items.add(find("lessons", id, "课程不存在"));
                }
                return list("favourite", pick(items, base, "id", "title", "image", "volume"));
            }
            case "GET /captcha-image": {
                String hash = UUID.randomUUID().toString().replace("-", "");
                captchas.put(hash, print("captcha " + hash, code("ABCDEFGHJKLMNPQRSTUVWXYZ23456789")));
                JsonObject reply = new JsonObject();
                reply.addProperty("url", base + "/captcha/" + hash + ".png");
                reply.addProperty("captcha_hash", hash);
                return reply;
            }
            case "POST /login": {
                checkCaptcha(params);
                JsonObject user = users.get(required(params, "mobile"));
                if (user == null || !user.get("password").getAsString().equals(params.get("password"))) {
                    throw new Failure(401, "手机号或密码错误");
                }
                return newToken(user.get("mobile").getAsString());
            }
            case "GET /logout":
                tokens.remove(token);
                return new JsonObject();
            case "POST /register/send-verify-code":
            case "POST /find-password/send-verify-code": {
                checkCaptcha(params);
                String mobile = mobile(params);
                boolean registering = route.startsWith("POST /register");
                if (registering == users.containsKey(mobile)) {
                    throw new Failure(400, registering ? "该手机号已注册" : "该手机号未注册");
                }
                smsCodes.put((registering ? "register:" : "password:") + mobile, print("sms " + mobile, code("0123456789")));
                return message("验证码已发送");
            }
            case "POST /register": {
                String mobile = mobile(params);
                if (users.containsKey(mobile)) {
                    throw new Failure(400, "该手机号已注册");
                }
                checkSmsCode("register:", mobile, params);
                JsonObject user = new JsonObject();
                user.addProperty("mobile", mobile);
                user.addProperty("password", password(params));
                user.add("profile", new JsonObject());
                users.put(mobile, user);
                return newToken(mobile);
            }
            case "POST /find-password": {
                String mobile = mobile(params);
                if (!users.containsKey(mobile)) {
                    throw new Failure(400, "该手机号未注册");
                }
                checkSmsCode("password:", mobile, params);
                users.get(mobile).addProperty("password", password(params));
                return message("密码已重置");
            }
            case "GET /user-profile":
                return users.get(user(token)).getAsJsonObject("profile");
            case "PUT /user-profile": {
                JsonObject profile = users.get(user(token)).getAsJsonObject("profile");
                for (String field : PROFILE_FIELDS) {
                    if (params.containsKey(field)) {
                        profile.addProperty(field, params.get(field));
                    }
                }
                return profile;
            }
            default:
                throw new Failure(404, "接口不存在");
        }
    }

    private JsonArray all(String table) {
        return data.getAsJsonArray(table);
    }

    private JsonArray filter(String table, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : all(table)) {
            if (row.getAsJsonObject().has(field) && row.getAsJsonObject().get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject find(String table, String id, String missing) throws Failure {
        JsonArray rows = filter(table, "id", id);
        if (rows.size() == 0) {
            throw new Failure(404, missing);
        }
        return rows.get(0).getAsJsonObject();
    }

    /**
     * Copies the named fields of each row; paths on this server become its full address.
     */
    private static JsonArray pick(JsonArray rows, String base, String... fields) {
        JsonArray picked = new JsonArray();
        for (JsonElement row : rows) {
            JsonObject copy = new JsonObject();
            for (String field : fields) {
                JsonElement value = row.getAsJsonObject().get(field);
                if (value != null && value.isJsonPrimitive() && value.getAsString().startsWith("/")) {
                    value = new JsonPrimitive(base + value.getAsString());
                }
                copy.add(field, value);
            }
            picked.add(copy);
        }
        return picked;
    }

    private static JsonObject list(String name, JsonArray items) {
        JsonObject reply = new JsonObject();
        reply.add(name, items);
        return reply;
    }

    private static JsonObject message(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", text);
        return reply;
    }

    /**
     * Lessons by title and services by name: the items of the type whose name holds the keyword.
     */
    private JsonArray search(String type, String keyword, String base) throws Failure {
        JsonArray hits = new JsonArray();
        if ("LESSON".equals(type)) {
            for (JsonElement lesson : all("lessons")) {
                if (lesson.getAsJsonObject().get("title").getAsString().contains(keyword)) {
                    JsonObject hit = pick(single(lesson), base, "id", "image", "volume").get(0).getAsJsonObject();
                    hit.add("name", lesson.getAsJsonObject().get("title"));
                    hits.add(hit);
                }
            }
        } else if ("SERVICE".equals(type)) {
            for (JsonElement service : services(all("services"), base)) {
                if (service.getAsJsonObject().get("name").getAsString().contains(keyword)) {
                    hits.add(service);
                }
            }
        } else {
            throw new Failure(400, "搜索类型错误");
        }
        return hits;
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    /**
     * A service's stored fields with those that follow from them: its provider is its category's
     * creator, and its image and detail page are on this server.
     */
    private JsonArray services(JsonArray rows, String base) throws Failure {
        JsonArray services = new JsonArray();
        for (JsonElement row : rows) {
            JsonObject service = row.getAsJsonObject().deepCopy();
            String id = service.get("id").getAsString();
            service.add("creator", find("categories", service.get("category").getAsString(), "分类不存在").get("creator"));
            service.addProperty("image", base + "/images/service-" + id + ".png");
            service.addProperty("url", base + "/services/page/" + id);
            services.add(service);
        }
        return services;
    }

    private JsonObject serviceDetail(String id, String mobile, String base) throws Failure {
        JsonObject detail = services(single(find("services", id, "服务不存在")), base).get(0).getAsJsonObject();
        detail.addProperty("applied", mobile != null && applications.getOrDefault(mobile, new HashSet<>()).contains(id));
        return detail;
    }

    private JsonObject lesson(String id, String base) throws Failure {
        JsonObject lesson = find("lessons", id, "课程不存在");
        JsonObject reply = pick(single(lesson), base, "id", "volume", "title", "image", "play_count", "teacher_image",
                "teacher_detail", "detail").get(0).getAsJsonObject();
        reply.addProperty("share_url", base + "/lesson/share/" + id);
        reply.add("episodes", pick(lesson.getAsJsonArray("episodes"), base, "title", "url"));
        return reply;
    }

    private String user(String token) throws Failure {
        String mobile = token == null ? null : tokens.get(token);
        if (mobile == null) {
            throw new Failure(401, "请先登录");
        }
        return mobile;
    }

    private Set<String> favourites(String mobile) {
        return favourites.computeIfAbsent(mobile, k -> new LinkedHashSet<>());
    }

    private JsonObject newToken(String mobile) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, mobile);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        return reply;
    }

    private static String required(Map<String, String> params, String name) throws Failure {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(400, "缺少参数 " + name);
        }
        return value;
    }

    private static String mobile(Map<String, String> params) throws Failure {
        String mobile = required(params, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure(400, "手机号格式错误");
        }
        return mobile;
    }

    private static String password(Map<String, String> params) throws Failure {
        String password = required(params, "password");
        if (password.length() < 6) {
            throw new Failure(400, "密码至少6位");
        }
        return password;
    }

    /**
     * A captcha serves one request, right or wrong.
     */
    private void checkCaptcha(Map<String, String> params) throws Failure {
        String code = captchas.remove(required(params, "captcha_hash"));
        if (code == null || !code.equalsIgnoreCase(params.get("captcha_code"))) {
            throw new Failure(400, "图形验证码错误");
        }
    }

    private void checkSmsCode(String kind, String mobile, Map<String, String> params) throws Failure {
        String code = smsCodes.get(kind + mobile);
        if (code == null || !code.equals(params.get("verify_code"))) {
            throw new Failure(400, "短信验证码错误");
        }
        smsCodes.remove(kind + mobile);
    }

    private String code(String alphabet) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return code.toString();
    }

    private String print(String what, String code) {
        System.out.println("[stub server] " + what + " code: " + code);
        printedCodes.put(what, code);
        return code;
    }

    /**
     * GET and DELETE params are in the query, POST and PUT params are a JSON body.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        if (body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    params.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
        return params;
    }

    private String page(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        for (String table : new String[]{"services", "news"}) {
            if (path.startsWith("/" + table + "/")) {
                for (JsonElement row : filter(table, "id", id)) {
                    JsonObject item = row.getAsJsonObject();
                    String title = item.has("name") ? item.get("name").getAsString() : item.get("title").getAsString();
                    String text = item.has("detail") ? item.get("detail").getAsString() : item.get("description").getAsString();
                    return "<html><body><h2>" + title + "</h2><p>" + text + "</p></body></html>";
                }
            }
        }
        return "<html><body><p>页面不存在</p></body></html>";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A plain 96x64 picture of one colour that follows from its path.
     */
    private static byte[] placeholder(String path) throws IOException {
        int colour = 0x404040 | (path.hashCode() & 0xBFBFBF);
        int width = 96;
        int height = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(colour >> 16);
                raw.write(colour >> 8);
                raw.write(colour);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        png.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        png.write(name);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        long value = crc.getValue();
        png.write(new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }
}

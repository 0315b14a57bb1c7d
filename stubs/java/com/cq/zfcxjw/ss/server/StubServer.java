// Stand-in for the app's server (which cannot be had): serves the paths of AppApis with the bodies
// the app sends, keeps its state in memory, seeded from stub-server.json on the class path, and
// serves the small pages and images the app links to. Answers are {"code":200,"msg":..,"data":..}
// (401: expired or unknown token, 500: refused). Captcha and SMS codes are printed on the console.
// Run alone: java -cp <classes>:<gson.jar> com.cq.zfcxjw.ss.server.StubServer [port]
package com.cq.zfcxjw.ss.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * A single static HTTP server sends each request through handle, which turns a form-encoded or
 * JSON body into a JsonObject for api and passes non-/api/ paths to serveStatic. All state sits in
 * static fields shared by the pool threads; api and the control methods lock the class, so a test
 * can change the seed or expire tokens between requests. api answers the captcha, SMS, sign-up,
 * login and refresh paths without a token, and every other path needs a live access token found in
 * byAccess. Calling start again stops the old server, clears codes, sessions and read marks, and
 * rereads the seed.
 */
public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    /** Lifetime of access tokens (default 2 h, or -Dstub.tokenLifetimeMillis). */
    private static final long TOKEN_LIFETIME_MILLIS = Long.getLong("stub.tokenLifetimeMillis", 2 * 3600_000L);
    private static HttpServer server;
    private static String base;
    private static JsonObject data;
    private static long startTime;
    private static final Map<String, String> captchas = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, Session> byAccess = new HashMap<>();
    private static final Map<String, Session> byRefresh = new HashMap<>();
    private static final Set<Integer> readMessages = new HashSet<>();

    private static final class Session {
        final String phone, access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        long expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS;

        Session(String phone) {
            this.phone = phone;
        }
    }

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[stub] serving " + base + "/");
    }

    /** Starts on 127.0.0.1 (port 0: any free port) with fresh state from the seed file. */
    public static synchronized void start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        stop();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-server.json")) {
            data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("{base}", base)).getAsJsonObject();
        }
        startTime = System.currentTimeMillis();
        for (Map<?, ?> m : new Map<?, ?>[]{captchas, smsCodes, byAccess, byRefresh}) m.clear();
        readMessages.clear();
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Makes every access token issued so far expired; their refresh tokens stay valid. */
    public static synchronized void expireAccessTokens() {
        for (Session s : byAccess.values()) s.expiresAt = 0;
    }

    public static synchronized String lastCaptcha(String loginId) {
        return captchas.get(loginId);
    }

    public static synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The live seed data (home groups, messages, ...), for a test to change before the app asks. */
    public static synchronized JsonObject seed() {
        return data;
    }

    /** Replaces the latest version that version/check answers. */
    public static synchronized void setLatestVersion(String name, int code, int versionControl) {
        JsonObject v = data.getAsJsonObject("version");
        v.addProperty("latestVersion", name);
        v.addProperty("versionCode", code);
        v.addProperty("versionControl", versionControl);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/api/")) {
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                JsonElement body = in.length == 0 ? new JsonObject()
                        : type.startsWith("application/x-www-form-urlencoded") ? GSON.toJsonTree(query(new String(in, StandardCharsets.UTF_8)))
                        : JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                Object answer = api(path, query(ex.getRequestURI().getRawQuery()), body.getAsJsonObject(),
                        ex.getRequestHeaders().getFirst("Authorization"));
                // api returns null only for getVerifyCode without a loginId, which becomes HTTP
                // 400 with the body null; every other refusal goes out as HTTP 200 with its own
                // code inside the JSON.
                send(ex, answer == null ? 400 : 200, "application/json; charset=utf-8",
                        GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                serveStatic(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static synchronized Object api(String path, Map<String, String> query, JsonObject body, String token) {
        switch (path) {
            case "/api/app/v2/getVerifyCode": {
                String loginId = query.get("loginId");
                if (loginId == null || loginId.isEmpty()) return null;
                String code = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
                captchas.put(loginId, code);
                System.out.println("[stub] captcha for " + loginId + ": " + code);
                return captchaImage(code);
            }
            case "/api/app/v1/sendRegisterMsg":
            case "/api/app/v1/home/sendFindPasswordMsg": {
                String phone = str(body, "phone");
                if (phone.isEmpty()) return fail("手机号不能为空");
                boolean register = path.endsWith("sendRegisterMsg");
                if (register == (user(phone) != null)) return fail(register ? "手机号已注册" : "手机号未注册");
                String code = randomCode("0123456789", 6);
                smsCodes.put(phone, code);
                System.out.println("[stub] SMS code for " + phone + ": " + code);
                return ok(null);
            }
            case "/api/app/v1/registerCheckRepeat": {
                Object taken = taken(str(body, "phone"), str(body, "idCard"));
                return taken != null ? taken : ok(null);
            }
            case "/api/app/v1/register": {
                String phone = str(body, "phone"), password = decode(str(body, "password"));
                Object taken = taken(phone, str(body, "idCard"));
                if (taken != null) return taken;
                if (!smsMatches(phone, str(body, "verificationCode"))) return fail("短信验证码错误");
                if (password == null || password.isEmpty()) return fail("密码格式错误");
                if (!password.equals(decode(str(body, "confirmPwd")))) return fail("两次输入的密码不一致");
                JsonObject u = new JsonObject();
                u.addProperty("userId", "u" + (data.getAsJsonArray("users").size() + 1));
                u.addProperty("phone", phone);
                u.addProperty("name", str(body, "nickName"));
                u.addProperty("idCard", str(body, "idCard"));
                u.addProperty("password", password);
                data.getAsJsonArray("users").add(u);
                smsCodes.remove(phone);
                return ok(null);
            }
            case "/api/app/v1/home/savePassword": {
                String phone = str(body, "phone"), password = decode(str(body, "password"));
                JsonObject u = user(phone);
                if (u == null) return fail("手机号未注册");
                if (!smsMatches(phone, str(body, "examNumber"))) return fail("短信验证码错误");
                if (password == null || password.isEmpty()) return fail("密码格式错误");
                u.addProperty("password", password);
                smsCodes.remove(phone);
                return ok(null);
            }
            case "/api/app/v2/login": {
                String captcha = captchas.remove(str(body, "loginId"));
                // The captcha is removed before it is compared, so each one serves a single login
                // attempt, right or wrong.
                if (captcha == null || !captcha.equalsIgnoreCase(str(body, "verifyCode"))) return fail("验证码错误");
                JsonObject u = user(str(body, "userName"));
                if (u == null || !str(u, "password").equals(decode(str(body, "ciphertext")))) return fail("账号或密码错误");
                JsonObject info = tokens(newSession(str(u, "phone")));
                info.add("headUrl", u.get("headUrl"));
                info.add("userId", u.get("userId"));
                info.add("name", u.get("name"));
                info.add("userAgreementUrl", data.get("agreementUrl"));
                return ok(info);
            }
            case "/api/common/token/refresh": {
                // Refreshing drops the old session's access token too, even if it has not yet
                // expired, and issues a fresh pair.
                Session old = byRefresh.remove(str(body, "refreshToken"));
                if (old == null) return fail(401, "登录已失效，请重新登录");
                byAccess.remove(old.access);
                return ok(tokens(newSession(old.phone)));
            }
            default:
                break;
        }
        Session session = token == null ? null : byAccess.get(token);
        // The Authorization header must equal the access token exactly, with no prefix stripped; a
        // token zeroed by expireAccessTokens gets the expired message rather than the
        // unknown-token one.
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            return fail(401, session == null ? "未登录或登录已失效" : "登录已过期");
        }
        switch (path) {
            case "/api/app/v1/logout":
                byAccess.remove(session.access);
                byRefresh.remove(session.refresh);
                return ok(null);
            case "/api/app/v1/home": {
                JsonObject home = new JsonObject();
                home.add("list", data.get("home"));
                return ok(home);
            }
            case "/api/app/v1/message/list": {
                int count = messages().get("count").getAsInt();
                int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
                int num = body.has("pageNum") ? body.get("pageNum").getAsInt() : 1;
                JsonArray page = new JsonArray();
                // Messages are numbered from 1, so with count 45, pageSize 20 and pageNum 3 this
                // gives ids 41 to 45; pageNum 0 gives an empty page.
                for (int i = Math.max(0, (num - 1) * size) + 1; i <= Math.min(count, num * size); i++) {
                    JsonObject m = message(i);
                    JsonObject item = new JsonObject();
                    for (String k : new String[]{"id", "title", "pushTime", "isPull"}) item.add(k, m.get(k));
                    JsonObject r = resource(i);
                    if (r != null) item.add("thumbnailUrl", r.get("thumbnailUrl"));
                    page.add(item);
                }
                return ok(page);
            }
            case "/api/app/v1/message/detail": {
                String id = query.getOrDefault("id", "");
                int i = id.matches("\\d{1,6}") ? Integer.parseInt(id) : 0;
                if (i < 1 || i > messages().get("count").getAsInt()) return fail("消息不存在");
                JsonObject m = message(i);
                JsonObject r = resource(i);
                if (r != null) {
                    r = r.deepCopy();
                    r.remove("thumbnailUrl");
                    m.add("resource", r);
                }
                readMessages.add(i);
                return ok(m);
            }
            case "/api/app/v1/project/locationQuery":
                return ok(data.get("project"));
            case "/api/app/v1/project/locationSetting": {
                JsonObject p = data.getAsJsonObject("project");
                if (!str(p, "id").equals(str(body, "id"))) return fail("项目不存在");
                try {
                    double lon = Double.parseDouble(str(body, "longitude")), lat = Double.parseDouble(str(body, "latitude"));
                    if (Math.abs(lon) > 180 || Math.abs(lat) > 90) return fail("经纬度超出范围");
                    int range = body.has("attendanceRange") ? Integer.parseInt(str(body, "attendanceRange")) : 0;
                    p.addProperty("longitude", str(body, "longitude"));
                    p.addProperty("latitude", str(body, "latitude"));
                    if (range > 0) p.addProperty("attendanceRange", String.valueOf(range));
                } catch (NumberFormatException e) {
                    return fail("经纬度格式错误");
                }
                return ok(null);
            }
            case "/api/app/v1/version/check":
                return ok(data.get("version"));
            default:
                return fail(404, "接口不存在");
        }
    }

    private static void serveStatic(HttpExchange ex, String path) throws IOException {
        JsonObject pages = data.getAsJsonObject("pages");
        JsonArray image = path.startsWith("/img/") && path.endsWith(".png")
                ? data.getAsJsonObject("images").getAsJsonArray(path.substring(5, path.length() - 4)) : null;
        if (pages.has(path)) {
            send(ex, 200, "text/html; charset=utf-8", pages.get(path).getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/app/")) {
            String page = "<html><head><meta charset='utf-8'></head><body><h3>" + path.substring(5) + "</h3></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else if (image != null) {
            BufferedImage img = new BufferedImage(image.get(1).getAsInt(), image.get(2).getAsInt(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(image.get(0).getAsString()));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            send(ex, 200, "image/png", png(img));
        } else if (path.equals("/media/demo.mp4")) {
            send(ex, 200, "video/mp4", VIDEO);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject messages() {
        return data.getAsJsonObject("messages");
    }

    /** Message i (1 = newest, an hour apart); the first "unread" ones are unread until opened. */
    private static JsonObject message(int i) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(i));
        m.addProperty("title", String.format(str(messages(), "title"), i));
        m.addProperty("messageTypeName", str(messages(), "typeName"));
        // Message 1 carries the start time and each later id is one hour older, so message 3 is
        // two hours before start.
        m.addProperty("pushTime", startTime - (i - 1) * 3600_000L);
        m.addProperty("content", String.format(str(messages(), "content"), i));
        boolean unread = i <= messages().get("unread").getAsInt() && !readMessages.contains(i);
        m.addProperty("isPull", unread ? "0" : "1");
        return m;
    }

    private static JsonObject resource(int i) {
        return messages().getAsJsonObject("resources").getAsJsonObject(String.valueOf(i));
    }

    /** The refusal when the phone or the ID number is missing or taken, else null. */
    private static Object taken(String phone, String idCard) {
        if (phone.isEmpty()) return fail("手机号不能为空");
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "phone").equals(phone)) return fail("手机号已注册");
            if (!idCard.isEmpty() && str(e.getAsJsonObject(), "idCard").equalsIgnoreCase(idCard)) return fail("身份证号已注册");
        }
        return null;
    }

    private static JsonObject user(String phone) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "phone").equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean smsMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    private static Session newSession(String phone) {
        Session s = new Session(phone);
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    private static JsonObject tokens(Session s) {
        JsonObject t = new JsonObject();
        t.addProperty("accessToken", s.access);
        t.addProperty("refreshToken", s.refresh);
        return t;
    }

    /** The password as the app sends it: Base64 of its UTF-8 bytes; null when not Base64. */
    private static String decode(String base64) {
        try {
            return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject o = fail(200, "success");
        if (payload != null) o.add("data", payload);
        return o;
    }

    private static JsonObject fail(String msg) {
        return fail(500, msg);
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String randomCode(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    /** The captcha as the Base64 (no line breaks) of a PNG, sent as a JSON string. */
    private static JsonPrimitive captchaImage(String code) {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(0xFFFFFF)));
            g.drawLine(RANDOM.nextInt(100), RANDOM.nextInt(40), RANDOM.nextInt(100), RANDOM.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(0x808080)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 30 + RANDOM.nextInt(6) - 3);
        }
        g.dispose();
        return new JsonPrimitive(Base64.getEncoder().encodeToString(png(img)));
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

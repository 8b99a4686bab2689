/*
 * Stand-in for the app's own backend, which can't be had: a small working server with in-memory
 * state on 127.0.0.1 (ephemeral port), started in-process by the tests and by the app's start.
 * It answers the HttpApi endpoints in the envelope the app parses (DefaultResponse: code 0 and
 * data on success; an HTTP error with code and message otherwise) and checks each request's
 * Nonce/Sign headers the way the app signs them. Methods not under /api are the server's own API,
 * used by tests and the start to read SMS codes or set up data.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class Backend {

    /** The key the app signs requests with (BizConstant.ENCODE_KEY). */
    static final String SIGN_KEY = "YOUR_ENCODE_KEY";
    static final String API = "/api/v1/";

    /** Error codes the app knows: the session is no longer valid. */
    static final int TOKEN_INVALID = 100003;
    static final int SIGNED_IN_ELSEWHERE = 100004;
    static final int BAD_SIGN = 100002;
    static final int FAIL = 1;

    private static Backend instance;

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    final AtomicLong ids = new AtomicLong(10000);
    final Map<String, Route> routes = new ConcurrentHashMap<>();
    final Map<Long, User> users = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, AtomicLong> calls = new ConcurrentHashMap<>();
    private final HttpServer http;
    final Accounts accounts;
    final LongLink longLink;

    /** An API call's answer: the data of a success, or an ApiError. */
    interface Route {
        Object handle(Call call);
    }

    static class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        ApiError(String message) {
            this(400, FAIL, message);
        }
    }

    static class User {
        long uid;
        String phone;
        String passwd;
        String pay_passwd;
        String nickname;
        String avatar = "";
        String luobo_id;
        int sex;
        long birth;
        String intro = "";
    }

    static class Session {
        long uid;
        String refreshToken;
        int revokedCode;
    }

    /** One request: its signed JSON body and the caller's token. */
    class Call {
        final JsonObject body;
        final String token;

        Call(JsonObject body, String token) {
            this.body = body;
            this.token = token;
        }

        User user() {
            Session s = token == null ? null : sessions.get(token);
            if (s == null) {
                throw new ApiError(401, TOKEN_INVALID, "登录已失效，请重新登录");
            }
            if (s.revokedCode != 0) {
                throw new ApiError(401, s.revokedCode, "账号已在其他设备登录");
            }
            return users.get(s.uid);
        }

        String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        long lng(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        }
    }

    private Backend() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        accounts = new Accounts(this);
        longLink = new LongLink(this);
        new PayPassword(this);
        http.start();
    }

    /** The server of this JVM (class loader), started on first use. */
    public static synchronized Backend get() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + API;
    }

    /** The long-link port (UrlConstant.MARS_LONG_LINK_PORT). */
    public int longLinkPort() {
        return longLink.port();
    }

    public static void main(String[] args) {
        System.out.println("backend: " + get().baseUrl() + " long link: 127.0.0.1:" + get().longLinkPort());
    }

    // ---- the server's own API (tests, start) ----

    /** The SMS code last sent to the phone, or null. */
    public String smsCode(String phone) {
        return accounts.smsCodes.get(phone);
    }

    /** A user with this phone and login password; its uid. */
    public long createUser(String phone, String password) {
        User u = accounts.userByPhone(phone, true);
        u.passwd = md5(password);
        return u.uid;
    }

    /** Real-name certification of the phone's user: name and certificate number. */
    public void certify(String phone, String realName, String certId) {
        accounts.certs.put(uid(phone), new String[]{realName, certId});
    }

    /** Whether the user's pay password is this one. */
    public boolean isPayPassword(long uid, String password) {
        return md5(password).equals(users.get(uid).pay_passwd);
    }

    public String phone(long uid) {
        return users.get(uid).phone;
    }

    /** Signs the phone's user in elsewhere: the tokens it had so far are no longer valid. */
    public void signInElsewhere(String phone) {
        accounts.signIn(accounts.userByPhone(phone, true));
    }

    /** How many requests the endpoint (e.g. "passport/login") has had. */
    public long calls(String endpoint) {
        AtomicLong n = calls.get(endpoint);
        return n == null ? 0 : n.get();
    }

    /** A system text message (conversation type 3) for the user; its id. */
    public long postSystemMessage(long uid, String content) {
        return longLink.deliver(uid, protocol.MarsMsgInfo.Msg.newBuilder().setConvType(3).setType(1)
                .setContent(content).setFrom("0").setTo(String.valueOf(uid)).setSendTime(System.currentTimeMillis()));
    }

    /** Pushes a copy of a message the user already has, as a server that sends it twice would. */
    public void pushAgain(long uid, long msgId) {
        for (protocol.MarsMsgInfo.Msg m : longLink.inbox.get(uid)) {
            if (m.getId() == msgId) {
                longLink.push(uid, m);
            }
        }
    }

    public boolean isOnline(long uid) {
        return longLink.isOnline(uid);
    }

    /** The highest message id the user's app has acked, or 0. */
    public long lastAck(long uid) {
        return longLink.acked.getOrDefault(uid, 0L);
    }

    /** The offsets the user's syncs asked from, in order. */
    public java.util.List<Long> syncOffsets(long uid) {
        return longLink.syncOffsets.getOrDefault(uid, new java.util.ArrayList<>());
    }

    public long uid(String phone) {
        return accounts.userByPhone(phone, false).uid;
    }

    public String nickname(long uid) {
        return users.get(uid).nickname;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonObject out = new JsonObject();
        try {
            Route route = path.startsWith(API) ? routes.get(path.substring(API.length())) : null;
            if (route == null) {
                throw new ApiError(404, 404, "not found: " + path);
            }
            calls.computeIfAbsent(path.substring(API.length()), k -> new AtomicLong()).incrementAndGet();
            String text = read(ex.getRequestBody());
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            checkSign(body, ex.getRequestHeaders().getFirst("Nonce"), ex.getRequestHeaders().getFirst("Sign"));
            Object data = route.handle(new Call(body, ex.getRequestHeaders().getFirst("Token")));
            out.addProperty("code", 0);
            out.addProperty("message", "success");
            out.add("data", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
        } catch (ApiError e) {
            status = e.status;
            out.addProperty("code", e.code);
            out.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out.addProperty("code", 500);
            out.addProperty("message", String.valueOf(e));
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The app signs the body's fields sorted by name ("k=v" joined by "&") + nonce + key, MD5. */
    private void checkSign(JsonObject body, String nonce, String sign) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : sorted(body)) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            JsonElement v = e.getValue();
            sb.append(e.getKey()).append('=').append(v.isJsonPrimitive() ? v.getAsString() : gson.toJson(v));
        }
        if (nonce == null || sign == null || !md5(sb + nonce + SIGN_KEY).equals(sign)) {
            throw new ApiError(400, BAD_SIGN, "签名错误");
        }
    }

    private static Iterable<Map.Entry<String, JsonElement>> sorted(JsonObject body) {
        Map<String, JsonElement> map = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            map.put(e.getKey(), e.getValue());
        }
        return map.entrySet();
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String newToken() {
        return new BigInteger(130, random).toString(32);
    }
}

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
    final Tasks tasks;
    final Oss oss;
    final Wallet wallet;
    final Im im;
    final Teams teams;
    final ProTags proTags;
    final Addresses addresses;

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
        tasks = new Tasks(this);
        oss = new Oss(this);
        wallet = new Wallet(this);
        im = new Im(this);
        teams = new Teams(this);
        proTags = new ProTags(this);
        addresses = new Addresses(this);
        new PayPassword(this);
        new Square(this);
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
        return "http://127.0.0.1:" + port() + API;
    }

    int port() {
        return http.getAddress().getPort();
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
        Wallet.Account a = wallet.account(uid(phone));
        a.name = realName;
        a.certId = certId;
    }

    /** Sets the user's pay password, as pab/setPayPwd does. */
    public void setPayPassword(long uid, String password) {
        users.get(uid).pay_passwd = md5(password);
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
                .setContent(content).setFrom("0").setTo(String.valueOf(uid)).setSendTime(Tasks.now()));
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

    /** A task the user published (until the publish screen exists); its id. */
    public long createTask(long ownerUid, String desc, String budget, String... images) {
        return tasks.create(users.get(ownerUid), desc, budget, images).id;
    }

    /** Where the task was published (task/publish records the publisher's place). */
    public void placeTask(long taskId, double lat, double lng) {
        Tasks.Task t = tasks.task(taskId);
        t.lat = String.valueOf(lat);
        t.lng = String.valueOf(lng);
    }

    /** The user takes the task: it waits for the taker's offer. */
    public void takeTask(long taskId, long takerUid) {
        tasks.take(tasks.task(taskId), users.get(takerUid));
    }

    /** The taker delivers the work (as the commit screen does). */
    public void deliverTask(long taskId, String content) {
        Tasks.Task t = tasks.task(taskId);
        synchronized (tasks) {
            t.delivery_content = content;
            t.delivery_attachment = new String[0];
            t.delivered_at = Tasks.now();
            t.check_status = 1;
        }
        tasks.post(t, 1011, users.get(t.provider_id), users.get(t.uid));
    }

    /** A member's text message in the task's group chat, as their app sends it. */
    public long sendGroupText(long fromUid, long taskId, String text) {
        com.google.gson.JsonObject content = new com.google.gson.JsonObject();
        content.addProperty("text", text);
        long id = longLink.newMessageId();
        for (Tasks.Member m : new java.util.ArrayList<>(tasks.task(taskId).members)) {
            if (m.uid != fromUid) {
                longLink.deliver(m.uid, protocol.MarsMsgInfo.Msg.newBuilder().setId(id).setConvType(2).setType(1)
                        .setContent(gson.toJson(content)).setFrom(String.valueOf(fromUid))
                        .setTo(String.valueOf(taskId)).setSendTime(Tasks.now()));
            }
        }
        return id;
    }

    /** A private text message from one user to another, as the sender's app sends it. */
    public long sendPrivateText(long fromUid, long toUid, String text) {
        com.google.gson.JsonObject content = new com.google.gson.JsonObject();
        content.addProperty("text", text);
        return longLink.deliver(toUid, protocol.MarsMsgInfo.Msg.newBuilder().setConvType(1).setType(1)
                .setContent(gson.toJson(content)).setFrom(String.valueOf(fromUid))
                .setTo(String.valueOf(toUid)).setSendTime(Tasks.now()));
    }

    /** The user's nickname becomes this one (as their info screen sets it). */
    public void rename(long uid, String nickname) {
        users.get(uid).nickname = nickname;
    }

    /** The messages the user has been sent (stored on the server), oldest first. */
    public java.util.List<protocol.MarsMsgInfo.Msg> inbox(long uid) {
        return new java.util.ArrayList<>(longLink.inbox.getOrDefault(uid, new java.util.ArrayList<>()));
    }

    /** The uids in the task's group chat. */
    public java.util.List<Long> members(long taskId) {
        java.util.List<Long> uids = new java.util.ArrayList<>();
        for (Tasks.Member m : tasks.task(taskId).members) {
            uids.add(m.uid);
        }
        return uids;
    }

    /** An open professional tag of the user; its id. */
    public long addProTag(long uid, String tag, String detail) {
        return proTags.add(users.get(uid), tag, detail).id;
    }

    /** The user's professional tags as the app reads them from user/tag/list, as JSON. */
    public java.util.List<com.google.gson.JsonObject> proTags(long uid) {
        java.util.List<com.google.gson.JsonObject> out = new java.util.ArrayList<>();
        for (ProTags.Tag t : new java.util.ArrayList<>(proTags.list(uid))) {
            out.add(gson.toJsonTree(t).getAsJsonObject());
        }
        return out;
    }

    /** An address of the user (tag 3, other); its id. */
    public long addAddress(long uid, String addr, String detail, String lng, String lat) {
        Addresses.Address a = new Addresses.Address();
        a.id = ids.incrementAndGet();
        a.uid = uid;
        a.addr = addr;
        a.detail = detail;
        a.lng = lng;
        a.lat = lat;
        a.tag = 3;
        java.util.List<Addresses.Address> list = addresses.list(uid);
        synchronized (list) {
            list.add(a);
        }
        return a.id;
    }

    /** The user's addresses as "addr detail" strings. */
    public java.util.List<String> addresses(long uid) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Addresses.Address a : addresses.list(uid)) {
            out.add(a.addr + " " + a.detail);
        }
        return out;
    }

    /** The tasks the user published, newest last. */
    public java.util.List<com.google.gson.JsonObject> tasksOf(long uid) {
        java.util.List<com.google.gson.JsonObject> out = new java.util.ArrayList<>();
        for (Tasks.Task t : tasks.tasks.values()) {
            if (t.uid == uid) {
                out.add(gson.toJsonTree(t).getAsJsonObject());
            }
        }
        out.sort(java.util.Comparator.comparingLong(o -> o.get("id").getAsLong()));
        return out;
    }

    /** The user joins the task's group chat (until the join screen exists). */
    public void joinTask(long taskId, long uid) {
        tasks.join(tasks.task(taskId), users.get(uid), 0);
    }

    /** The taker offers to do the task for the price. */
    public void offerTask(long taskId, String price) {
        com.google.gson.JsonObject item = new com.google.gson.JsonObject();
        item.addProperty("content", "任务费用");
        item.addProperty("price", price);
        com.google.gson.JsonArray detail = new com.google.gson.JsonArray();
        detail.add(item);
        tasks.offered(tasks.task(taskId), detail);
    }

    /** The owner pays the offered amount: the taker now does the work. */
    public void payTask(long taskId) {
        tasks.paid(tasks.task(taskId));
    }

    /** The owner pays the offered amount from their balance, as the pay screen's balance option does. */
    public void payTaskFromBalance(long taskId) {
        Tasks.Task t = tasks.task(taskId);
        synchronized (tasks) {
            t.escrowCents = wallet.take(t.uid, new java.math.BigDecimal(t.amount).movePointRight(2).longValueExact());
            tasks.paid(t);
        }
    }

    /** The user's total balance in yuan ("12.34"). */
    public String balance(long uid) {
        Wallet.Account a = wallet.account(uid);
        return Wallet.yuan(a.wx + a.alipay + a.pab);
    }

    /** A task as the app reads it from task/info, as JSON. */
    public com.google.gson.JsonObject task(long taskId) {
        return gson.toJsonTree(tasks.task(taskId)).getAsJsonObject();
    }

    /** Puts a file into the store; returns the address it is downloaded from. */
    public String putObject(String key, byte[] data) {
        oss.objects.put(key, data);
        return "http://127.0.0.1:" + port() + "/" + Oss.BUCKET + "/" + key;
    }

    /** An object uploaded to the store, or null. */
    public byte[] object(String url) {
        String prefix = "http://127.0.0.1:" + port() + "/" + Oss.BUCKET + "/";
        return url.startsWith(prefix) ? oss.objects.get(url.substring(prefix.length())) : null;
    }

    public String nickname(long uid) {
        return users.get(uid).nickname;
    }

    /** 1 male, 2 female, 0 not shown. */
    public int sex(long uid) {
        return users.get(uid).sex;
    }

    /** The birthday in epoch seconds (local midnight), 0 if not set. */
    public long birth(long uid) {
        return users.get(uid).birth;
    }

    /** Sets the user's wallet: balances by channel and the total income, in cents. */
    public void setBalance(long uid, long wxCents, long alipayCents, long pabCents, long incomeCents) {
        Wallet.Account a = wallet.account(uid);
        a.wx = wxCents;
        a.alipay = alipayCents;
        a.pab = pabCents;
        a.income = incomeCents;
    }

    /** "name certId" of the user's real-name certification, or null. */
    public String realName(long uid) {
        Wallet.Account a = wallet.account(uid);
        return a.certId == null ? null : a.name + " " + a.certId;
    }

    /** The code sent to the phone of the card the user is binding, or null. */
    public String bindCode(long uid) {
        Wallet.Account a = wallet.account(uid);
        return a.pending == null ? null : a.pendingCode;
    }

    /** Certifies the user and binds a card without the app (set-up for tests). */
    public void bindCard(long uid, String name, String certId, String acctNo, String bank) {
        Wallet.Account a = wallet.account(uid);
        Wallet.Card card = new Wallet.Card();
        card.acctNo = acctNo;
        card.bank = bank;
        card.name = name;
        card.certId = certId;
        card.certType = 1;
        synchronized (a) {
            a.pending = card;
            wallet.bound(a);
        }
    }

    /** The user's bound card numbers in bind order; the default one is marked with "*". */
    public java.util.List<String> cards(long uid) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Wallet.Card card : wallet.account(uid).cards) {
            out.add(card.isDefault ? "*" + card.acctNo : card.acctNo);
        }
        return out;
    }

    /** A company team with its invite code; its id. */
    public long createTeam(String name, String inviteCode) {
        return teams.create(name, inviteCode).id;
    }

    /** The team accepts the user as a member (with or without a request). */
    public void addMember(long teamId, long uid) {
        teams.setStatus(teams.teams.get(teamId), uid, 2, "");
    }

    /** The text of the user's request waiting for the team's verification, or null. */
    public String joinRequest(long teamId, long uid) {
        Teams.Entry e = teams.entry(teamId, uid);
        return e == null || e.status != 1 ? null : e.content;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonObject out = new JsonObject();
        try {
            if (!path.startsWith(API)) {
                oss.serve(ex);
                return;
            }
            Route route = routes.get(path.substring(API.length()));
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
            out.addProperty("detail", e.getMessage());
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

    /** The app signs the body's non-empty fields sorted by name ("k=v" joined by "&") + nonce + key, MD5. */
    private void checkSign(JsonObject body, String nonce, String sign) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : sorted(body)) {
            JsonElement v = e.getValue();
            if (v.isJsonNull() || (v.isJsonPrimitive() && v.getAsString().isEmpty())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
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
        return md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5Hex(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String newToken() {
        return new BigInteger(130, random).toString(32);
    }
}

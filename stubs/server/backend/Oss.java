/*
 * Part of the backend stand-in (see Backend): upload tokens for the OSS SDK and the object store
 * they point at. A token is a short-lived access key, secret and security token for one object
 * key; the store checks the SDK's OSS signature (HMAC-SHA1 of the canonical request) on each PUT
 * and serves stored objects back on GET at /<bucket>/<key>.
 */
package backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Oss {

    static final String BUCKET = "bang";

    private static class Credential {
        String secret;
        String securityToken;
        long expiresAt;
    }

    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Credential> credentials = new ConcurrentHashMap<>();
    private final Backend b;

    Oss(Backend b) {
        this.b = b;
        b.routes.put("oss/getUploadTokenM", c -> {
            Backend.User u = c.user();
            List<Object> tokens = new ArrayList<>();
            for (JsonElement e : c.body.getAsJsonArray("data")) {
                tokens.add(token(u, e.getAsJsonObject().get("category").getAsLong()));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", tokens);
            return out;
        });
    }

    private Map<String, Object> token(Backend.User u, long category) {
        Credential cred = new Credential();
        cred.secret = b.newToken();
        cred.securityToken = b.newToken();
        cred.expiresAt = System.currentTimeMillis() + 15 * 60 * 1000;
        String accessKey = "STS." + new BigInteger(64, b.random).toString(16);
        credentials.put(accessKey, cred);
        String base = "http://127.0.0.1:" + b.port();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("bucket_name", BUCKET);
        info.put("access_key_id", accessKey);
        info.put("access_key_secret", cred.secret);
        info.put("security_token", cred.securityToken);
        info.put("expiration", String.valueOf(cred.expiresAt / 1000));
        info.put("endpoint", base);
        info.put("cdn_domain", base + "/" + BUCKET);
        info.put("key", "c" + category + "/" + u.uid + "/" + b.newToken() + ".jpg");
        return info;
    }

    /** PUT or GET of /<bucket>/<key>. */
    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String key = path.startsWith("/" + BUCKET + "/") ? path.substring(BUCKET.length() + 2) : null;
        int status;
        byte[] body = new byte[0];
        if (key == null) {
            status = 404;
        } else if ("PUT".equals(ex.getRequestMethod())) {
            byte[] data = ex.getRequestBody().readAllBytes();
            // Only the access key, its expiry, the security token and the signature are checked
            // here; unlike OSS, which also rejects a Date header more than 15 minutes off the
            // server clock and a body that does not match its Content-MD5 header, this stub checks
            // neither.
            if (signed(ex, path)) {
                objects.put(key, data);
                ex.getResponseHeaders().set("ETag", "\"" + Backend.md5Hex(data) + "\"");
                status = 200;
            } else {
                status = 403;
                body = "<Error><Code>SignatureDoesNotMatch</Code></Error>".getBytes(StandardCharsets.UTF_8);
            }
        } else {
            // Every method other than PUT lands here and reads the object, so a DELETE returns it
            // instead of removing it as OSS does; a missing key gives a bodiless 404 here, where
            // OSS sends a NoSuchKey XML error.
            byte[] data = objects.get(key);
            status = data == null ? 404 : 200;
            body = data == null ? body : data;
        }
        ex.getResponseHeaders().set("x-oss-request-id", b.newToken());
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private boolean signed(HttpExchange ex, String resource) {
        Headers h = ex.getRequestHeaders();
        String auth = h.getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || !auth.contains(":")) {
            return false;
        }
        String accessKey = auth.substring(4, auth.lastIndexOf(':'));
        Credential cred = credentials.get(accessKey);
        if (cred == null || cred.expiresAt < System.currentTimeMillis()
                || !cred.securityToken.equals(h.getFirst("x-oss-security-token"))) {
            return false;
        }
        Map<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : h.entrySet()) {
            String name = e.getKey().toLowerCase();
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, e.getValue().get(0).trim());
            }
        }
        StringBuilder toSign = new StringBuilder(ex.getRequestMethod()).append('\n')
                .append(value(h, "Content-MD5")).append('\n')
                .append(value(h, "Content-Type")).append('\n')
                .append(value(h, "Date")).append('\n');
        for (Map.Entry<String, String> e : ossHeaders.entrySet()) {
            toSign.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        toSign.append(resource);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(cred.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
            return auth.substring(auth.lastIndexOf(':') + 1).equals(expected);
        } catch (Exception e) {
            return false;
        }
    }

    private static String value(Headers h, String name) {
        String v = h.getFirst(name);
        return v == null ? "" : v.trim();
    }
}

/*
 * Produces a fresh nonce and the MD5 signature for a parameter map, and hands both to
 * RetrofitFactory.
 */
package com.belsaren.bang.util.mapsort;

import com.belsaren.bang.constant.BizConstant;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import com.belsaren.bang.util.MD5Util;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Signs a request: the parameters sorted by name as "k=v" joined with "&", then the nonce and
 * the app's key, hashed with MD5. Strings, numbers and booleans are written as they are, arrays
 * and objects as the JSON the request body carries; empty values are left out.
 */
public class MapSortUtil {

    public static RetrofitFactory getRetrofitFactory(Map<String, Object> params) {
        // The nonce is a UUID without dashes, 32 hex characters, new on every call.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The same nonce goes into the signature and the factory, because the signature can only
        // be reproduced with it.
        return new RetrofitFactory(nonce, sign(params, nonce));
    }

    private static String sign(Map<String, Object> params, String nonce) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Copying into a TreeMap sorts the keys in String order, which is case-sensitive, so
            // upper case sorts before lower case.
            for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
                Object value = entry.getValue();
                // Skipped entries add no "&". For example, {b=2, a="x", c=""} gives "a=x&b=2".
                if (value == null || "".equals(value)) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(value instanceof String || value instanceof Number
                        || value instanceof Boolean ? String.valueOf(value) : new Gson().toJson(value));
            }
        }
        // The nonce and key follow the last pair directly, with no separator, and are appended
        // even when the map is null or empty.
        sb.append(nonce).append(BizConstant.ENCODE_KEY);
        return MD5Util.MD5(sb.toString());
    }
}

/*
 * Part of the backend stand-in (see Backend): each user's addresses (model.PersonalAddressInfo);
 * at most one is the default.
 */
package backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Addresses {

    static class Address {
        long id;
        int is_default;
        String lng;
        String lat;
        String detail;
        String addr;
        String city_code;
        String zip_code;
        int tag;
        transient long uid;
    }

    final Map<Long, List<Address>> byUser = new ConcurrentHashMap<>();
    private final Backend b;

    Addresses(Backend b) {
        this.b = b;
        b.routes.put("user/address/list", c -> {
            return Collections.singletonMap("list", list(c.user().uid));
        });
        b.routes.put("user/address/add", this::add);
        b.routes.put("user/address/del", c -> {
            List<Address> list = list(c.user().uid);
            synchronized (list) {
                for (JsonElement id : c.body.getAsJsonArray("data")) {
                    list.removeIf(a -> a.id == id.getAsLong());
                }
            }
            return null;
        });
        b.routes.put("user/address/info", c -> find(c.user().uid, c.lng("id")));
    }

    List<Address> list(long uid) {
        return byUser.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    Address find(long uid, long id) {
        for (Address a : new ArrayList<>(list(uid))) {
            if (a.id == id) {
                return a;
            }
        }
        throw new Backend.ApiError("地址不存在");
    }

    private Object add(Backend.Call c) {
        long uid = c.user().uid;
        if (c.str("addr").isEmpty()) {
            throw new Backend.ApiError("请选择地址");
        }
        Address a = new Address();
        a.id = b.ids.incrementAndGet();
        a.uid = uid;
        a.addr = c.str("addr");
        a.detail = c.str("detail");
        a.lng = c.str("lng");
        a.lat = c.str("lat");
        a.tag = (int) c.lng("tag");
        a.city_code = c.str("city_code");
        a.zip_code = c.str("zip_code");
        a.is_default = (int) c.lng("is_default");
        List<Address> list = list(uid);
        synchronized (list) {
            if (a.is_default == 1 || list.isEmpty()) {
                a.is_default = 1;
                for (Address other : list) {
                    other.is_default = 0;
                }
            }
            list.add(a);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", a.id);
        return out;
    }
}

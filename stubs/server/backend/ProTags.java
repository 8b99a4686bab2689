/*
 * Part of the backend stand-in (see Backend): users' professional tags (model.PersonalProTagInfo):
 * user/tag/list|addOne|update|del, and the matching of a task's text against the open ones.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ProTags {

    static class Tag {
        long id;
        long address_id;
        String tag;
        String detail = "";
        String avatar = "";
        String nickname = "";
        int follow_gps;
        String recv_lng = "0";
        String recv_lat = "0";
        String recv_day = "";
        String recv_begin_time = "";
        String recv_end_time = "";
        /** 1 open (found by tasks), 2 closed. */
        int status = 1;
        String[] show_img = new String[0];
        transient long uid;
    }

    final Map<Long, List<Tag>> byUser = new ConcurrentHashMap<>();
    private final Backend b;

    ProTags(Backend b) {
        this.b = b;
        b.routes.put("user/tag/list", c -> {
            return Collections.singletonMap("list", list(c.user().uid));
        });
        b.routes.put("user/tag/addOne", c -> {
            Tag t = add(c.user(), c.str("tag"), c.str("detail"));
            t.show_img = strings(c.body, "show_img");
            return t;
        });
        b.routes.put("user/tag/update", this::update);
        b.routes.put("user/tag/del", c -> {
            List<Tag> list = list(c.user().uid);
            synchronized (list) {
                for (JsonElement id : c.body.getAsJsonArray("data")) {
                    list.removeIf(t -> t.id == id.getAsLong());
                }
            }
            return null;
        });
    }

    private static String[] strings(JsonObject body, String name) {
        List<String> out = new ArrayList<>();
        if (body.has(name) && body.get(name).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(name)) {
                out.add(e.getAsString());
            }
        }
        return out.toArray(new String[0]);
    }

    /** Changes the fields the request carries: open/close, title and description, pictures, time and place. */
    private Object update(Backend.Call c) {
        Tag t = null;
        for (Tag candidate : new ArrayList<>(list(c.user().uid))) {
            if (candidate.id == c.lng("id")) {
                t = candidate;
            }
        }
        if (t == null) {
            throw new Backend.ApiError("身份不存在");
        }
        JsonObject body = c.body;
        if (body.has("tag") && c.str("tag").trim().isEmpty()) {
            throw new Backend.ApiError("请输入身份名称");
        }
        // 1 opens, 2 closes; the full edit sends its bean's default 0, which leaves the state
        if (c.lng("status") == 1 || c.lng("status") == 2) {
            t.status = (int) c.lng("status");
        }
        if (body.has("tag")) {
            t.tag = c.str("tag");
        }
        if (body.has("detail")) {
            t.detail = c.str("detail");
        }
        if (body.has("show_img")) {
            t.show_img = strings(body, "show_img");
        }
        if (body.has("follow_gps")) {
            t.follow_gps = (int) c.lng("follow_gps");
            t.address_id = c.lng("address_id");
            t.recv_lng = c.str("recv_lng");
            t.recv_lat = c.str("recv_lat");
        }
        for (String time : new String[]{"recv_day", "recv_begin_time", "recv_end_time"}) {
            if (body.has(time)) {
                String v = c.str(time);
                if (time.equals("recv_day")) {
                    t.recv_day = v;
                } else if (time.equals("recv_begin_time")) {
                    t.recv_begin_time = v;
                } else {
                    t.recv_end_time = v;
                }
            }
        }
        return null;
    }

    List<Tag> list(long uid) {
        return byUser.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    Tag add(Backend.User u, String tag, String detail) {
        if (tag == null || tag.trim().isEmpty()) {
            throw new Backend.ApiError("请输入身份名称");
        }
        Tag t = new Tag();
        t.id = b.ids.incrementAndGet();
        t.uid = u.uid;
        t.tag = tag;
        t.detail = detail;
        t.nickname = u.nickname;
        t.avatar = u.avatar;
        List<Tag> list = list(u.uid);
        synchronized (list) {
            list.add(t);
        }
        return t;
    }

    /** Open tags of other users whose name occurs in the text, or whose name or description holds it. */
    List<Tag> matching(String text, long exceptUid) {
        List<Tag> out = new ArrayList<>();
        for (List<Tag> list : byUser.values()) {
            for (Tag t : new ArrayList<>(list)) {
                if (t.uid != exceptUid && t.status == 1 && matches(text, t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    /** The tag's name occurs in the text, or its name or description holds it. */
    static boolean matches(String text, Tag t) {
        return !t.tag.isEmpty() && (text.contains(t.tag) || t.tag.contains(text) || t.detail.contains(text));
    }
}

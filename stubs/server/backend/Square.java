/*
 * Part of the backend stand-in (see Backend): the task square. lbs/task (open tasks,
 * model.SquareTaskItemInfo) nearest first from the point the app sends, paged by distance ("0"
 * the first page, else those farther than min_distance); user/task/recommend: open tasks of
 * others matching the caller's professional tags (one tag, or all for tag_id 0), newest first,
 * paged by created_at.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class Square {

    static final int PAGE = 20;
    private final Backend b;

    Square(Backend b) {
        this.b = b;
        b.routes.put("lbs/task", c -> {
            List<JsonObject> all = new ArrayList<>();
            for (Tasks.Task t : b.tasks.tasks.values()) {
                if (t.status == 10 && !t.lat.isEmpty()) {
                    all.add(at(c, item(t, 0), t.lat, t.lng));
                }
            }
            return nearest(c, all);
        });
        b.routes.put("user/task/recommend", this::recommend);
    }

    private JsonObject item(Tasks.Task t, long hitTagId) {
        JsonObject o = b.gson.toJsonTree(t).getAsJsonObject();
        o.addProperty("luobo_id", b.users.get(t.uid).luobo_id);
        o.addProperty("hit_tag_id", hitTagId);
        return o;
    }

    /** The item with its distance in metres from the request's point. */
    private static JsonObject at(Backend.Call c, JsonObject o, String lat, String lng) {
        double lat1 = Math.toRadians(Double.parseDouble(c.str("lat")));
        double lat2 = Math.toRadians(Double.parseDouble(lat));
        double dLng = Math.toRadians(Double.parseDouble(lng) - Double.parseDouble(c.str("lng")));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        o.addProperty("distance", String.valueOf(2 * 6371000 * Math.asin(Math.sqrt(h))));
        return o;
    }

    private static Object nearest(Backend.Call c, List<JsonObject> all) {
        String cursor = c.str("min_distance");
        double from = cursor.isEmpty() || cursor.equals("0") ? -1 : Double.parseDouble(cursor);
        all.removeIf(o -> o.get("distance").getAsDouble() <= from);
        all.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        long limit = c.lng("limit") > 0 ? c.lng("limit") : PAGE;
        return Collections.singletonMap("list", all.subList(0, (int) Math.min(limit, all.size())));
    }


    private Object recommend(Backend.Call c) {
        Backend.User u = c.user();
        long tagId = c.lng("tag_id");
        long before = c.lng("offset");
        List<Tasks.Task> tasks = new ArrayList<>(b.tasks.tasks.values());
        tasks.sort(Comparator.comparingLong((Tasks.Task t) -> t.created_at).thenComparingLong(t -> t.id).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Tasks.Task t : tasks) {
            if (t.status != 10 || t.uid == u.uid || (before > 0 && t.created_at >= before) || list.size() == PAGE) {
                continue;
            }
            for (ProTags.Tag tag : new ArrayList<>(b.proTags.list(u.uid))) {
                if ((tagId == 0 || tag.id == tagId) && ProTags.matches(t.desc, tag)) {
                    list.add(item(t, tag.id));
                    break;
                }
            }
        }
        return Collections.singletonMap("list", list);
    }
}

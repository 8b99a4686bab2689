/*
 * Part of the backend stand-in (see Backend): users' professional tags (model.PersonalProTagInfo)
 * and the matching of a task's text against the open ones.
 */
package backend;

import java.util.ArrayList;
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
        /** 1 open (found by tasks), 0 closed. */
        int status = 1;
        String[] show_img = new String[0];
        transient long uid;
    }

    final Map<Long, List<Tag>> byUser = new ConcurrentHashMap<>();
    private final Backend b;

    ProTags(Backend b) {
        this.b = b;
    }

    List<Tag> list(long uid) {
        return byUser.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    Tag add(Backend.User u, String tag, String detail) {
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
                if (t.uid != exceptUid && t.status == 1 && !t.tag.isEmpty()
                        && (text.contains(t.tag) || t.tag.contains(text) || t.detail.contains(text))) {
                    out.add(t);
                }
            }
        }
        return out;
    }
}

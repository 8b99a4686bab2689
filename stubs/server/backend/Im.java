/*
 * Part of the backend stand-in (see Backend): chat messages. im/send stores a message and pushes
 * it over the long link to the group's other members (conv_type 2, to = task id) or to the other
 * person (conv_type 1, to = uid); im/portrait/get answers profiles.
 */
package backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import protocol.MarsMsgInfo;

class Im {

    private final Backend b;

    Im(Backend b) {
        this.b = b;
        b.routes.put("im/send", this::send);
        b.routes.put("im/portrait/get", c -> {
            c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : c.body.getAsJsonArray("data")) {
                Backend.User u = b.users.get(e.getAsLong());
                if (u != null) {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("uid", u.uid);
                    p.put("nickname", u.nickname);
                    p.put("avatar", u.avatar);
                    list.add(p);
                }
            }
            return Collections.singletonMap("list", list);
        });
    }

    private Object send(Backend.Call c) {
        Backend.User u = c.user();
        if (c.lng("from") != u.uid) {
            throw new Backend.ApiError("发送者错误");
        }
        int convType = (int) c.lng("conv_type");
        MarsMsgInfo.Msg.Builder msg = MarsMsgInfo.Msg.newBuilder().setConvType(convType).setType((int) c.lng("msg_type"))
                .setContent(c.str("content")).setFrom(String.valueOf(u.uid)).setTo(String.valueOf(c.lng("to")))
                .setExtra(c.str("extra")).setSendTime(Tasks.now())
                .setIsTransparent(c.body.has("is_transparent") && c.body.get("is_transparent").getAsBoolean());
        if (c.body.has("at_user_list")) {
            for (JsonElement e : c.body.getAsJsonArray("at_user_list")) {
                msg.addAtUserList(e.getAsString());
            }
        }
        List<Long> recipients = new ArrayList<>();
        if (convType == 2) {
            Tasks.Task t = b.tasks.task(c.lng("to"));
            if (Tasks.find(t, u.uid) == null) {
                throw new Backend.ApiError("您不在该群聊中");
            }
            for (Tasks.Member m : new ArrayList<>(t.members)) {
                if (m.uid != u.uid) {
                    recipients.add(m.uid);
                }
            }
        } else if (convType == 1 && b.users.containsKey(c.lng("to"))) {
            recipients.add(c.lng("to"));
        } else {
            throw new Backend.ApiError("会话不存在");
        }
        long id = b.longLink.newMessageId();
        msg.setId(id);
        for (long uid : recipients) {
            b.longLink.deliver(uid, msg.clone());
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", id);
        return out;
    }
}

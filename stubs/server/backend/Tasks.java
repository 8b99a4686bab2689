/*
 * Part of the backend stand-in (see Backend): tasks, their group chats (the group id is the task
 * id) and the steps that move them through TaskStatusConstant's states — 10 waiting for a taker
 * (take_status 1 while an assigned member decides), 20 waiting for the taker's offer
 * (offer_status 0 none, 2 offered, 3 rejected), 30 in service after payment (check_status 0
 * working, 1 delivered, 2 refused), 40 finished. Each step posts its card (a task-follow message
 * of IMConstant's type) to the group's members over the long link; task/invite posts an
 * invitation card into the private conversation with the invitee. task/list: my orders (tasks
 * taken, status 20 on), those I published (cmd 1) or took (cmd 2), by the app's sel codes (0 all,
 * 2 waiting for the offer, 3 waiting for payment, 4 in service, 7 finished), the latest updated
 * first in pages of PAGE before the offset (updated_at), each page sent oldest first (the app
 * reverses it).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Tasks {

    /** A task as the app reads it (model.TaskDetailInfo). */
    static class Task {
        long id;
        long uid;
        String task_no;
        String nickname;
        String avatar;
        String desc;
        String budget;
        long created_at;
        int flag;
        String[] image = new String[0];
        String lng = "";
        String lat = "";
        long took_at;
        int status = 10;
        int take_status;
        long provider_id;
        String provider_nickname = "";
        String provider_tag = "";
        long provider_tag_id;
        long offered_at;
        int offer_status;
        String offer = "";
        String[] delivery_attachment;
        String delivery_content;
        long delivered_at;
        long checked_at;
        long pay_time;
        long finished_at;
        int check_status;
        int comment_status;
        String amount = "";
        long assigned_at;
        long updated_at;
        transient List<Member> members = new ArrayList<>();
        transient long escrowCents;
    }

    /** A group chat member (model.QunliaoMemberInfo). */
    static class Member {
        long id;
        long uid;
        long tag_id;
        String nickname;
        String avatar;
        long group_id;
    }

    final Map<Long, Task> tasks = new ConcurrentHashMap<>();
    private final Backend b;

    Tasks(Backend b) {
        this.b = b;
        b.routes.put("task/info", c -> {
            c.user();
            return task(c.lng("task_id"));
        });
        b.routes.put("task/publish", this::publish);
        b.routes.put("task/recommend", c -> {
            Backend.User u = c.user();
            Task t = owned(c, u);
            return receivers(t);
        });
        b.routes.put("task/join", this::joinTask);
        b.routes.put("task/offer", this::offer);
        b.routes.put("task/deliver", this::deliver);
        b.routes.put("task/assign", this::assign);
        b.routes.put("task/take", this::takeOrDecline);
        b.routes.put("task/rejectOffer", this::rejectOffer);
        b.routes.put("task/pay", this::pay);
        b.routes.put("task/check", this::check);
        b.routes.put("task/exit", this::exit);
        b.routes.put("task/invite", this::invite);
        b.routes.put("task/list", this::list);
        b.routes.put("im/group/info", c -> {
            Task t = member(c, c.lng("group_id"));
            Map<String, Object> out = new java.util.LinkedHashMap<>();
            out.put("owner_id", t.uid);
            out.put("task_desc", t.desc);
            return out;
        });
        b.routes.put("im/group/member/list", c -> {
            Task t = member(c, c.lng("group_id"));
            List<Member> list = new ArrayList<>();
            for (Member m : new ArrayList<>(t.members)) {
                if (m.id > c.lng("id") && list.size() < Math.max(1, c.lng("limit"))) {
                    list.add(m);
                }
            }
            return Collections.singletonMap("list", list);
        });
    }

    static final int PAGE = 20;

    private Object list(Backend.Call c) {
        Backend.User u = c.user();
        long cmd = c.lng("cmd");
        long sel = c.lng("sel");
        long before = c.lng("offset");
        List<Task> mine = new ArrayList<>();
        for (Task t : tasks.values()) {
            if ((cmd == 1 ? t.uid : t.provider_id) == u.uid && t.status >= 20
                    && (before == 0 || t.updated_at < before)
                    && (sel == 0 || sel == 2 && t.status == 20 && t.offer_status != 2
                    || sel == 3 && t.status == 20 && t.offer_status == 2
                    || sel == 4 && t.status == 30 || sel == 7 && t.status >= 40)) {
                mine.add(t);
            }
        }
        mine.sort(java.util.Comparator.comparingLong((Task t) -> t.updated_at).thenComparingLong(t -> t.id));
        return Collections.singletonMap("list", mine.subList(Math.max(0, mine.size() - PAGE), mine.size()));
    }

    /** The task of a group the caller belongs to. */
    private Task member(Backend.Call c, long taskId) {
        Backend.User u = c.user();
        Task t = task(taskId);
        if (find(t, u.uid) == null) {
            throw new Backend.ApiError("您不在该群聊中");
        }
        return t;
    }

    static Member find(Task t, long uid) {
        for (Member m : t.members) {
            if (m.uid == uid) {
                return m;
            }
        }
        return null;
    }

    /** Adds the user to the task's group chat (with the professional tag they join with). */
    synchronized Member join(Task t, Backend.User u, long tagId) {
        Member m = find(t, u.uid);
        if (m == null) {
            m = new Member();
            m.id = b.ids.incrementAndGet();
            m.uid = u.uid;
            m.nickname = u.nickname;
            m.avatar = u.avatar;
            m.group_id = t.id;
            t.members.add(m);
        }
        m.tag_id = tagId;
        return m;
    }

    /** Sends a task-follow card (IMConstant type) from one user about another to every member. */
    void post(Task t, int type, Backend.User from, Backend.User to) {
        post(t, type, from, to, new com.google.gson.JsonObject());
    }

    /** A card whose content carries more than the task and the two people. */
    void post(Task t, int type, Backend.User from, Backend.User to, com.google.gson.JsonObject content) {
        content.addProperty("task_id", t.id);
        content.addProperty("task_desc", t.desc);
        content.add("from", peer(from));
        content.add("to", peer(to));
        for (Member m : new ArrayList<>(t.members)) {
            b.longLink.deliver(m.uid, protocol.MarsMsgInfo.Msg.newBuilder().setConvType(2).setType(type)
                    .setContent(b.gson.toJson(content)).setFrom(String.valueOf(from.uid))
                    .setTo(String.valueOf(t.id)).setSendTime(now()));
        }
    }

    /**
     * The owner invites a user to the task: an invitation card (type 1004, a task-follow content)
     * in the private conversation from the owner to the invitee.
     */
    private Object invite(Backend.Call c) {
        Backend.User u = c.user();
        Task t = owned(c, u);
        Backend.User invitee = b.users.get(c.lng("uid"));
        if (invitee == null) {
            throw new Backend.ApiError("用户不存在");
        }
        com.google.gson.JsonObject content = new com.google.gson.JsonObject();
        content.addProperty("task_id", t.id);
        content.addProperty("task_desc", t.desc);
        content.add("from", peer(u));
        content.add("to", peer(invitee));
        b.longLink.deliver(invitee.uid, protocol.MarsMsgInfo.Msg.newBuilder().setConvType(1).setType(1004)
                .setContent(b.gson.toJson(content)).setFrom(String.valueOf(u.uid))
                .setTo(String.valueOf(invitee.uid)).setSendTime(now()));
        return null;
    }

    private com.google.gson.JsonObject peer(Backend.User u) {
        com.google.gson.JsonObject p = new com.google.gson.JsonObject();
        if (u != null) {
            p.addProperty("uid", u.uid);
            p.addProperty("nickname", u.nickname);
            p.addProperty("avatar", u.avatar);
        }
        return p;
    }

    private Task owned(Backend.Call c, Backend.User u) {
        Task t = task(c.lng("task_id"));
        if (t.uid != u.uid) {
            throw new Backend.ApiError("只有任务发布者可以操作");
        }
        return t;
    }

    private Object assign(Backend.Call c) {
        Backend.User u = c.user();
        Task t = owned(c, u);
        Backend.User taker = b.users.get(c.lng("uid"));
        synchronized (this) {
            if (t.status != 10 || taker == null || find(t, taker.uid) == null || taker.uid == t.uid) {
                throw new Backend.ApiError("任务当前不能指派");
            }
            t.provider_id = taker.uid;
            t.provider_nickname = taker.nickname;
            t.provider_tag_id = c.lng("tag_id");
            for (ProTags.Tag tag : new ArrayList<>(b.proTags.list(taker.uid))) {
                if (tag.id == t.provider_tag_id) {
                    t.provider_tag = tag.tag;
                }
            }
            t.take_status = 1;
            t.assigned_at = now();
            t.updated_at = t.assigned_at;
        }
        post(t, 1005, u, taker);
        return null;
    }

    private Object takeOrDecline(Backend.Call c) {
        Backend.User u = c.user();
        Task t = task(c.lng("task_id"));
        boolean take = c.body.get("is_take").getAsBoolean();
        synchronized (this) {
            if (t.status != 10 || t.take_status != 1 || t.provider_id != u.uid) {
                throw new Backend.ApiError("任务当前不能接单");
            }
            if (!take) {
                t.take_status = 0;
                t.provider_id = 0;
                t.provider_nickname = "";
                t.updated_at = now();
                return null;
            }
        }
        take(t, u);
        post(t, 1006, u, b.users.get(t.uid));
        return null;
    }

    private Object rejectOffer(Backend.Call c) {
        Backend.User u = c.user();
        Task t = owned(c, u);
        synchronized (this) {
            if (t.status != 20 || t.offer_status != 2) {
                throw new Backend.ApiError("任务当前不能驳回报价");
            }
            t.offer_status = 3;
            t.updated_at = now();
        }
        post(t, 1009, u, b.users.get(t.provider_id));
        return null;
    }

    /**
     * The owner pays the offered amount: from the wallet's balance ("dummy"), held until the
     * work is checked; WeChat Pay ("wx") only gets an order for the WeChat app, so the task stays
     * unpaid until WeChat reports the payment.
     */
    private Object pay(Backend.Call c) {
        Backend.User u = c.user();
        Task t = owned(c, u);
        String channel = c.str("pay_channel");
        synchronized (this) {
            if (t.status != 20 || t.offer_status != 2 || !t.amount.equals(c.str("amount"))) {
                throw new Backend.ApiError("任务当前不能付款");
            }
            if ("wx".equals(channel)) {
                Map<String, Object> payInfo = new java.util.LinkedHashMap<>();
                payInfo.put("app_id", "YOUR_WX_APP_ID");
                payInfo.put("partner_id", "0");
                payInfo.put("prepay_id", "wx" + b.newToken());
                payInfo.put("package", "Sign=WXPay");
                payInfo.put("nonce_str", b.newToken());
                payInfo.put("timestamp", String.valueOf(now()));
                payInfo.put("sign", b.newToken());
                Map<String, Object> out = new java.util.LinkedHashMap<>();
                out.put("pay_info", payInfo);
                return out;
            }
            if (!"dummy".equals(channel)) {
                throw new Backend.ApiError("不支持的支付方式");
            }
            t.escrowCents = b.wallet.take(u.uid, new BigDecimal(t.amount).movePointRight(2).longValueExact());
            paid(t);
        }
        post(t, 1014, u, b.users.get(t.provider_id));
        return null;
    }

    /** The owner passes the delivered work (the held money goes to the taker) or refuses it. */
    private Object check(Backend.Call c) {
        Backend.User u = c.user();
        Task t = owned(c, u);
        boolean accepted = c.body.get("accepted").getAsBoolean();
        synchronized (this) {
            if (t.status != 30 || t.check_status != 1) {
                throw new Backend.ApiError("任务当前不能验收");
            }
            t.checked_at = now();
            t.updated_at = t.checked_at;
            if (accepted) {
                b.wallet.earn(t.provider_id, t.escrowCents);
                t.escrowCents = 0;
                t.status = 40;
                t.finished_at = t.checked_at;
            } else {
                t.check_status = 2;
            }
        }
        com.google.gson.JsonObject result = new com.google.gson.JsonObject();
        result.addProperty("accepted", accepted);
        post(t, 1012, u, b.users.get(t.provider_id), result);
        return null;
    }

    /** A member leaves the task's group chat; the owner and the taker cannot. */
    private Object exit(Backend.Call c) {
        Backend.User u = c.user();
        Task t = member(c, c.lng("task_id"));
        Member m;
        synchronized (this) {
            if (t.uid == u.uid || t.provider_id == u.uid) {
                throw new Backend.ApiError("任务进行中，不能退出群聊");
            }
            m = find(t, u.uid);
            t.members.remove(m);
        }
        com.google.gson.JsonObject content = new com.google.gson.JsonObject();
        content.addProperty("exit_type", 33);
        content.addProperty("group_id", t.id);
        content.addProperty("operator", String.valueOf(u.uid));
        content.add("member_list", b.gson.toJsonTree(new Member[]{m}));
        for (Member other : new ArrayList<>(t.members)) {
            b.longLink.deliver(other.uid, protocol.MarsMsgInfo.Msg.newBuilder().setConvType(2).setType(1002)
                    .setContent(b.gson.toJson(content)).setFrom(String.valueOf(u.uid))
                    .setTo(String.valueOf(t.id)).setSendTime(now()));
        }
        return null;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    Task task(long id) {
        Task t = tasks.get(id);
        if (t == null) {
            throw new Backend.ApiError("任务不存在");
        }
        return t;
    }

    synchronized Task create(Backend.User owner, String desc, String budget, String[] images) {
        Task t = new Task();
        t.id = b.ids.incrementAndGet();
        t.uid = owner.uid;
        t.task_no = "T" + t.id;
        t.nickname = owner.nickname;
        t.avatar = owner.avatar;
        t.desc = desc;
        t.budget = budget;
        t.image = images == null ? new String[0] : images;
        t.flag = t.image.length > 0 ? 1 : 0;
        t.created_at = now();
        t.updated_at = t.created_at;
        tasks.put(t.id, t);
        join(t, owner, 0);
        return t;
    }

    /**
     * A new task at the publisher's place, with its group chat (a join card for the publisher)
     * and the receivers whose professional tags match it.
     */
    private Object publish(Backend.Call c) {
        Backend.User u = c.user();
        if (c.str("desc").trim().isEmpty()) {
            throw new Backend.ApiError("请输入需求说明");
        }
        List<String> images = new ArrayList<>();
        if (c.body.has("image")) {
            for (JsonElement e : c.body.getAsJsonArray("image")) {
                images.add(e.getAsString());
            }
        }
        Task t = create(u, c.str("desc"), c.str("budget"), images.toArray(new String[0]));
        t.lng = c.str("lng");
        t.lat = c.str("lat");
        joined(t, find(t, u.uid));
        return receivers(t);
    }

    /** The user joins an open task's group chat (with the tag that matched them). */
    private Object joinTask(Backend.Call c) {
        Backend.User u = c.user();
        Task t = task(c.lng("task_id"));
        if (t.status != 10) {
            throw new Backend.ApiError("任务已有人接单");
        }
        if (find(t, u.uid) == null) {
            joined(t, join(t, u, c.lng("tag_id")));
        }
        return null;
    }

    /** The join card (type 1001, join_type 1: joined by themselves) to the group's members. */
    private void joined(Task t, Member m) {
        com.google.gson.JsonObject content = new com.google.gson.JsonObject();
        content.addProperty("group_id", t.id);
        content.addProperty("join_type", 1);
        content.add("member_list", b.gson.toJsonTree(new Member[]{m}));
        for (Member to : new ArrayList<>(t.members)) {
            b.longLink.deliver(to.uid, protocol.MarsMsgInfo.Msg.newBuilder().setConvType(2).setType(1001)
                    .setContent(b.gson.toJson(content)).setFrom(String.valueOf(m.uid))
                    .setTo(String.valueOf(t.id)).setSendTime(now()));
        }
    }

    /** PushTaskResponse: the task id and the matching receivers (model.TaskRecommendReceiverInfo). */
    private Map<String, Object> receivers(Task t) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ProTags.Tag tag : b.proTags.matching(t.desc, t.uid)) {
            Map<String, Object> r = new java.util.LinkedHashMap<>();
            r.put("id", tag.id);
            r.put("uid", tag.uid);
            r.put("avatar", tag.avatar);
            r.put("nickname", tag.nickname);
            r.put("tag", tag.tag);
            r.put("detail", tag.detail);
            r.put("lng", tag.recv_lng);
            r.put("lat", tag.recv_lat);
            r.put("distance", "");
            list.add(r);
        }
        Map<String, Object> out = new java.util.LinkedHashMap<>();
        out.put("task_id", t.id);
        out.put("list", list);
        return out;
    }

    /** The taker has agreed to do the task: it now waits for the taker's offer. */
    synchronized void take(Task t, Backend.User taker) {
        if (t.status != 10 || taker.uid == t.uid) {
            throw new Backend.ApiError("任务当前不能接单");
        }
        join(t, taker, t.provider_tag_id);
        t.provider_id = taker.uid;
        t.provider_nickname = taker.nickname;
        t.take_status = 2;
        t.took_at = now();
        t.status = 20;
        t.updated_at = t.took_at;
    }

    /** The owner paid the offered amount: the taker now does the work. */
    synchronized void paid(Task t) {
        if (t.status != 20 || t.offer_status != 2) {
            throw new Backend.ApiError("任务当前不能付款");
        }
        t.pay_time = now();
        t.status = 30;
        t.check_status = 0;
        t.updated_at = t.pay_time;
    }

    private Object offer(Backend.Call c) {
        Backend.User u = c.user();
        Task t = task(c.lng("task_id"));
        if (t.provider_id != u.uid) {
            throw new Backend.ApiError("任务当前不能报价");
        }
        offered(t, c.body.getAsJsonArray("detail"));
        post(t, 1007, u, b.users.get(t.uid));
        return null;
    }

    /** The taker's offer (items with content and price): the owner can now pay its total. */
    synchronized void offered(Task t, JsonArray detail) {
        if (t.status != 20 || t.offer_status == 2) {
            throw new Backend.ApiError("任务当前不能报价");
        }
        if (detail == null || detail.size() == 0) {
            throw new Backend.ApiError("请填写报价");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement item : detail) {
            total = total.add(new BigDecimal(item.getAsJsonObject().get("price").getAsString()));
        }
        t.offer = b.gson.toJson(detail);
        t.amount = total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        t.offer_status = 2;
        t.offered_at = now();
        t.updated_at = t.offered_at;
    }

    private Object deliver(Backend.Call c) {
        Backend.User u = c.user();
        Task t = task(c.lng("task_id"));
        synchronized (this) {
            if (t.status != 30 || t.provider_id != u.uid || t.check_status == 1) {
                throw new Backend.ApiError("任务当前不能提交");
            }
            List<String> attachment = new ArrayList<>();
            if (c.body.has("attachment")) {
                for (JsonElement e : c.body.getAsJsonArray("attachment")) {
                    attachment.add(e.getAsString());
                }
            }
            t.delivery_content = c.str("content");
            t.delivery_attachment = attachment.toArray(new String[0]);
            t.delivered_at = now();
            t.check_status = 1;
            t.updated_at = t.delivered_at;
        }
        post(t, 1011, u, b.users.get(t.uid));
        return null;
    }
}

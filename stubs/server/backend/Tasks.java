/*
 * Part of the backend stand-in (see Backend): tasks and the steps that move them through
 * TaskStatusConstant's states — 10 waiting for a taker, 20 waiting for the taker's offer
 * (offer_status 0 none, 2 offered, 3 rejected), 30 in service after payment (check_status 0
 * working, 1 delivered, 2 refused), 40 finished.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.util.ArrayList;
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
    }

    final Map<Long, Task> tasks = new ConcurrentHashMap<>();
    private final Backend b;

    Tasks(Backend b) {
        this.b = b;
        b.routes.put("task/info", c -> {
            c.user();
            return task(c.lng("task_id"));
        });
        b.routes.put("task/offer", this::offer);
        b.routes.put("task/deliver", this::deliver);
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
        return t;
    }

    /** The taker has agreed to do the task: it now waits for the taker's offer. */
    synchronized void take(Task t, Backend.User taker) {
        if (t.status != 10 || taker.uid == t.uid) {
            throw new Backend.ApiError("任务当前不能接单");
        }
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
        return null;
    }
}

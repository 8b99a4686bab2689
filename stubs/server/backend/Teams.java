/*
 * Part of the backend stand-in (see Backend): company teams (b/org/*) — each team has an invite
 * code; a user who enters it asks to join (status 1 waiting), the team accepts (2, a member) or
 * rejects (3) the request.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Teams {

    static class Team {
        long id;
        String name;
        String code;
        String avatar = "";
    }

    /** A user's request to join a team, or membership once accepted (model.MyTeamItemInfo). */
    static class Entry {
        Team team;
        long uid;
        int status;
        String content;
        long created_at;
        long updated_at;
    }

    final Map<Long, Team> teams = new ConcurrentHashMap<>();
    final List<Entry> entries = new ArrayList<>();
    private final Backend b;

    Teams(Backend b) {
        this.b = b;
        b.routes.put("b/org/verifyInviteCode", this::verifyInviteCode);
        b.routes.put("b/org/join", this::join);
        b.routes.put("b/org/join/companyList", this::companyList);
    }

    synchronized Team create(String name, String code) {
        for (Team t : teams.values()) {
            if (t.code.equals(code)) {
                throw new Backend.ApiError("邀请码已被使用");
            }
        }
        Team t = new Team();
        t.id = b.ids.incrementAndGet();
        t.name = name;
        t.code = code;
        teams.put(t.id, t);
        return t;
    }

    synchronized Entry entry(long teamId, long uid) {
        for (Entry e : entries) {
            if (e.team.id == teamId && e.uid == uid) {
                return e;
            }
        }
        return null;
    }

    /** The user's request or membership moves to the status (a new entry if there was none). */
    synchronized void setStatus(Team team, long uid, int status, String content) {
        Entry e = entry(team.id, uid);
        if (e == null) {
            e = new Entry();
            e.team = team;
            e.uid = uid;
            entries.add(e);
        }
        e.status = status;
        e.content = content;
        e.created_at = Tasks.now();
        e.updated_at = e.created_at;
    }

    private Object verifyInviteCode(Backend.Call c) {
        c.user();
        for (Team t : teams.values()) {
            if (t.code.equals(c.str("code"))) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("id", t.id);
                out.put("luobo_id", String.valueOf(t.id));
                out.put("avatar", t.avatar);
                out.put("company_name", t.name);
                return out;
            }
        }
        throw new Backend.ApiError("邀请码无效");
    }

    /** A request waits for the team's verification; a rejected one may be sent again. */
    private Object join(Backend.Call c) {
        Backend.User u = c.user();
        Team t = teams.get(c.lng("id"));
        if (t == null) {
            throw new Backend.ApiError("团队不存在");
        }
        synchronized (this) {
            Entry e = entry(t.id, u.uid);
            if (e != null && e.status == 2) {
                throw new Backend.ApiError("你已是该团队成员");
            }
            if (e != null && e.status == 1) {
                throw new Backend.ApiError("已申请加入该团队，请等待验证");
            }
            setStatus(t, u.uid, 1, c.str("content"));
        }
        return null;
    }

    /**
     * is_join: the teams the user belongs to, else the user's requests (waiting or rejected);
     * newest first, a page of limit rows updated before offset (0: from the newest).
     */
    private Object companyList(Backend.Call c) {
        long uid = c.user().uid;
        boolean joined = c.body.get("is_join").getAsBoolean();
        long offset = c.lng("offset");
        List<Entry> rows = new ArrayList<>();
        synchronized (this) {
            for (Entry e : entries) {
                if (e.uid == uid && (e.status == 2) == joined && (offset == 0 || e.updated_at < offset)) {
                    rows.add(e);
                }
            }
        }
        rows.sort((x, y) -> Long.compare(y.updated_at, x.updated_at));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Entry e : rows.subList(0, (int) Math.min(rows.size(), c.lng("limit")))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", 1);
            m.put("status", e.status);
            m.put("avatar", e.team.avatar);
            m.put("company_name", e.team.name);
            m.put("luobo_id", String.valueOf(e.team.id));
            m.put("created_at", e.created_at);
            m.put("updated_at", e.updated_at);
            list.add(m);
        }
        return Collections.singletonMap("list", list);
    }
}

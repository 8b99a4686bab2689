/*
 * Part of the backend stand-in (see Backend): accounts — SMS codes, sign-in by code or password,
 * tokens, the user's own and other users' profiles (with their professional tags), editing the
 * profile, the login password and the account's phone number.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class Accounts {

    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Users who proved their current number by code (passport/preChangeMobile). */
    private final Set<Long> oldPhoneProved = ConcurrentHashMap.newKeySet();
    private final Backend b;

    Accounts(Backend b) {
        this.b = b;
        b.routes.put("passport/sms", this::sendSms);
        b.routes.put("passport/smsLogin", this::smsLogin);
        b.routes.put("passport/login", this::pwdLogin);
        b.routes.put("user/profile/self", c -> profile(c.user()));
        b.routes.put("user/profile/other", this::other);
        b.routes.put("user/profile/edit", this::edit);
        b.routes.put("passport/setPwd", this::setPwd);
        b.routes.put("passport/changePwd", this::changePwd);
        b.routes.put("passport/preChangeMobile", this::preChangeMobile);
        b.routes.put("passport/changeMobile", this::changeMobile);
    }

    synchronized Backend.User userByPhone(String phone, boolean create) {
        for (Backend.User u : b.users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        if (!create) {
            return null;
        }
        Backend.User u = new Backend.User();
        u.uid = b.ids.incrementAndGet();
        u.phone = phone;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.luobo_id = String.valueOf(u.uid);
        b.users.put(u.uid, u);
        return u;
    }

    private Object sendSms(Backend.Call c) {
        String phone = c.str("mobile");
        if (!phone.matches("1\\d{10}")) {
            throw new Backend.ApiError("手机号码格式错误");
        }
        smsCodes.put(phone, String.format("%06d", b.random.nextInt(1000000)));
        return null;
    }

    private Object smsLogin(Backend.Call c) {
        String phone = c.str("mobile");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(c.str("code"))) {
            throw new Backend.ApiError("验证码错误");
        }
        smsCodes.remove(phone);
        return signIn(userByPhone(phone, true));
    }

    private Object pwdLogin(Backend.Call c) {
        Backend.User u = userByPhone(c.str("account"), false);
        if (u == null || u.passwd == null || !u.passwd.equals(c.str("passwd"))) {
            throw new Backend.ApiError("账号或密码错误");
        }
        return signIn(u);
    }

    /** Checks the code last sent to the phone and uses it up. */
    void useCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Backend.ApiError("验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** A first login password, for a user who signed up by SMS code. */
    private Object setPwd(Backend.Call c) {
        Backend.User u = c.user();
        if (u.passwd != null) {
            throw new Backend.ApiError("已设置登录密码，请用原密码修改");
        }
        u.passwd = c.str("passwd");
        return null;
    }

    private Object changePwd(Backend.Call c) {
        Backend.User u = c.user();
        if (u.passwd == null || !u.passwd.equals(c.str("old_passwd"))) {
            throw new Backend.ApiError("原密码错误");
        }
        u.passwd = c.str("new_passwd");
        return null;
    }

    /** First step of a number change: a code sent to the account's current number. */
    private Object preChangeMobile(Backend.Call c) {
        Backend.User u = c.user();
        if (!u.phone.equals(c.str("mobile"))) {
            throw new Backend.ApiError("手机号码与账号不符");
        }
        useCode(u.phone, c.str("code"));
        oldPhoneProved.add(u.uid);
        return null;
    }

    /** Second step: a code sent to the new number, which no other account may have. */
    private synchronized Object changeMobile(Backend.Call c) {
        Backend.User u = c.user();
        String phone = c.str("mobile");
        if (!oldPhoneProved.contains(u.uid)) {
            throw new Backend.ApiError("请先验证原手机号");
        }
        if (userByPhone(phone, false) != null) {
            throw new Backend.ApiError("该手机号已绑定其他账号");
        }
        useCode(phone, c.str("code"));
        oldPhoneProved.remove(u.uid);
        u.phone = phone;
        return null;
    }

    /** A new session for the user; the sessions it had are ended (signed in elsewhere). */
    synchronized Map<String, Object> signIn(Backend.User u) {
        for (Backend.Session s : b.sessions.values()) {
            if (s.uid == u.uid && s.revokedCode == 0) {
                s.revokedCode = Backend.SIGNED_IN_ELSEWHERE;
            }
        }
        Backend.Session s = new Backend.Session();
        s.uid = u.uid;
        String token = b.newToken();
        b.sessions.put(token, s);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", u.uid);
        info.put("token", token);
        info.put("refresh_token", b.newToken());
        info.put("register", now);
        info.put("expires_at", now + 30 * 24 * 3600);
        return info;
    }

    /** Another user's profile; of their tags only the open ones show. */
    private Object other(Backend.Call c) {
        c.user();
        Backend.User u = b.users.get(c.lng("uid"));
        if (u == null) {
            throw new Backend.ApiError("用户不存在");
        }
        Map<String, Object> out = profile(u);
        out.remove("misc");
        List<ProTags.Tag> open = new ArrayList<>();
        for (ProTags.Tag t : (ProTags.Tag[]) out.get("tag")) {
            if (t.status == 1) {
                open.add(t);
            }
        }
        out.put("tag", open);
        return out;
    }

    /** Changes the fields sent: nickname, sex (1 male, 2 female, 0 hidden), avatar, birth (yyyyMMdd). */
    private Object edit(Backend.Call c) {
        Backend.User u = c.user();
        if (c.body.has("nickname")) {
            u.nickname = c.str("nickname");
        }
        if (c.body.has("sex")) {
            u.sex = (int) c.lng("sex");
        }
        if (c.body.has("avatar")) {
            u.avatar = c.str("avatar");
        }
        if (c.body.has("birth")) {
            try {
                u.birth = new SimpleDateFormat("yyyyMMdd").parse(c.str("birth")).getTime() / 1000;
            } catch (ParseException e) {
                throw new Backend.ApiError("生日格式错误");
            }
        }
        return null;
    }

    /** MySelfResponse: user, misc and tag. */
    Map<String, Object> profile(Backend.User u) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", u.uid);
        user.put("avatar", u.avatar);
        user.put("nickname", u.nickname);
        user.put("luobo_id", u.luobo_id);
        user.put("sex", u.sex);
        user.put("birth", u.birth);
        user.put("intro", u.intro);
        Map<String, Object> misc = new LinkedHashMap<>();
        misc.put("is_set_pwd", u.passwd != null);
        misc.put("is_set_pay_pwd", u.pay_passwd != null);
        misc.put("is_cert", b.wallet.account(u.uid).certId != null);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user", user);
        out.put("misc", misc);
        List<ProTags.Tag> tags = b.proTags.list(u.uid);
        synchronized (tags) {
            out.put("tag", tags.toArray(new ProTags.Tag[0]));
        }
        return out;
    }
}

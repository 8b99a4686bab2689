/*
 * Part of the backend stand-in (see Backend): the pay password — set once, checked, changed with
 * the old one, or set anew once the account's phone code and certificate number are proved.
 */
package backend;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class PayPassword {

    private final Backend b;
    /** Users who proved their phone by code (pab/verifyMobile), before the certificate check. */
    private final Set<Long> phoneProved = ConcurrentHashMap.newKeySet();
    /** Users who proved phone and certificate: their next pab/setPayPwd replaces the old one. */
    private final Set<Long> resetAllowed = ConcurrentHashMap.newKeySet();

    PayPassword(Backend b) {
        this.b = b;
        b.routes.put("pab/setPayPwd", this::set);
        b.routes.put("pab/verifyPwd", c -> check(c.user(), c.str("passwd")));
        b.routes.put("pab/changePayPwd", this::change);
        b.routes.put("pab/verifyMobile", this::verifyMobile);
        b.routes.put("pab/verifyCertId", this::verifyCertId);
    }

    private Object set(Backend.Call c) {
        Backend.User u = c.user();
        if (u.pay_passwd != null && !resetAllowed.remove(u.uid)) {
            throw new Backend.ApiError("已设置支付密码，请先验证身份再修改");
        }
        u.pay_passwd = c.str("passwd");
        return null;
    }

    private Object check(Backend.User u, String passwd) {
        if (u.pay_passwd == null) {
            throw new Backend.ApiError("尚未设置支付密码");
        }
        if (!u.pay_passwd.equals(passwd)) {
            throw new Backend.ApiError("支付密码错误");
        }
        return null;
    }

    private Object change(Backend.Call c) {
        Backend.User u = c.user();
        check(u, c.str("old_passwd"));
        u.pay_passwd = c.str("new_passwd");
        return null;
    }

    /** CheckPhoneResponse: the certified real name, for the certificate step. */
    private Object verifyMobile(Backend.Call c) {
        Backend.User u = c.user();
        Wallet.Account cert = b.wallet.account(u.uid);
        if (!u.phone.equals(c.str("mobile"))) {
            throw new Backend.ApiError("手机号码与账号不符");
        }
        if (cert.certId == null) {
            throw new Backend.ApiError("尚未实名认证");
        }
        b.accounts.useCode(u.phone, c.str("code"));
        phoneProved.add(u.uid);
        return Collections.singletonMap("real_name", cert.name);
    }

    /** The last six characters of the certificate number. */
    private Object verifyCertId(Backend.Call c) {
        Backend.User u = c.user();
        String part = c.str("cert_id").toUpperCase();
        if (!phoneProved.contains(u.uid)) {
            throw new Backend.ApiError("请先验证手机号");
        }
        if (part.length() != 6 || !b.wallet.account(u.uid).certId.toUpperCase().endsWith(part)) {
            throw new Backend.ApiError("身份证号码错误");
        }
        phoneProved.remove(u.uid);
        resetAllowed.add(u.uid);
        return null;
    }
}

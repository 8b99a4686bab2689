/*
 * Part of the backend stand-in (see Backend): the wallet — balances, real-name data and bank
 * cards bound through the bank account (pab/*), with an SMS code to the card's phone.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Wallet {

    /** One user's wallet; money in cents. */
    static class Account {
        long wx;
        long alipay;
        long pab;
        long income;
        int certType;
        String name;
        String certId;
        final List<Card> cards = new ArrayList<>();
        Card pending;
        String pendingCode;
    }

    static class Card {
        long id;
        String acctNo;
        String bank;
        boolean isDefault;
        String bindAt;
        int certType;
        String name;
        String certId;
    }

    private final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    private final Backend b;

    Wallet(Backend b) {
        this.b = b;
        b.routes.put("wallet/balance", c -> balance(account(c.user().uid)));
        b.routes.put("pab/info", this::info);
        b.routes.put("pab/bindUnion", this::bindUnion);
        b.routes.put("pab/bindReUnion", this::bindReUnion);
        b.routes.put("pab/bindList", this::bindList);
        b.routes.put("pab/setDefault", this::setDefault);
        b.routes.put("pab/unbind", this::unbind);
    }

    Account account(long uid) {
        return accounts.computeIfAbsent(uid, k -> new Account());
    }

    /** Takes a payment from the user's balance (the bank account first); the balance must cover it. */
    synchronized long take(long uid, long cents) {
        Account a = account(uid);
        if (a.pab + a.wx + a.alipay < cents) {
            throw new Backend.ApiError("余额不足");
        }
        long left = cents;
        long fromPab = Math.min(a.pab, left);
        a.pab -= fromPab;
        left -= fromPab;
        long fromWx = Math.min(a.wx, left);
        a.wx -= fromWx;
        a.alipay -= left - fromWx;
        return cents;
    }

    /** Pays the user for finished work. */
    synchronized void earn(long uid, long cents) {
        Account a = account(uid);
        a.pab += cents;
        a.income += cents;
    }

    /** MyBalanceInfo: yuan with two decimals, as strings. */
    private Map<String, Object> balance(Account a) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total_income", yuan(a.income));
        out.put("total_balance", yuan(a.wx + a.alipay + a.pab));
        out.put("wx_cash_balance", yuan(a.wx));
        out.put("alipay_cash_balance", yuan(a.alipay));
        out.put("pab_cash_balance", yuan(a.pab));
        out.put("wx_avail_balance", yuan(a.wx));
        out.put("alipay_avail_balance", yuan(a.alipay));
        out.put("pab_avail_balance", yuan(a.pab));
        return out;
    }

    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private Object info(Backend.Call c) {
        Account a = account(c.user().uid);
        if (a.certId == null) {
            throw new Backend.ApiError("尚未实名认证");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cert_type", a.certType);
        out.put("name", a.name);
        out.put("cert_id", a.certId);
        return out;
    }

    /** An 18-digit resident ID: 17 digits and the ISO 7064 mod 11-2 check character. */
    static void checkCertId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            throw new Backend.ApiError("身份证号码格式错误");
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            throw new Backend.ApiError("身份证号码格式错误");
        }
    }

    /** 12 to 19 digits passing the Luhn check. */
    static void checkCardNo(String no) {
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : (d * 2 > 9 ? d * 2 - 9 : d * 2);
        }
        if (!no.matches("\\d{12,19}") || sum % 10 != 0) {
            throw new Backend.ApiError("银行卡号错误");
        }
    }

    /** First step: checks the holder and card, then sends a code to the card's phone. */
    private Object bindUnion(Backend.Call c) {
        Account a = account(c.user().uid);
        checkCertId(c.str("cert_id"));
        String acctNo = c.str("acct_no");
        checkCardNo(acctNo);
        if (!c.str("mobile").matches("1\\d{10}")) {
            throw new Backend.ApiError("手机号码格式错误");
        }
        synchronized (a) {
            if (card(a, acctNo) != null) {
                throw new Backend.ApiError("该银行卡已绑定");
            }
            Card card = new Card();
            card.acctNo = acctNo;
            card.bank = c.str("bank_alias_name");
            card.certType = (int) c.lng("cert_type");
            card.name = c.str("name");
            card.certId = c.str("cert_id");
            a.pending = card;
            a.pendingCode = String.format("%06d", b.random.nextInt(1000000));
        }
        return null;
    }

    /** Second step: the code sent to the card's phone binds the card; the first card certifies. */
    private Object bindReUnion(Backend.Call c) {
        Account a = account(c.user().uid);
        synchronized (a) {
            Card card = a.pending;
            if (card == null || !card.acctNo.equals(c.str("acct_no")) || !a.pendingCode.equals(c.str("code"))) {
                throw new Backend.ApiError("验证码错误");
            }
            bound(a);
        }
        return null;
    }

    /** The pending card joins the bound ones (the first is the default) and certifies its holder. */
    void bound(Account a) {
        Card card = a.pending;
        a.pending = null;
        card.id = b.ids.incrementAndGet();
        card.bindAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        card.isDefault = a.cards.isEmpty();
        a.cards.add(card);
        if (a.certId == null) {
            a.certType = card.certType;
            a.name = card.name;
            a.certId = card.certId;
        }
    }

    /** BundleBankCardListResponse; a card shows only its last four digits. */
    private Object bindList(Backend.Call c) {
        Account a = account(c.user().uid);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (a) {
            for (Card card : a.cards) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", card.id);
                m.put("acct_no", card.acctNo.substring(card.acctNo.length() - 4));
                m.put("is_default", card.isDefault);
                m.put("bind_at", card.bindAt);
                m.put("bank_name", card.bank);
                m.put("bank_alias_name", card.bank);
                list.add(m);
            }
        }
        return Collections.singletonMap("list", list);
    }

    private Object setDefault(Backend.Call c) {
        Account a = account(c.user().uid);
        synchronized (a) {
            Card card = cardById(a, c.lng("acct_id"));
            for (Card other : a.cards) {
                other.isDefault = other == card;
            }
        }
        return null;
    }

    /** Unbinding the default card makes the earliest remaining card the default. */
    private Object unbind(Backend.Call c) {
        Account a = account(c.user().uid);
        synchronized (a) {
            Card card = cardById(a, c.lng("acct_id"));
            a.cards.remove(card);
            if (card.isDefault && !a.cards.isEmpty()) {
                a.cards.get(0).isDefault = true;
            }
        }
        return null;
    }

    private static Card card(Account a, String acctNo) {
        for (Card card : a.cards) {
            if (card.acctNo.equals(acctNo)) {
                return card;
            }
        }
        return null;
    }

    private static Card cardById(Account a, long id) {
        for (Card card : a.cards) {
            if (card.id == id) {
                return card;
            }
        }
        throw new Backend.ApiError("银行卡不存在");
    }
}

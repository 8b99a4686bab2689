/*
 * Robolectric tests of the wallet screens: the balance breakdown, binding a bank card through the
 * two-step form and its SMS code, making a card the default and unbinding it, real-name
 * certification, and the withdrawal choice. Each test seeds the inherited server, signs in, opens
 * the wallet, walks the screens with Screens, and checks both the views and the server's records.
 * The shared helpers fill step 1, confirm step 2 with the code the server holds, and find list
 * rows by their text.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.bang.ui.activity.PickBankActivity;
import com.belsaren.bang.ui.activity.mine.realnamecert.BundleCardStep1Activity;
import com.belsaren.bang.ui.activity.mine.realnamecert.BundleCardStep2Activity;
import com.belsaren.bang.ui.activity.mine.realnamecert.RealNameCertActivity;
import com.belsaren.bang.ui.activity.mine.wallet.MyBankCardListActivity;
import com.belsaren.bang.ui.activity.mine.wallet.MyBankDetailActivity;
import com.belsaren.bang.ui.activity.mine.wallet.MyWalletActivity;
import com.belsaren.bang.ui.activity.mine.wallet.WithDrawActivity;
import com.belsaren.bang.util.AccountUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class WalletTest extends AppTest {

    /**
     * The final X is the GB 11643 check character. The weighted sum of the first 17 digits is 167,
     * and 167 mod 11 = 2 maps to X. That is why 110105194912310021, which differs only in that
     * character, fails.
     */
    private static final String ID = "11010519491231002X";
    /**
     * ICBC_CARD passes the Luhn check: doubling every second digit from the right gives a digit
     * sum of 60.
     */
    private static final String ICBC_CARD = "6222020200112345679";
    private static final String CCB_CARD = "6217000010012345677";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) {
        Screens.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list row whose bank_name_tv reads the text. */
    private static View row(Activity a, int listId, int textId, String text) {
        RecyclerView rcv = a.findViewById(listId);
        // Only the rows currently laid out are children of the list, so a row scrolled out of view
        // is not found. The first match wins.
        for (int i = 0; i < rcv.getChildCount(); i++) {
            View child = rcv.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(textId)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError(text + " not in " + Screens.texts(a));
    }

    /** Card number and phone on step 1, then confirm. */
    private static void fillStep1(Activity step1, String card, String phone) {
        ((EditText) step1.findViewById(R.id.card_num_et)).setText(card);
        ((EditText) step1.findViewById(R.id.phone_et)).setText(phone);
        step1.findViewById(R.id.confirm_tv).performClick();
    }

    private void confirmCode(Activity step2, long uid) {
        // The SMS code is read from the server, so no message has to be received.
        assertTrue(step2 instanceof BundleCardStep2Activity);
        ((EditText) step2.findViewById(R.id.sms_code_et)).setText(server.bindCode(uid));
        step2.findViewById(R.id.confirm_tv).performClick();
        waitToast("绑定成功");
    }

    private static Activity wallet(Activity main) {
        Activity wallet = open(main, R.id.main_wallet_tv);
        assertTrue(wallet instanceof MyWalletActivity);
        return wallet;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked so that tests calling this need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void walletShowsTheServersBalance() {
        String phone = "13800000201";
        long uid = server.createUser(phone, "secret123");
        // Amounts are in cents: 12345, 50 and 0 become 123.45, 0.50 and 0.00. The total of 123.95
        // is their sum, 12395. The last value, 99900, is shown as 999.00 in total_get_tv.
        server.setBalance(uid, 12345, 50, 0, 99900);
        Activity wallet = wallet(signIn(phone, "secret123"));
        // The balance arrives after the screen opens, and an empty total means it has not arrived
        // yet.
        Screens.waitUntil(() -> !text(wallet, R.id.total_money_tv).isEmpty());
        assertEquals("123.95", text(wallet, R.id.total_money_tv));
        assertEquals("123.45", text(wallet, R.id.wechat_money_tv));
        assertEquals("0.50", text(wallet, R.id.zfb_money_tv));
        assertEquals("0.00", text(wallet, R.id.card_money_tv));
        assertEquals("999.00", text(wallet, R.id.total_get_tv));
        assertEquals("未绑定", text(wallet, R.id.bank_card_bundle_tv));

        // the balance details fold away
        wallet.findViewById(R.id.hide_menu_ll).performClick();
        // 600 ms lets the folding run to its end before the visibility is read.
        Screens.idleFor(600);
        assertEquals(View.GONE, wallet.findViewById(R.id.hide_ll).getVisibility());
        assertTrue(wallet.findViewById(R.id.hide_menu_iv).isSelected());
    }

    @Test
    public void bindACardWithABankFromTheListAndThePhoneCode() {
        String phone = "13800000202";
        long uid = server.createUser(phone, "secret123");
        server.bindCard(uid, "李四", ID, ICBC_CARD, "工商银行");
        Activity wallet = wallet(signIn(phone, "secret123"));
        // With a card bound, the label is blank rather than 未绑定.
        assertEquals("", text(wallet, R.id.bank_card_bundle_tv));
        wallet.findViewById(R.id.bank_card_ll).performClick();
        Activity list = Screens.next();
        assertTrue(list instanceof MyBankCardListActivity);
        Screens.waitUntil(() -> ((RecyclerView) list.findViewById(R.id.card_rcv)).getChildCount() == 1);

        list.findViewById(R.id.right_tv).performClick();
        Activity step1 = Screens.awaitNext();
        assertTrue(step1 instanceof BundleCardStep1Activity);
        assertEquals("李四", text(step1, R.id.name_tv));
        assertEquals(ID, text(step1, R.id.cert_num_tv));

        // the bank follows the card number's BIN; a number failing the check digit is refused
        ((EditText) step1.findViewById(R.id.card_num_et)).setText("6222020200112345670");
        // Digits are grouped by four as they are typed, so 19 digits give 4+4+4+4+3.
        assertEquals("6222 0202 0011 2345 670", text(step1, R.id.card_num_et));
        // The prefix, shared with ICBC_CARD, names the bank before the check digit is tested. With
        // 0 as the last digit the Luhn sum is 51, which is not a multiple of 10.
        assertEquals("工商银行", text(step1, R.id.bank_name_tv));
        ((EditText) step1.findViewById(R.id.phone_et)).setText(phone);
        step1.findViewById(R.id.confirm_tv).performClick();
        waitToast("银行卡号错误");
        assertNull(Screens.next());

        // an unknown BIN leaves the bank to be picked from the list
        ((EditText) step1.findViewById(R.id.card_num_et)).setText("6234567890123456780");
        assertEquals("", text(step1, R.id.bank_name_tv));
        // With no bank named, confirm stays disabled until a bank is picked.
        assertFalse(step1.findViewById(R.id.confirm_tv).isEnabled());
        step1.findViewById(R.id.select_bank_name_ll).performClick();
        Activity pick = Screens.next();
        assertTrue(pick instanceof PickBankActivity);
        ((EditText) pick.findViewById(R.id.search_et)).setText("招商");
        // Idling lets the search filter the list before its rows are read.
        Screens.idle();
        row(pick, R.id.bank_rcv, R.id.name_tv, "招商银行").performClick();
        Screens.idle();
        // Picking a bank closes the picker and hands the bank's name back to step 1.
        assertTrue(pick.isFinishing());
        assertEquals("招商银行", text(step1, R.id.bank_name_tv));
        assertTrue(step1.findViewById(R.id.confirm_tv).isEnabled());

        step1.findViewById(R.id.confirm_tv).performClick();
        Activity step2 = Screens.awaitNext();
        ((EditText) step2.findViewById(R.id.sms_code_et)).setText(server.bindCode(uid).equals("000000") ? "111111" : "000000");
        step2.findViewById(R.id.confirm_tv).performClick();
        waitToast("验证码错误");

        // a new code once the countdown ends
        TextView resend = step2.findViewById(R.id.send_sms_tv);
        // Resend stays disabled while the countdown from the first send runs, and 60000 ms of idle
        // lets that countdown end.
        assertFalse(resend.isEnabled());
        Screens.idleFor(60000);
        assertTrue(resend.isEnabled());
        // Counting calls to the bind endpoint shows that the resend asks the server again, one
        // call per tap.
        long sent = server.calls("pab/bindUnion");
        resend.performClick();
        Screens.waitUntil(() -> !resend.isEnabled());
        assertEquals(sent + 1, server.calls("pab/bindUnion"));
        // The code is read after the resend, so the one the server now holds is the one sent.
        confirmCode(step2, uid);

        Screens.waitUntil(() -> ((RecyclerView) list.findViewById(R.id.card_rcv)).getChildCount() == 2);
        // Rows show the bank and the card's last four digits, here 6780 and 5679.
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("招商银行", "6780", "工商银行", "5679")));
        // A star marks the default card on the server. The first card bound stays the default and
        // the new card is added after it.
        assertEquals(Arrays.asList("*" + ICBC_CARD, "6234567890123456780"), server.cards(uid));
    }

    @Test
    public void setTheDefaultCardThenUnbindIt() {
        String phone = "13800000203";
        long uid = server.createUser(phone, "secret123");
        server.bindCard(uid, "王五", ID, ICBC_CARD, "工商银行");
        server.bindCard(uid, "王五", ID, CCB_CARD, "建设银行");
        Activity wallet = wallet(signIn(phone, "secret123"));
        wallet.findViewById(R.id.bank_card_ll).performClick();
        Activity list = Screens.next();
        Screens.waitUntil(() -> ((RecyclerView) list.findViewById(R.id.card_rcv)).getChildCount() == 2);
        row(list, R.id.card_rcv, R.id.bank_name_tv, "建设银行").performClick();
        Activity detail = Screens.next();
        assertTrue(detail instanceof MyBankDetailActivity);
        assertEquals("5677", text(detail, R.id.card_last4_num_tv));
        // The CCB card was bound second, so the ICBC card is the default at first.
        assertFalse(detail.findViewById(R.id.default_rbtn).isSelected());

        detail.findViewById(R.id.default_rbtn).performClick();
        Screens.waitUntil(() -> detail.findViewById(R.id.default_rbtn).isSelected());
        // On the server the star has moved to the CCB card.
        assertEquals(Arrays.asList(ICBC_CARD, "*" + CCB_CARD), server.cards(uid));

        detail.findViewById(R.id.del_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_tv).performClick();
        waitToast("解绑成功");
        assertFalse(confirm.isShowing());
        assertEquals(Arrays.asList("*" + ICBC_CARD), server.cards(uid));
        Screens.waitUntil(() -> ((RecyclerView) list.findViewById(R.id.card_rcv)).getChildCount() == 1);
        assertTrue(Screens.texts(list).contains("工商银行"));
        // The detail screen closes some time after the success toast, and a second of idle lets
        // that delay pass.
        Screens.idleFor(1000);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void realNameCertificationRefusesAMalformedIdThenCertifies() {
        String phone = "13800000204";
        long uid = server.createUser(phone, "secret123");
        Activity wallet = wallet(signIn(phone, "secret123"));
        // For a user without real-name certification, the bank-card entry leads to certification
        // rather than to the cards.
        wallet.findViewById(R.id.bank_card_ll).performClick();
        Activity cert = Screens.next();
        assertTrue(cert instanceof RealNameCertActivity);
        cert.findViewById(R.id.camera_rule_tv).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("拍照规范", ((TextView) rules.findViewById(R.id.title_tv)).getText().toString());
        rules.findViewById(R.id.confirm_tv).performClick();
        assertFalse(rules.isShowing());

        View next = cert.findViewById(R.id.right_menu_ll);
        ((EditText) cert.findViewById(R.id.name_et)).setText("张三");
        // Next is enabled only when both the name and the ID number are filled in.
        assertFalse(next.isEnabled());
        ((EditText) cert.findViewById(R.id.card_et)).setText("110105194912310021");
        assertTrue(next.isEnabled());
        next.performClick();
        Activity step1 = Screens.next();
        assertEquals("张三", text(step1, R.id.name_tv));
        fillStep1(step1, ICBC_CARD, phone);
        // The malformed number gets through this screen and is refused only when step 1 is
        // confirmed, so the server records no real name.
        waitToast("身份证号码格式错误");
        assertNull(Screens.next());
        assertNull(server.realName(uid));
        step1.findViewById(R.id.left_menu_ll).performClick();
        // Tapping back on step 1 closes it and returns to the certification screen, where the
        // number is corrected.
        assertTrue(step1.isFinishing());

        ((EditText) cert.findViewById(R.id.card_et)).setText(ID);
        sleep(1001); // the click guard drops a second tap on "next" within a second
        next.performClick();
        fillStep1(Screens.next(), ICBC_CARD, phone);
        confirmCode(Screens.awaitNext(), uid);
        // Binding the card completes certification and closes the certification screen too. The
        // server stores the name and the number joined by a space.
        assertTrue(cert.isFinishing());
        assertEquals("张三 " + ID, server.realName(uid));

        // the app knows it now: the bank-card entry opens the cards
        Screens.waitUntil(AccountUtil::isCert);
        wallet.findViewById(R.id.bank_card_ll).performClick();
        assertTrue(Screens.next() instanceof MyBankCardListActivity);
    }

    @Test
    public void withdrawalOffersTheBalancesThenOpensTheWithdrawScreen() {
        String phone = "13800000205";
        long uid = server.createUser(phone, "secret123");
        // In cents: 2000 for WeChat and 300 for the card, 23.00 in all.
        server.setBalance(uid, 2000, 0, 300, 2300);
        Activity wallet = wallet(signIn(phone, "secret123"));
        // Waiting for the exact total rather than any text means the balances are loaded before
        // withdraw is tapped.
        Screens.waitUntil(() -> "23.00".equals(text(wallet, R.id.total_money_tv)));
        wallet.findViewById(R.id.withdraw_tv).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        assertEquals("20.00", ((TextView) choice.findViewById(R.id.wechat_money_tv)).getText().toString());
        assertEquals("3.00", ((TextView) choice.findViewById(R.id.card_money_tv)).getText().toString());

        choice.findViewById(R.id.wechat_ll).performClick();
        // Choosing a source closes the dialog and opens the withdraw screen for that source.
        assertFalse(choice.isShowing());
        Activity withdraw = Screens.next();
        assertTrue(withdraw instanceof WithDrawActivity);
        assertEquals("零钱提现", text(withdraw, R.id.title_tv));
    }
}

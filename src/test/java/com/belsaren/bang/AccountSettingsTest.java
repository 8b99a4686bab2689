/*
 * Drives the account-setting screens against the backend through their real views: setting or
 * changing the login password, rebinding the phone with codes sent to both numbers, and setting or
 * changing the pay password by the old one or by phone code. Helpers type on the keypad, fill
 * fields, submit through the title bar and wait for toasts. A view is clicked a second time only
 * after waitClickGuard. Each test signs in first and checks the server's records as well as the
 * screens.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belsaren.bang.ui.activity.MainActivity;
import com.belsaren.bang.ui.activity.login.PwdLoginActivity;
import com.belsaren.bang.ui.activity.login.SmsLoginStep1Activity;
import com.belsaren.bang.ui.activity.mine.setting.resetloginpwd.ModifyLoginPwdActivity;
import com.belsaren.bang.ui.activity.mine.setting.resetloginpwd.SetLoginPwdActivity;
import com.belsaren.bang.ui.activity.mine.setting.resetphone.SetAccountPhoneStep1Activity;
import com.belsaren.bang.ui.activity.mine.setting.resetphone.SetAccountPhoneStep2Activity;
import com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd.ModifyPayPwdByPhoneStep2Activity;
import com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd.ModifyPayPwdTypeActivity;
import com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd.SetPayPwdStep1Activity;
import com.belsaren.bang.util.AccountUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountSettingsTest extends AppTest {

    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};

    /**
     * Taps the keypad key for each digit, so "135790" taps key1, key3, key5, key7, key9 and key0;
     * a non-digit character indexes outside KEYS and throws ArrayIndexOutOfBoundsException.
     */
    private static void type(Activity screen, String digits) {
        for (char c : digits.toCharArray()) {
            screen.findViewById(KEYS[c - '0']).performClick();
        }
    }

    private static void text(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The title bar's right action, which the screen enables once its input is complete. */
    private static void submit(Activity screen) {
        // Asserting first fails the test when the screen still holds the action disabled, instead
        // of clicking it anyway.
        assertTrue(screen.findViewById(R.id.right_menu_ll).isEnabled());
        screen.findViewById(R.id.right_menu_ll).performClick();
    }

    /** The click guard drops a second click on the same view within a second. */
    private static void waitClickGuard() {
        try {
            // Sleeps 1010 ms of real time, just past the guard's second; an interrupt is rethrown
            // unchecked, so callers need no throws clause.
            Thread.sleep(1010);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void awaitToast(String text) {
        // Compares only the latest toast, so an earlier toast with the same text that is still the
        // latest satisfies it at once.
        Screens.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs up by SMS code, as a user without a login password does; returns the main screen. */
    private Activity smsSignIn(String phone) {
        Activity step1 = Screens.launch(SmsLoginStep1Activity.class);
        text(step1, R.id.phone_et, phone);
        step1.findViewById(R.id.gouxuan_ll).performClick();
        step1.findViewById(R.id.sms_code_rbtn).performClick();
        Activity step2 = Screens.next();
        // The code is read from the server once it has issued one, then typed on the second
        // screen's keypad.
        Screens.waitUntil(() -> server.smsCode(phone) != null);
        type(step2, server.smsCode(phone));
        step2.findViewById(R.id.login_rbtn).performClick();
        Activity main = Screens.awaitNext();
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** Taps a password entry of the main screen once the account's flags are known. */
    private static Activity openPasswordEntry(Activity main, int entry) {
        // The tests then assert whether the set or the modify screen opened, which differs by
        // account, so the tap waits for misc to be loaded.
        Screens.waitUntil(() -> AccountUtil.getAccountInfo().misc != null);
        return open(main, entry);
    }

    @Test
    public void setLoginPasswordSignsOutThenSignsInWithIt() {
        String phone = "13800000131";
        // Signing up by SMS leaves the account without a login password, so the entry opens the
        // set screen rather than the modify one.
        Activity main = smsSignIn(phone);
        long uid = AccountUtil.getUid();
        // Seeing the user online first makes the later wait for going offline meaningful.
        Screens.waitUntil(() -> server.isOnline(uid));

        Activity set = openPasswordEntry(main, R.id.main_login_pwd_tv);
        assertTrue(set instanceof SetLoginPwdActivity);
        text(set, R.id.new_pwd_et, "newpass123");
        text(set, R.id.confirm_pwd_et, "newpass123");
        submit(set);
        awaitToast("登录密码设置成功，请重新登录验证");
        assertFalse(AccountUtil.isLogin());
        assertTrue(set.isFinishing());
        // Setting the password signs the user out: the set screen closes back to the main screen,
        // and the server sees the user go offline.
        assertTrue(Screens.next() instanceof MainActivity);
        Screens.waitUntil(() -> !server.isOnline(uid));

        Screens.idleFor(1000);
        // After a second's idle the password login screen appears, its phone field prefilled with
        // the number grouped 3-4-4.
        Activity login = Screens.next();
        assertTrue(login instanceof PwdLoginActivity);
        assertEquals("138 0000 0131", ((TextView) login.findViewById(R.id.phone_et)).getText().toString());
        text(login, R.id.pwd_et, "newpass123");
        login.findViewById(R.id.gouxuan_ll).performClick();
        login.findViewById(R.id.login_rbtn).performClick();
        assertTrue(Screens.awaitNext() instanceof MainActivity);
        assertTrue(AccountUtil.isLogin());
        Screens.waitUntil(() -> server.isOnline(uid));
    }

    @Test
    public void changeLoginPasswordNeedsTheOldOne() {
        String phone = "13800000132";
        // A user created with a password gets the modify screen, which asks for the old one.
        server.createUser(phone, "oldpass123");
        Activity modify = openPasswordEntry(signIn(phone, "oldpass123"), R.id.main_login_pwd_tv);
        assertTrue(modify instanceof ModifyLoginPwdActivity);
        text(modify, R.id.old_pwd_et, "wrongpass1");
        text(modify, R.id.new_pwd_et, "newpass123");
        text(modify, R.id.confirm_pwd_et, "newpass123");
        submit(modify);
        awaitToast("原密码错误");
        assertTrue(AccountUtil.isLogin());
        // A wrong old password keeps the user signed in and the screen open for another try.
        assertFalse(modify.isFinishing());

        text(modify, R.id.old_pwd_et, "oldpass123");
        // The second submit clicks the same view within a second of the first, so the guard must
        // pass first.
        waitClickGuard();
        submit(modify);
        awaitToast("登录密码修改成功，请重新登录验证");
        assertFalse(AccountUtil.isLogin());
        assertTrue(modify.isFinishing());
        assertTrue(Screens.next() instanceof MainActivity);

        signIn(phone, "newpass123");
    }

    @Test
    public void changePhoneWithCodesToTheOldAndTheNewNumberThenResetThePayPasswordByTheNewOne() {
        String phone = "13800000133";
        String newPhone = "13900000133";
        long uid = server.createUser(phone, "secret123");
        // Certification and a pay password are set directly on the server, so the pay password
        // entry later offers the choice screen.
        server.certify(phone, "张三", "11010519491231002X");
        server.setPayPassword(uid, "135790");
        Activity main = signIn(phone, "secret123");
        Activity step1 = open(main, R.id.main_phone_tv);
        assertTrue(step1 instanceof SetAccountPhoneStep1Activity);
        // Ten digits, one short of a phone number, are refused before any code is sent.
        text(step1, R.id.phone_et, "1380000013");
        step1.findViewById(R.id.send_sms_tv).performClick();
        awaitToast("手机号码不正确");
        waitClickGuard();
        text(step1, R.id.phone_et, phone);
        step1.findViewById(R.id.send_sms_tv).performClick();
        awaitToast("验证码已发送到您的手机");
        TextView send = step1.findViewById(R.id.send_sms_tv);
        assertFalse(send.isEnabled());
        // During the countdown the button is disabled and shows the seconds left, such as
        // "59s·重新获取"; on failure the assertion message carries the actual text.
        assertTrue(send.getText().toString(), send.getText().toString().matches("\\d+s·重新获取"));
        text(step1, R.id.sms_code_et, server.smsCode(phone));
        submit(step1);

        Activity step2 = Screens.awaitNext();
        assertTrue(step2 instanceof SetAccountPhoneStep2Activity);
        text(step2, R.id.phone_et, newPhone);
        step2.findViewById(R.id.send_sms_tv).performClick();
        Screens.waitUntil(() -> !step2.findViewById(R.id.send_sms_tv).isEnabled());
        // Picks whichever of two six-digit codes differs from the issued one, so the code entered
        // is always wrong.
        text(step2, R.id.sms_code_et, server.smsCode(newPhone).equals("000000") ? "111111" : "000000");
        submit(step2);
        awaitToast("验证码错误");
        assertEquals(phone, server.phone(uid));

        text(step2, R.id.sms_code_et, server.smsCode(newPhone));
        waitClickGuard();
        submit(step2);
        awaitToast("新手机号绑定成功");
        assertEquals(newPhone, server.phone(uid));
        // On success the first step closes at once and the second only after about 800 ms of idle
        // time.
        assertTrue(step1.isFinishing());
        Screens.idleFor(800);
        assertTrue(step2.isFinishing());

        // the pay password's reset by phone goes to the new number
        Activity choice = openPasswordEntry(main, R.id.main_pay_pwd_tv);
        choice.findViewById(R.id.set_by_phone_ll).performClick();
        Activity phone1 = Screens.next();
        // The masked number shows the new phone's first three and last four digits, proving the
        // reset goes to the rebound number.
        assertEquals("139 **** 0133", ((TextView) phone1.findViewById(R.id.phone_tv)).getText().toString());
        Screens.waitUntil(() -> server.smsCode(newPhone) != null);
        text(phone1, R.id.sms_code_et, server.smsCode(newPhone));
        submit(phone1);
        assertTrue(Screens.awaitNext() instanceof ModifyPayPwdByPhoneStep2Activity);
    }

    @Test
    public void setPayPasswordThenChangeItByTheOldOneAndByPhoneCode() {
        String phone = "13800000134";
        long uid = server.createUser(phone, "secret123");
        server.certify(phone, "张三", "11010519491231002X");
        Activity main = signIn(phone, "secret123");

        // set: entered twice, a mismatch is refused
        Activity set1 = openPasswordEntry(main, R.id.main_pay_pwd_tv);
        assertTrue(set1 instanceof SetPayPwdStep1Activity);
        type(set1, "135790");
        submit(set1);
        Activity set2 = Screens.next();
        type(set2, "135791");
        submit(set2);
        // The mismatch toast is read right after the click without waiting, so the screen must
        // show it during the click.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // Deleting the last digit and typing 0 turns 135791 back into 135790, which matches the
        // first entry.
        set2.findViewById(R.id.del).performClick();
        type(set2, "0");
        waitClickGuard();
        submit(set2);
        awaitToast("支付密码设置成功");
        assertTrue(set1.isFinishing());
        assertTrue(server.isPayPassword(uid, "135790"));

        // change by the old one: old, new, new again
        Screens.waitUntil(() -> AccountUtil.getAccountInfo().misc.is_set_pay_pwd);
        Activity choice = open(main, R.id.main_pay_pwd_tv);
        assertTrue(choice instanceof ModifyPayPwdTypeActivity);
        choice.findViewById(R.id.set_by_pwd_ll).performClick();
        Activity old1 = Screens.next();
        type(old1, "135790");
        submit(old1);
        Activity old2 = Screens.awaitNext();
        type(old2, "246801");
        submit(old2);
        Activity old3 = Screens.next();
        type(old3, "246801");
        submit(old3);
        awaitToast("支付密码修改成功");
        assertTrue(choice.isFinishing() && old1.isFinishing() && old2.isFinishing());
        assertTrue(server.isPayPassword(uid, "246801"));

        // change by phone code: the code, the certificate number, then the new one twice
        waitClickGuard();
        choice = open(main, R.id.main_pay_pwd_tv);
        choice.findViewById(R.id.set_by_phone_ll).performClick();
        Activity phone1 = Screens.next();
        assertEquals("138 **** 0134", ((TextView) phone1.findViewById(R.id.phone_tv)).getText().toString());
        // No send button is tapped, so the code waited for is one requested without a tap.
        Screens.waitUntil(() -> server.smsCode(phone) != null);
        text(phone1, R.id.sms_code_et, server.smsCode(phone));
        submit(phone1);
        Activity phone2 = Screens.awaitNext();
        assertTrue(phone2 instanceof ModifyPayPwdByPhoneStep2Activity);
        assertEquals("张三", ((TextView) phone2.findViewById(R.id.cert_name_tv)).getText().toString());
        // Six digits that are not the end of the certified number are refused.
        text(phone2, R.id.cert_num_et, "123456");
        submit(phone2);
        awaitToast("身份证号码错误");
        // The last six characters of the certified number, with the final letter in lower case,
        // are expected to pass.
        text(phone2, R.id.cert_num_et, "31002x");
        waitClickGuard();
        submit(phone2);
        Activity new1 = Screens.awaitNext();
        type(new1, "112233");
        submit(new1);
        Activity new2 = Screens.next();
        type(new2, "112233");
        submit(new2);
        awaitToast("支付密码设置成功");
        assertTrue(phone1.isFinishing() && phone2.isFinishing() && new1.isFinishing());
        assertTrue(server.isPayPassword(uid, "112233"));
    }

    @Test
    public void changingThePayPasswordByPhoneNeedsCertification() {
        String phone = "13800000135";
        long uid = server.createUser(phone, "secret123");
        Activity main = signIn(phone, "secret123");
        Activity set1 = openPasswordEntry(main, R.id.main_pay_pwd_tv);
        type(set1, "135790");
        submit(set1);
        Activity set2 = Screens.next();
        type(set2, "135790");
        submit(set2);
        awaitToast("支付密码设置成功");
        assertTrue(server.isPayPassword(uid, "135790"));

        Screens.waitUntil(() -> AccountUtil.getAccountInfo().misc.is_set_pay_pwd);
        waitClickGuard();
        Activity choice = open(main, R.id.main_pay_pwd_tv);
        choice.findViewById(R.id.set_by_phone_ll).performClick();
        // An uncertified user who has a pay password is refused the by-phone way at once, and no
        // screen opens.
        assertEquals("尚未实名认证，不能使用手机与身份验证方式修改", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.next());
    }
}

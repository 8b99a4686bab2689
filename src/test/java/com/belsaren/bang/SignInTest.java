/*
 * Sign-in tests driven through the app's screens: SMS code entry on the screen's own keypad,
 * password entry with its input checks, a session ended on another device, and a start while
 * already signed in. codeScreen and type are the shared steps of the SMS path. Server-side effects
 * are read back through server, such as the SMS code, login call counts and online state. Each
 * test uses its own fixed phone number.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belsaren.bang.ui.activity.MainActivity;
import com.belsaren.bang.ui.activity.SplashActivity;
import com.belsaren.bang.ui.activity.login.LoginTypeActivity;
import com.belsaren.bang.ui.activity.login.PwdLoginActivity;
import com.belsaren.bang.ui.activity.login.SmsLoginStep1Activity;
import com.belsaren.bang.ui.activity.login.SmsLoginStep2Activity;
import com.belsaren.bang.util.AccountUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    /**
     * Walks from the sign-in choice to the code entry screen: enters the phone, taps gouxuan_ll,
     * then asks for a code. Returns only after the sent toast shows, which means the server has
     * answered.
     */
    private Activity codeScreen(String phone) {
        Activity choice = Screens.launch(LoginTypeActivity.class);
        choice.findViewById(R.id.phone_login).performClick();
        Activity step1 = Screens.next();
        assertTrue(step1 instanceof SmsLoginStep1Activity);
        ((EditText) step1.findViewById(R.id.phone_et)).setText(phone);
        step1.findViewById(R.id.gouxuan_ll).performClick();
        step1.findViewById(R.id.sms_code_rbtn).performClick();
        Activity step2 = Screens.next();
        assertTrue(step2 instanceof SmsLoginStep2Activity);
        Screens.waitUntil(() -> "验证码已发送到您的手机".equals(ShadowToast.getTextOfLatestToast()));
        return step2;
    }

    private void type(Activity step2, String code) {
        for (char c : code.toCharArray()) {
            // Digit keys are looked up by the resource names key0 to key9, so the code may contain
            // only digits. Each digit is tapped once, in order.
            step2.findViewById(step2.getResources().getIdentifier("key" + c, "id", step2.getPackageName())).performClick();
        }
        step2.findViewById(R.id.et_1).performClick(); // the click guard drops a second click on the same button
        // Login is tapped last, after all digits and the tap on et_1.
        step2.findViewById(R.id.login_rbtn).performClick();
    }

    @Test
    public void smsSignInWithTheServersCodeOpensTheMainScreen() {
        String phone = "13800000001";
        Activity step2 = codeScreen(phone);
        assertEquals("+86 138****0001", ((TextView) step2.findViewById(R.id.phone_tv)).getText().toString());
        assertEquals(View.VISIBLE, step2.findViewById(R.id.keyboard_ll).getVisibility());

        String code = server.smsCode(phone);
        // Makes the typed code always differ from the real one: a real code of 000000 is answered
        // with 111111, any other code with 000000.
        type(step2, code.equals("000000") ? "111111" : "000000");
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountUtil.isLogin());
        // Six deletes clear the six wrong digits before the real code is typed.
        for (int i = 0; i < 6; i++) {
            step2.findViewById(R.id.del).performClick();
        }

        type(step2, code);
        Activity main = Screens.awaitNext();
        assertTrue(main instanceof MainActivity);
        assertTrue(AccountUtil.isLogin());
        long uid = AccountUtil.getUid();
        assertNotEquals(0, uid);
        // The nickname reaches the account after the main screen opens, so it is polled against
        // the server's value.
        Screens.waitUntil(() -> server.nickname(uid).equals(AccountUtil.getUserNick()));
    }

    @Test
    public void passwordSignInChecksInputThenSignsIn() {
        String phone = "13800000002";
        server.createUser(phone, "secret123");
        Activity login = Screens.launch(PwdLoginActivity.class);
        TextView tip = login.findViewById(R.id.tip_tv);
        EditText phoneEt = login.findViewById(R.id.phone_et);
        EditText pwdEt = login.findViewById(R.id.pwd_et);
        login.findViewById(R.id.gouxuan_ll).performClick();
        // Counts login calls first. The three invalid inputs below must not reach the server, and
        // the count is compared after idle so any request they posted would have run.
        long before = server.calls("passport/login");

        login.findViewById(R.id.login_rbtn).performClick();
        assertEquals("手机号码不能为空", tip.getText().toString());
        // Seven digits: the number is refused as invalid.
        phoneEt.setText("1380000");
        // Tapping another button between login taps, as type does with et_1, keeps the next login
        // tap from being dropped as a repeat.
        login.findViewById(R.id.hide_pwd_rbtn).performClick();
        login.findViewById(R.id.login_rbtn).performClick();
        assertEquals("无效手机号码", tip.getText().toString());
        phoneEt.setText(phone);
        login.findViewById(R.id.hide_pwd_rbtn).performClick();
        login.findViewById(R.id.login_rbtn).performClick();
        assertEquals("密码不能为空", tip.getText().toString());
        Screens.idle();
        assertEquals(before, server.calls("passport/login"));

        pwdEt.setText("wrong-pass");
        login.findViewById(R.id.hide_pwd_rbtn).performClick();
        login.findViewById(R.id.login_rbtn).performClick();
        Screens.waitUntil(() -> "账号或密码错误".equals(tip.getText().toString()));
        // A wrong password starts no screen and leaves the account signed out.
        assertNull(Screens.next());
        assertFalse(AccountUtil.isLogin());

        pwdEt.setText("secret123");
        login.findViewById(R.id.hide_pwd_rbtn).performClick();
        login.findViewById(R.id.login_rbtn).performClick();
        assertTrue(Screens.awaitNext() instanceof MainActivity);
        assertTrue(AccountUtil.isLogin());
    }

    @Test
    public void sessionEndedElsewhereSignsOutToTheSignInChoice() throws InterruptedException {
        String phone = "13800000003";
        long uid = server.createUser(phone, "secret123");
        Activity main = signIn(phone, "secret123");
        // Waits until the nickname has loaded and the server sees the user online, so going
        // offline can be observed later.
        Screens.waitUntil(() -> !AccountUtil.getUserNick().isEmpty() && server.isOnline(uid));

        // the recommended tab asks for my tags, then for the tasks: both are refused
        server.signInElsewhere(phone);
        // Counts recommend calls before the tab switch, so the wait below sees the refused request
        // being made.
        long asked = server.calls("user/task/recommend");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0);
        // The third child of the tab bar inside main_tab opens the recommended tab.
        tabs.getChildAt(2).performClick();
        Screens.waitUntil(() -> server.calls("user/task/recommend") > asked);
        Activity next = Screens.awaitNext();
        assertTrue(next instanceof LoginTypeActivity);
        assertFalse(AccountUtil.isLogin());
        Screens.waitUntil(() -> !server.isOnline(uid));
        Thread.sleep(300); // the tasks' answer, refused too, signs out once more
        Screens.idle();
    }

    @Test
    public void signedInUserStartsIntoTheMainScreen() {
        String phone = "13800000004";
        server.createUser(phone, "secret123");
        signIn(phone, "secret123");

        // Because sign-in already stored the account, the splash screen opens the main screen once
        // 2100 ms of looper time have passed.
        Screens.launch(SplashActivity.class);
        Screens.idleFor(2100);
        assertTrue(Screens.next() instanceof MainActivity);
    }
}

/*
 * Runs on Robolectric directly rather than through AppTest, so there is no server and no sign-in.
 * The tests check the application's start-up results (the DAO session and the version name), the
 * splash screen's timed move to the sign-in choice, and the two agreement links on that screen.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.db.manager.DaoManager;
import com.belsaren.bang.ui.activity.SplashActivity;
import com.belsaren.bang.ui.activity.WebviewActivity;
import com.belsaren.bang.ui.activity.login.LoginTypeActivity;
import com.belsaren.bang.util.RunEnvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startInitsTheAppThenSplashShowsVersionAndOpensSignInChoice() {
        // MyApplication.onCreate ran: the DAO session works on the real database
        ChatPeer peer = new ChatPeer();
        // A peer written through RunEnvUtil's DAO and read back by uid 7 through DaoManager's
        // session shows both reach the same database.
        peer.setUid(7L);
        peer.setCurrent_uid(1L);
        peer.setNickname("n");
        RunEnvUtil.peerDao.insertOrReplace(peer);
        assertEquals("n", DaoManager.getInstance().getDaoSession().getChatPeerDao().load(7L).nickname);
        assertEquals("1.0.0", RunEnvUtil.sAppVersionName);

        Activity splash = Screens.launch(SplashActivity.class);
        assertEquals("1.0.0", ((TextView) splash.findViewById(R.id.version_tv)).getText().toString());
        // The splash move lands between 1900 and 2100 ms of looper time. Nothing is started at
        // 1900 ms, and 200 ms later the next screen is queued and the splash is finishing.
        Screens.idleFor(1900);
        assertNull(Screens.next());
        Screens.idleFor(200);
        assertTrue(splash.isFinishing());
        Activity next = Screens.next();
        assertTrue(next instanceof LoginTypeActivity);
    }

    @Test
    public void agreementLinkOpensTheWebScreenWithItsTitleAndAddress() {
        Activity loginType = Screens.launch(LoginTypeActivity.class);
        loginType.findViewById(R.id.agreement_tv).performClick();
        Activity web = Screens.next();
        assertTrue(web instanceof WebviewActivity);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL is passed as the message so a failure shows the actual address. Only the prefix
        // is checked because the uin value follows it.
        assertTrue(url, url.startsWith("https://cdn.sample-app.example/h5/user_agreement.html?uin="));

        // The second link on the same choice screen. Its title alone tells it apart.
        loginType.findViewById(R.id.secret_tv).performClick();
        web = Screens.next();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
    }
}

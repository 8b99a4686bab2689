/*
 * Base class for the Robolectric tests against Backend. Before each test it starts the app's
 * process and points the HTTP and long-link settings at the server; after each test it ends the
 * process. Subclasses use server to prepare and check data, and use the helpers to sign in, open
 * main-screen entries and reach a peer's card through a group chat.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belsaren.bang.constant.UrlConstant;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.bang.ui.activity.MainActivity;
import com.belsaren.bang.ui.activity.chat.group.GroupChatActivity;
import com.belsaren.bang.ui.activity.otherpage.OtherSingleProtagActivity;
import com.belsaren.bang.ui.activity.login.PwdLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * Tests of the app against the backend stand-in: the settings point the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend server;

    @Before
    public void pointAppAtServer() {
        // The settings are written after the process starts and before any screen is launched.
        Screens.startProcess();
        server = Backend.get();
        UrlConstant.BASE_URL = server.baseUrl();
        // RetrofitFactory keeps a base URL of its own, so it is pointed at the server as well.
        RetrofitFactory.BASE_URL = server.baseUrl();
        UrlConstant.MARS_LONG_LINK_HOST = "127.0.0.1";
        UrlConstant.MARS_LONG_LINK_PORT = server.longLinkPort();
        // The Mars service is provided only after its host and port are set.
        Screens.provideMarsService();
    }

    /** The app's process ends with each test (its long link closes). */
    @After
    public void endProcess() {
        Screens.endProcess();
    }

    /** Signs in through the password screen as a user would; returns the main screen. */
    protected Activity signIn(String phone, String password) {
        Activity login = Screens.launch(PwdLoginActivity.class);
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(password);
        // gouxuan_ll is clicked before login_rbtn, as in every sign-in in these tests.
        login.findViewById(R.id.gouxuan_ll).performClick();
        login.findViewById(R.id.login_rbtn).performClick();
        Activity main = Screens.awaitNext();
        assertTrue("after sign-in: " + main, main instanceof MainActivity);
        return main;
    }

    /** Taps an entry of the main screen's row under its tabs; returns the screen it opens. */
    protected static Activity open(Activity main, int entry) {
        main.findViewById(entry).performClick();
        return Screens.next();
    }

    /** The peer writes in the task's group chat; tapping their avatar there opens their tag card. */
    protected Activity openPeerCard(Activity main, long task, long peer, String text) {
        GroupChatActivity.goGroupChat(main, task);
        Activity chat = Screens.next();
        RecyclerView msgs = chat.findViewById(R.id.msg_rcv);
        Screens.waitUntil(() -> msgs.getAdapter() != null);
        // The message is sent only after the chat's adapter exists, so its row can appear in the
        // list.
        server.sendGroupText(peer, task, text);
        Screens.waitUntil(() -> Screens.rows(msgs).stream().anyMatch(r -> Screens.texts(r).contains(text)));
        for (View row : Screens.rows(msgs)) {
            if (Screens.texts(row).contains(text)) {
                // Every row holding the text is tapped, so the text should be unique in the chat.
                row.findViewById(R.id.group_chat_peer_txt_header_ll).performClick();
            }
        }
        Activity card = Screens.next();
        assertTrue(card instanceof OtherSingleProtagActivity);
        return card;
    }
}

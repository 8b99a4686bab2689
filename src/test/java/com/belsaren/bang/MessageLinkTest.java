/*
 * Checks the app's long-lived message link against the test server: authentication after sign-in,
 * refusal when the session is taken elsewhere, syncing of waiting messages with acknowledgement,
 * and storing of pushed messages. Every EventMsg posted on the RxBus is recorded in events, and
 * tests wait on their codes or on rows in the local message table. Screens.endProcess between
 * phases stands for the app starting again, so the later phase works only from what was stored.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatMessageDao;
import com.belsaren.bang.db.LastAckMsg;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.ui.activity.MainActivity;
import com.belsaren.bang.ui.activity.login.LoginTypeActivity;
import com.belsaren.bang.ui.activity.login.PwdLoginActivity;
import com.belsaren.bang.util.RunEnvUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageLinkTest extends AppTest {

    /**
     * The bus may deliver on another thread while the test streams over the list; a copy-on-write
     * list lets both go on without a ConcurrentModificationException.
     */
    private final List<EventMsg> events = new CopyOnWriteArrayList<>();

    @Before
    public void recordEvents() {
        // Subscribed before each test so that no event raised during sign-in is missed.
        RxBus.getDefault().toObservable(EventMsg.class).subscribe(e -> events.add((EventMsg) e));
    }

    private boolean posted(int code) {
        return events.stream().anyMatch(e -> e.msgCode == code);
    }

    /**
     * Returns every stored row with that id, so its size shows whether a message was stored more
     * than once.
     */
    private List<ChatMessage> stored(long id) {
        return RunEnvUtil.msgDao.queryBuilder().where(ChatMessageDao.Properties.Id.eq(id)).list();
    }

    @Test
    public void signedInAppAuthenticatesOnTheLinkAndARevokedTokenIsRefused() {
        String phone = "13800000011";
        long uid = server.createUser(phone, "secret123");
        signIn(phone, "secret123");
        Screens.waitUntil(() -> posted(100031));
        assertTrue(server.isOnline(uid));

        // signed in again elsewhere before the link identifies
        Screens.endProcess();
        // Cleared so that events from the first session cannot satisfy the waits below.
        events.clear();
        Activity login = Screens.launch(PwdLoginActivity.class);
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd_et)).setText("secret123");
        login.findViewById(R.id.gouxuan_ll).performClick();
        login.findViewById(R.id.login_rbtn).performClick();
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // the profile request made at sign-in has its answer before the session ends elsewhere
        Screens.waitUntil(() -> !com.belsaren.bang.util.AccountUtil.getUserNick().isEmpty());
        server.signInElsewhere(phone);
        assertTrue(Screens.next() instanceof MainActivity);
        Screens.waitUntil(() -> posted(100032));
        // The refusal event carries the same text that is shown as the toast.
        EventMsg fail = events.stream().filter(e -> e.msgCode == 100032).findFirst().get();
        assertEquals("账号已在其他设备登录", fail.msgObj);
        assertEquals("账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        // the main screen's version check is answered "signed in elsewhere": the app signs out
        Screens.waitUntil(() -> posted(100028));
        assertTrue(Screens.next() instanceof LoginTypeActivity);
    }

    @Test
    public void waitingMessagesAreSyncedStoredAckedAndTheNextSyncStartsAfterThem() {
        String phone = "13800000012";
        long uid = server.createUser(phone, "secret123");
        long first = server.postSystemMessage(uid, "first");
        long second = server.postSystemMessage(uid, "second");

        signIn(phone, "secret123");
        // Acknowledgement is awaited at the later of the two ids, and the LastAckMsg stored under
        // the uid must hold that same id.
        Screens.waitUntil(() -> server.lastAck(uid) == second);
        Screens.waitUntil(() -> !stored(second).isEmpty());
        assertEquals("first", stored(first).get(0).content);
        assertEquals(1, stored(second).size());
        LastAckMsg lastAck = RunEnvUtil.lastAckMsgDao.load(uid);
        assertEquals(second, lastAck.message_id);

        // the app starts again: the new link syncs only what came after the last ack
        Screens.endProcess();
        long third = server.postSystemMessage(uid, "third");
        Screens.launch(MainActivity.class);
        Screens.waitUntil(() -> server.lastAck(uid) == third);
        // Two syncs were made: the first session from 0 and the relaunch from the acked second id,
        // so first is not fetched again and stays stored once.
        assertEquals(Arrays.asList(0L, second), server.syncOffsets(uid));
        assertEquals(1, stored(first).size());
    }

    @Test
    public void aPushedMessageIsStoredOnceAndPosted() {
        String phone = "13800000013";
        long uid = server.createUser(phone, "secret123");
        signIn(phone, "secret123");
        Screens.waitUntil(() -> server.isOnline(uid));
        events.clear();

        long id = server.postSystemMessage(uid, "pushed");
        // Both the stored row and the 100005 event are awaited, since they happen separately.
        Screens.waitUntil(() -> !stored(id).isEmpty() && posted(100005));
        assertEquals("pushed", stored(id).get(0).content);
        Screens.waitUntil(() -> server.lastAck(uid) == id);

        // The same id is pushed again and a new message follows; waiting for the new one before
        // counting gives the repeat its turn, after which the id must still be stored only once.
        server.pushAgain(uid, id);
        long other = server.postSystemMessage(uid, "after");
        Screens.waitUntil(() -> !stored(other).isEmpty());
        assertEquals(1, stored(id).size());
        assertNotNull(RunEnvUtil.msgDao.load(id));
    }
}

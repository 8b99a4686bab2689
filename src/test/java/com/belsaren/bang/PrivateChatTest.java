/*
 * End-to-end tests of one-to-one chat, run against the server object inherited from AppTest. Each
 * test seeds users, tasks and tags on that server, signs in through the UI, and waits for the
 * server to report the user online or for the local conversation table to fill before touching
 * screens. shown() flattens chat rows into one string for order checks. rows() forces a ListView
 * to lay out so its children exist. privateConversations() counts stored conversations to tell
 * when sync after sign-in is done.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.ui.activity.chat.group.GroupChatActivity;
import com.belsaren.bang.ui.activity.chat.personal.PersonalChatActivity;
import com.belsaren.bang.ui.activity.contact.ContactBookActivity;
import com.belsaren.bang.ui.activity.otherpage.OtherSingleProtagActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.RunEnvUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class PrivateChatTest extends AppTest {

    /**
     * Row texts are joined with "|" in row order, so comparing indexOf positions in the result
     * compares display order.
     */
    private static String shown(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_msg_rcv);
        return Screens.rows(list).stream().flatMap(v -> Screens.texts(v).stream()).collect(Collectors.joining("|"));
    }

    /**
     * A ListView creates child views only after measure and layout. A width of 1080 and the given
     * height decide how many rows exist: 2000 fits every contact, while 100 keeps only a few,
     * which makes getFirstVisiblePosition meaningful.
     */
    private static List<View> rows(ListView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Counts local conversation rows owned by the signed-in uid with type 1 and a non-null remark.
     */
    private static int privateConversations() {
        return RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                ChatConversationDao.Properties.Type.eq(1), ChatConversationDao.Properties.Remark.isNotNull()).list().size();
    }

    @Test
    public void aTextSentFromAnotherUsersTagPageReachesThemAndTheChatKeepsTheOrder() {
        long me = server.createUser("13700110001", "secret123");
        long other = server.createUser("13700110002", "secret123");
        long task = server.createTask(me, "搬冰箱", "40");
        // The other user takes the task, which gives them a place in its chat to post from.
        server.takeTask(task, other);
        Activity main = signIn("13700110001", "secret123");
        Screens.waitUntil(() -> server.isOnline(me));

        // the sender's avatar in the task chat -> their tag page -> a private chat
        Activity card = openPeerCard(main, task, other, "我到楼下了");
        card.findViewById(R.id.personal_chat_tv).performClick();
        Activity chat = Screens.awaitNext();
        assertTrue(chat instanceof PersonalChatActivity);
        TextView title = chat.findViewById(R.id.title_tv);
        // The title fills in later with the peer's nickname. Waiting for it ensures the chat is
        // loaded before anything is sent.
        Screens.waitUntil(() -> server.nickname(other).equals(title.getText().toString()));

        ((EditText) chat.findViewById(R.id.content_et)).setText("我马上下来");
        chat.findViewById(R.id.send_tv).performClick();
        // The new message is already in the list before the server has confirmed it.
        assertTrue(shown(chat).contains("我马上下来"));
        // The inbox match requires conversation type 1, message type 1, the sender's id as a
        // string, and the content.
        Screens.waitUntil(() -> server.inbox(other).stream().anyMatch(m -> m.getConvType() == 1 && m.getType() == 1
                && m.getFrom().equals(String.valueOf(me)) && m.getContent().contains("我马上下来")));
        // Once the send spinner is gone the send has finished, so the reply below is timed after
        // it.
        Screens.waitUntil(() -> !chat.findViewById(R.id.send_status_pb).isShown());

        // times are kept in seconds: the reply comes a second later
        long sent = System.currentTimeMillis() / 1000;
        // Waiting for the seconds value to change gives the reply a strictly later timestamp. If
        // the two timestamps tied, the order check at reopening would not be decided by send
        // order.
        Screens.waitUntil(() -> System.currentTimeMillis() / 1000 > sent);
        server.sendPrivateText(other, me, "好的");
        Screens.waitUntil(() -> shown(chat).contains("好的"));

        // opened again, the chat shows its messages in the order they were sent; their avatar opens
        // their tag page
        PersonalChatActivity.goPersonalChat(main, other);
        Activity again = Screens.next();
        Screens.waitUntil(() -> shown(again).contains("好的"));
        assertTrue(shown(again).indexOf("我马上下来") < shown(again).indexOf("好的"));
        // Every peer avatar row is clicked; Screens.next() then checks the screen that was
        // started.
        for (View r : Screens.rows(again.findViewById(R.id.chat_msg_rcv))) {
            if (r.findViewById(R.id.peer_header_iv) != null) {
                r.findViewById(R.id.peer_header_iv).performClick();
            }
        }
        assertTrue(Screens.next() instanceof OtherSingleProtagActivity);
    }

    @Test
    public void anInvitationFromTheTaskChatReachesTheUserAndItsCardOpensTheTask() {
        long owner = server.createUser("13700110011", "secret123");
        long invitee = server.createUser("13700110012", "secret123");
        // The invitee gets a tag titled like the task before the owner opens the task chat.
        server.addProTag(invitee, "修钢琴", "调音、修琴键");
        long task = server.createTask(owner, "修钢琴", "300");
        Activity main = signIn("13700110011", "secret123");
        Screens.waitUntil(() -> server.isOnline(owner));

        // the owner's task chat recommends the invitee
        GroupChatActivity.goGroupChat(main, task);
        Activity group = Screens.next();
        RecyclerView msgs = group.findViewById(R.id.msg_rcv);
        Screens.waitUntil(() -> msgs.getAdapter() != null && msgs.getAdapter().getItemCount() > 0);
        View invite = null;
        // Searches the receiver lists nested in each message row for the invitee's nickname. If no
        // row matches, invite stays null and the click below throws, failing the test.
        for (View row : Screens.rows(msgs)) {
            RecyclerView receivers = row.findViewById(R.id.receiver_rcv);
            for (int i = 0; receivers != null && i < receivers.getChildCount(); i++) {
                if (Screens.texts(receivers.getChildAt(i)).contains(server.nickname(invitee))) {
                    invite = receivers.getChildAt(i).findViewById(R.id.invite_ll);
                }
            }
        }
        invite.performClick();
        Screens.waitUntil(() -> "邀请发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The invitation is a type 1004 message whose content carries the task id as a "task_id"
        // JSON field.
        assertTrue(server.inbox(invitee).stream().anyMatch(m -> m.getConvType() == 1 && m.getType() == 1004
                && m.getFrom().equals(String.valueOf(owner)) && m.getContent().contains("\"task_id\":" + task)));

        // the invitee finds the owner in the contacts and opens the card in their chat
        Screens.endProcess();
        main = signIn("13700110012", "secret123");
        Screens.waitUntil(() -> privateConversations() == 1);
        Activity book = open(main, R.id.main_contact_tv);
        // The contact book reuses the listview_all_city id for its list.
        ListView contacts = book.findViewById(R.id.listview_all_city);
        View row = rows(contacts, 2000).get(0);
        contacts.performItemClick(row, 0, 0);
        Activity chat = Screens.next();
        assertTrue(chat instanceof PersonalChatActivity);
        String card = server.nickname(owner) + " 邀请你加入【 修钢琴 】的任务群";
        Screens.waitUntil(() -> shown(chat).contains(card));

        // The join control is clicked on every row that has one.
        for (View r : Screens.rows(chat.findViewById(R.id.chat_msg_rcv))) {
            if (r.findViewById(R.id.join_task_ll) != null) {
                r.findViewById(R.id.join_task_ll).performClick();
            }
        }
        Screens.waitUntil(() -> "加入请求发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server lists the invitee as a member once the join toast appears, and the task chat
        // opens while the personal chat finishes.
        assertTrue(server.members(task).contains(invitee));
        Activity taskChat = Screens.awaitNext();
        assertTrue(taskChat instanceof GroupChatActivity);
        assertTrue(chat.isFinishing());
        Screens.waitUntil(() -> Screens.texts(taskChat).contains("修钢琴"));
    }

    @Test
    public void contactsListThePeopleIHaveChattedWithByLetter() {
        long me = server.createUser("13700110021", "secret123");
        String[] names = {"张师傅", "Lucy", "李阿姨"};
        for (int i = 0; i < names.length; i++) {
            // Senders get the numbers 13700110022 to 13700110024 by appending 2 + i to the prefix.
            long uid = server.createUser("1370011002" + (2 + i), "secret123");
            server.rename(uid, names[i]);
            server.sendPrivateText(uid, me, "你好");
        }
        Activity main = signIn("13700110021", "secret123");
        Screens.waitUntil(() -> privateConversations() == 3);

        Activity book = open(main, R.id.main_contact_tv);
        assertTrue(book instanceof ContactBookActivity);
        assertTrue(Screens.texts(book).containsAll(Arrays.asList("个人联系人", "企业联系人")));
        ListView contacts = book.findViewById(R.id.listview_all_city);
        List<String> texts = rows(contacts, 2000).stream().flatMap(v -> Screens.texts(v).stream()).collect(Collectors.toList());
        // Each letter header is followed by its contacts. Lucy and 李阿姨 share the L group and 张师傅
        // sits under Z, so Latin and Chinese names are grouped by the same initials.
        assertEquals(Arrays.asList("L", "Lucy", "李阿姨", "Z", "张师傅"), texts);

        // touching Z on the letter bar brings its contacts to the top
        View bar = book.findViewById(R.id.side_letter_bar);
        // The bar is laid out 24 by 260. With 26 slots of 10 px each, y = 255 lands in slot 25,
        // which is Z.
        bar.measure(View.MeasureSpec.makeMeasureSpec(24, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(260, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 24, 260);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 255, 0));
        // Laying the list out again at height 100 applies the jump, and the Z group is expected to
        // start at adapter position 2.
        rows(contacts, 100);
        assertEquals(2, contacts.getFirstVisiblePosition());
    }
}

/*
 * Exercises the task group chat end to end: a signed-in user works the screens while the test
 * server plays the other members by creating users, tasks, offers and messages and by reporting
 * what each user received. Most tests follow one order: seed state on the server, sign in, wait
 * until the server sees the user online, open the chat for the task, act on a row or button, then
 * check the toast, the server's task fields and the message types delivered to the other member.
 * The main field links the steps, since openChat and payScreen launch from the signed-in main
 * activity.
 */
package com.belsaren.bang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.ChatMessageDao;
import com.belsaren.bang.ui.activity.chat.group.GroupChatActivity;
import com.belsaren.bang.ui.activity.chat.group.GroupChatConverListActivity;
import com.belsaren.bang.ui.activity.chat.group.GroupConverSettingActivity;
import com.belsaren.bang.ui.activity.chat.group.GroupMemberListActivity;
import com.belsaren.bang.ui.activity.chat.system.SystemMsgListActivity;
import com.belsaren.bang.ui.activity.task.TaskEvaluateActivity;
import com.belsaren.bang.ui.activity.task.TaskPayActivity;
import com.belsaren.bang.util.RunEnvUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import protocol.MarsMsgInfo;

public class GroupChatTest extends AppTest {

    private long owner;
    private long taker;
    private String ownerPhone;
    private String takerPhone;
    /**
     * Assigned by each test when it signs in; openChat and payScreen launch from it, so it must be
     * set before they are called.
     */
    private Activity main;

    @Before
    public void users() {
        // Eight digits from the nanosecond clock give numbers that change between runs, and owner
        // and taker share them under different prefixes: a stamp of 00001234 yields 13500001234
        // and 13400001234.
        String stamp = String.format("%08d", System.nanoTime() % 100000000);
        ownerPhone = "135" + stamp;
        takerPhone = "134" + stamp;
        owner = server.createUser(ownerPhone, "secret123");
        taker = server.createUser(takerPhone, "secret123");
    }

    private Activity openChat(long taskId) {
        GroupChatActivity.goGroupChat(main, taskId);
        Activity chat = Screens.next();
        RecyclerView list = chat.findViewById(R.id.msg_rcv);
        // The adapter is in place only once the chat has loaded, so callers can read rows as soon
        // as this returns.
        Screens.waitUntil(() -> list.getAdapter() != null);
        return chat;
    }

    private static String shown(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.msg_rcv);
        // All texts of all rows joined with "|", so a single contains check finds a message in any
        // row.
        return Screens.rows(list).stream().flatMap(v -> Screens.texts(v).stream()).collect(Collectors.joining("|"));
    }

    private List<Integer> typesSentTo(long uid, long taskId) {
        // Keeps only messages addressed to the task's group, whose to field is the task id as a
        // string, and lists their types in inbox order.
        return server.inbox(uid).stream().filter(m -> m.getTo().equals(String.valueOf(taskId)))
                .map(MarsMsgInfo.Msg::getType).collect(Collectors.toList());
    }

    /** The shown view with the id in the chat's rows, or null. */
    private static View shownInRows(Activity chat, int id) {
        for (View row : Screens.rows(chat.findViewById(R.id.msg_rcv))) {
            View v = row.findViewById(id);
            // A row can hold a view with the id that is not visible, so only a shown one counts;
            // the first shown one in row order wins.
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Always acts on the most recent dialog, so it must be called right after the click that
        // opens the confirmation.
        dialog.findViewById(R.id.confirm_tv).performClick();
    }

    @Test
    public void aTextSentInTheTaskChatShowsAtOnceAndReachesTheOtherMember() {
        long task = server.createTask(owner, "帮忙遛狗", "30");
        server.takeTask(task, taker);
        main = signIn(ownerPhone, "secret123");
        Screens.waitUntil(() -> server.isOnline(owner));
        Activity chat = openChat(task);

        ((EditText) chat.findViewById(R.id.content_et)).setText("明天早上八点可以吗");
        chat.findViewById(R.id.send_tv).performClick();
        // Checked without waiting: the sent text must appear in the list before any reply from the
        // server.
        assertTrue(shown(chat).contains("明天早上八点可以吗"));
        // The taker has to receive a message of type 1 carrying the same text.
        Screens.waitUntil(() -> server.inbox(taker).stream().anyMatch(m -> m.getType() == 1 && m.getContent().contains("明天早上八点可以吗")));

        server.sendGroupText(taker, task, "可以的");
        Screens.waitUntil(() -> shown(chat).contains("可以的"));
    }

    @Test
    public void conversationListShowsTheLastMessageAndUnreadCountAndDeletesAConversation() {
        long task = server.createTask(owner, "修电脑", "80");
        server.takeTask(task, taker);
        main = signIn(ownerPhone, "secret123");
        Screens.waitUntil(() -> server.isOnline(owner));
        server.sendGroupText(taker, task, "电脑什么问题");
        // Waiting for the local conversation row ensures the incoming message was stored before
        // the list screens read it.
        Screens.waitUntil(() -> !RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.To.eq(task)).list().isEmpty());

        // a task I published is not among the chats I take part in
        Activity joined = open(main, R.id.main_group_joined_tv);
        assertEquals(0, ((RecyclerView) joined.findViewById(R.id.data_rcv)).getAdapter().getItemCount());
        Activity list = open(main, R.id.main_group_published_tv);
        assertTrue(list instanceof GroupChatConverListActivity);
        RecyclerView rows = list.findViewById(R.id.data_rcv);
        Screens.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        View row = Screens.rows(rows).get(0);
        assertEquals("修电脑", ((android.widget.TextView) row.findViewById(R.id.remark_tv)).getText().toString());
        assertTrue(((android.widget.TextView) row.findViewById(R.id.last_msg_tv)).getText().toString().contains("电脑什么问题"));
        // One unread message, shown in the bracketed count format.
        assertEquals("[ 1 条消息 ]", ((android.widget.TextView) row.findViewById(R.id.unread_count_tv)).getText().toString());

        // A long press opens the delete confirmation; afterwards the row, the conversation and
        // every message with that conversation id must be gone.
        row.performLongClick();
        confirmDialog();
        Screens.idle();
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.To.eq(task)).list().isEmpty());
        assertTrue(RunEnvUtil.msgDao.queryBuilder().where(ChatMessageDao.Properties.Conv_id.eq(task)).list().isEmpty());
    }

    @Test
    public void systemMessagesShowFromTheirEntryAndAreMarkedRead() {
        main = signIn(ownerPhone, "secret123");
        Screens.waitUntil(() -> server.isOnline(owner));
        server.postSystemMessage(owner, "{\"text\":\"平台将于今晚维护\"}");
        // The system message is expected in the local store under conversation type 3; waiting for
        // exactly one keeps the list contents predictable.
        Screens.waitUntil(() -> RunEnvUtil.msgDao.queryBuilder().where(ChatMessageDao.Properties.Conv_type.eq(3)).count() == 1);

        Activity system = open(main, R.id.main_system_msg_tv);
        assertTrue(system instanceof SystemMsgListActivity);
        List<View> rows = Screens.rows(system.findViewById(R.id.chat_msg_rcv));
        assertEquals(1, rows.size());
        assertTrue(Screens.texts(rows.get(0)).contains("平台将于今晚维护"));
        // Opening the list is enough to mark the message read; no row is tapped.
        assertTrue(RunEnvUtil.msgDao.queryBuilder().where(ChatMessageDao.Properties.Conv_type.eq(3)).unique().is_read);
    }

    @Test
    public void theOwnerRejectsAnOfferAndTheTakerGetsTheRejectionCard() {
        long task = server.createTask(owner, "做PPT", "100");
        server.takeTask(task, taker);
        // The offer of 120 replaces the task's price of 100, and the chat is expected to show it
        // in a row with a reject button.
        server.offerTask(task, "120");
        main = signIn(ownerPhone, "secret123");
        Screens.waitUntil(() -> server.isOnline(owner));
        Activity chat = openChat(task);
        Screens.waitUntil(() -> shown(chat).contains("120"));

        shownInRows(chat, R.id.reject_offer_tv).performClick();
        // The reject button opens a confirmation dialog, which is confirmed here before the server
        // state is checked.
        confirmDialog();
        Screens.waitUntil(() -> "您已拒绝服务方报价".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.task(task).get("offer_status").getAsInt());
        Screens.waitUntil(() -> typesSentTo(taker, task).contains(1009));
        // the owner's chat reloads on the card and shows the rejected offer
        Screens.waitUntil(() -> shownInRows(chat, R.id.offer_reject_card_ll) != null);
    }

    private Activity payScreen(long task) {
        main = signIn(ownerPhone, "secret123");
        Screens.waitUntil(() -> server.isOnline(owner));
        Activity chat = openChat(task);
        // The operation button shows only once the chat knows the task's state; for a taken task
        // with an offer it leads to the pay screen.
        Screens.waitUntil(() -> chat.findViewById(R.id.oper_tv).isShown());
        chat.findViewById(R.id.oper_tv).performClick();
        // Idling lets the click's work run so that Screens.next returns the pay screen.
        Screens.idle();
        Activity pay = Screens.next();
        assertTrue(pay instanceof TaskPayActivity);
        return pay;
    }

    private static void choose(Activity pay, int payType) {
        // Confirming opens a sheet dialog; the payment type row is chosen in it and pay_tv
        // submits, so payType must be a row id inside that sheet.
        pay.findViewById(R.id.confirm_pay_tv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(payType).performClick();
        sheet.findViewById(R.id.pay_tv).performClick();
    }

    @Test
    public void theOwnerPaysFromBalanceWhileWeChatPayLeavesTheTaskUnpaid() throws InterruptedException {
        long task = server.createTask(owner, "装空调", "200");
        server.takeTask(task, taker);
        server.offerTask(task, "150.50");
        // The 20000 given here reads back as 200.00: paying the 150.50 offer must leave the 49.50
        // asserted below.
        server.setBalance(owner, 0, 0, 20000, 0);

        Activity pay = payScreen(task);
        choose(pay, R.id.wx_ll);
        Screens.waitUntil(() -> "微信未安装".equals(ShadowToast.getTextOfLatestToast()));
        // The failed WeChat attempt leaves the task status at 20; only the balance payment below
        // moves it to 30.
        assertEquals(20, server.task(task).get("status").getAsInt());

        Thread.sleep(1100); // the pay button ignores a second tap within a second
        choose(pay, R.id.xn_ll);
        Screens.waitUntil(() -> "虚拟支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, server.task(task).get("status").getAsInt());
        assertEquals("49.50", server.balance(owner));
        Screens.waitUntil(() -> typesSentTo(taker, task).contains(1014));
    }

    @Test
    public void aShortBalanceShowsTheServersMessage() {
        long task = server.createTask(owner, "修车", "500");
        server.takeTask(task, taker);
        server.offerTask(task, "500");
        // 100 reads back as 1.00, far short of the 500 offer, so the server refuses and its
        // message is shown as the toast while status and balance stay unchanged.
        server.setBalance(owner, 0, 0, 100, 0);
        Activity pay = payScreen(task);
        choose(pay, R.id.xn_ll);
        Screens.waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, server.task(task).get("status").getAsInt());
        assertEquals("1.00", server.balance(owner));
    }

    @Test
    public void theOwnerPassesTheDeliveredWorkAndEvaluatesIt() {
        long task = server.createTask(owner, "翻译文档", "60");
        server.takeTask(task, taker);
        server.offerTask(task, "60");
        server.setBalance(owner, 0, 0, 6000, 0);
        // The task is paid and delivered on the server before sign-in, so the chat opens with the
        // delivery text and its accept button.
        server.payTaskFromBalance(task);
        server.deliverTask(task, "已翻译完成");
        main = signIn(ownerPhone, "secret123");
        Screens.waitUntil(() -> server.isOnline(owner));
        Activity chat = openChat(task);
        Screens.waitUntil(() -> shown(chat).contains("已翻译完成"));

        shownInRows(chat, R.id.agree_finish_task_tv).performClick();
        // Accepting must set status 40 and move the paid 60.00 into the taker's balance.
        Screens.waitUntil(() -> "验收成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(40, server.task(task).get("status").getAsInt());
        assertEquals("60.00", server.balance(taker));
        Screens.waitUntil(() -> shown(chat).contains("你已同意验收任务"));

        // The evaluation entry appears in a later row than the accept button, so it is awaited
        // before it is tapped.
        Screens.waitUntil(() -> shownInRows(chat, R.id.check_pass_common_tv) != null);
        shownInRows(chat, R.id.check_pass_common_tv).performClick();
        Activity evaluate = Screens.next();
        assertTrue(evaluate instanceof TaskEvaluateActivity);
        evaluate.findViewById(R.id.star_4_iv).performClick();
        // Tapping the fourth star selects it and leaves the fifth unselected.
        assertTrue(evaluate.findViewById(R.id.star_4_iv).isSelected());
        assertFalse(evaluate.findViewById(R.id.star_5_iv).isSelected());
    }

    @Test
    public void membersAreListedAndAMemberExitsTheChat() {
        // Reuses the owner's stamp under a third prefix, so the three users never clash.
        String otherPhone = "133" + ownerPhone.substring(3);
        long other = server.createUser(otherPhone, "secret123");
        // A zero-price task joined by two users, giving three members with the owner.
        long task = server.createTask(owner, "找人一起跑步", "0");
        server.joinTask(task, other);
        server.joinTask(task, taker);
        main = signIn(otherPhone, "secret123");
        Screens.waitUntil(() -> server.isOnline(other));
        Activity chat = openChat(task);
        // The title counts members in full-width brackets; three is the owner plus the two who
        // joined.
        Screens.waitUntil(() -> ((android.widget.TextView) chat.findViewById(R.id.title_tv)).getText().toString().contains("（3）"));

        chat.findViewById(R.id.conver_setting_iv).performClick();
        Activity setting = Screens.next();
        assertTrue(setting instanceof GroupConverSettingActivity);
        assertEquals("3人", ((android.widget.TextView) setting.findViewById(R.id.member_account_tv)).getText().toString());
        assertEquals(3, ((RecyclerView) setting.findViewById(R.id.member_rcv)).getAdapter().getItemCount());

        // Leaving must remove the member on the server, send the owner a type 1002 message and
        // delete the local conversation.
        setting.findViewById(R.id.exit_conver_tv).performClick();
        confirmDialog();
        Screens.waitUntil(setting::isFinishing);
        assertFalse(server.members(task).contains(other));
        Screens.waitUntil(() -> typesSentTo(owner, task).contains(1002));
        assertTrue(RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.To.eq(task)).list().isEmpty());
    }

    @Test
    public void theOwnerAssignsTheTaskToAMemberFromTheMemberList() {
        long task = server.createTask(owner, "搬书", "20");
        server.joinTask(task, taker);
        main = signIn(ownerPhone, "secret123");
        Screens.waitUntil(() -> server.isOnline(owner));
        Activity chat = openChat(task);
        // With no taker, the same operation button opens the member list instead of the pay
        // screen.
        Screens.waitUntil(() -> chat.findViewById(R.id.oper_tv).isShown());
        chat.findViewById(R.id.oper_tv).performClick();
        Activity members = Screens.next();
        assertTrue(members instanceof GroupMemberListActivity);
        RecyclerView all = members.findViewById(R.id.all_member_rcv);
        // Only the joined member is listed, so exactly one row.
        Screens.waitUntil(() -> all.getAdapter().getItemCount() == 1);
        View row = Screens.rows(all).get(0);
        assertTrue(Screens.texts(row).contains(server.nickname(taker)));

        // Assigning from the row must set take_status 1 and provider_id to that member, and send
        // the member a type 1005 message.
        row.findViewById(R.id.send_task_tv).performClick();
        Screens.waitUntil(() -> "任务指派成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.task(task).get("take_status").getAsInt());
        assertEquals(taker, server.task(task).get("provider_id").getAsLong());
        Screens.waitUntil(() -> typesSentTo(taker, task).contains(1005));
    }
}

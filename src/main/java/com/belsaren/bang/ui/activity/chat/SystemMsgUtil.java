/*
 * Stores an incoming system message or announcement for the current account. If the account has no
 * matching conversation, the method first creates it: type 3 for system messages, type 4 for
 * announcements. It then inserts the message and posts a conversation-refresh event. Both methods
 * follow the same steps and differ only in conversation type and label.
 */
package com.belsaren.bang.ui.activity.chat;

import com.belsaren.bang.db.ChatConversation;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.RunEnvUtil;

import java.util.List;

public class SystemMsgUtil {
    public static void saveSystemMsg(ChatMessage msg) {
        // This only checks whether the conversation exists. An existing conversation keeps its old
        // last_msg and last_update_time.
        List<ChatConversation> list = RunEnvUtil.converDao.queryBuilder()
                .where(ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()), ChatConversationDao.Properties.Type.eq(3))
                .list();
        if (CollectionUtil.isEmptyList(list)) {
            ChatConversation converbase = new ChatConversation();
            converbase.current_uid = AccountUtil.getUid();
            // These conversations have no peer user, so to is 0.
            converbase.to = 0L;
            converbase.type = 3;
            converbase.remark = "系统消息";
            // last_msg holds the whole message serialized as JSON, not just its text.
            converbase.last_msg = JsonUtil.obj2Json(msg);
            converbase.last_update_time = DateTransferUtil.getCurrentTimeStemp();
            RunEnvUtil.converDao.insertOrReplace(converbase);
        }
        // insertOrReplace overwrites a row with the same key instead of adding a duplicate.
        RunEnvUtil.msgDao.insertOrReplace(msg);
        // The event is sent after both writes so listeners reload with the new rows present.
        RxBus.sendMsg(RxMsgCode.refresh_local_conversation, null);
    }

    public static void saveSystemAnnounce(ChatMessage msg) {
        List<ChatConversation> list = RunEnvUtil.converDao.queryBuilder()
                .where(ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()), ChatConversationDao.Properties.Type.eq(4))
                .list();
        // Same existence check as for system messages, but for conversation type 4.
        if (CollectionUtil.isEmptyList(list)) {
            ChatConversation converbase = new ChatConversation();
            converbase.current_uid = AccountUtil.getUid();
            converbase.to = 0L;
            converbase.type = 4;
            converbase.remark = "公告消息";
            converbase.last_msg = JsonUtil.obj2Json(msg);
            converbase.last_update_time = DateTransferUtil.getCurrentTimeStemp();
            RunEnvUtil.converDao.insertOrReplace(converbase);
        }
        RunEnvUtil.msgDao.insertOrReplace(msg);
        // The same refresh event as for system messages, so one listener handles both kinds.
        RxBus.sendMsg(RxMsgCode.refresh_local_conversation, null);
    }
}

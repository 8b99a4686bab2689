/*
 * Loads the current account's stored messages for one group conversation (conversation type 2). It
 * marks every unread one as read in the database and posts an unread-count refresh. It then
 * appends at most one unsaved status message, chosen from the task's status and sub-status. These
 * synthetic entries carry fixed small ids and a zero send time, and they sit after the stored
 * messages, which are ordered by send time.
 */
package com.belsaren.bang.ui.activity.chat;

import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatMessageDao;
import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskFollowContentInfo;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.RunEnvUtil;

import java.util.List;

public class ChatMsgUtil {

    /**
     * task_detail must be non-null because its fields are read unconditionally. The returned list
     * mixes database rows with entries that were never inserted.
     */
    public static List<ChatMessage> getGroupMsgList(long conv_id, TaskDetailInfo task_detail) {
        // Filtering on the current uid keeps out messages stored for other accounts on the same
        // device. Ordering by id after send time fixes the order of messages sent at the same
        // time.
        List<ChatMessage> msgList = RunEnvUtil.msgDao.queryBuilder()
                .where(ChatMessageDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                        ChatMessageDao.Properties.Conv_type.eq(2), ChatMessageDao.Properties.Conv_id.eq(conv_id))
                .orderAsc(ChatMessageDao.Properties.Send_time, ChatMessageDao.Properties.Id)
                .list();
        if (!CollectionUtil.isEmptyList(msgList)) {
            for (int i = 0; i < msgList.size(); i++) {
                // Only rows that are still unread get written. The refresh event is sent once
                // after the loop, whenever the list is non-empty, even if nothing changed.
                if (!msgList.get(i).is_read) {
                    msgList.get(i).is_read = true;
                    RunEnvUtil.msgDao.update(msgList.get(i));
                }
            }
            RxBus.sendMsg(RxMsgCode.refresh_unread_msg_num, null);
        }

        boolean is_task_owner = task_detail.uid == AccountUtil.getUid();
        int task_status = task_detail.status;
        // Any status above 10, such as 20, 30 or 40, counts as over, so only 10 and lower pass the
        // not-over test.
        boolean task_over = task_status > 10;

        // Status messages are only appended for the owner, the provider, or tasks not yet taken
        if (is_task_owner || (!task_over || task_detail.provider_id == AccountUtil.getUid())) {

            // For status 10, a message is added only when take_status is 1 and the current user is
            // the non-zero provider_id. Otherwise nothing is added.
            if (task_status == 10) {
                if (task_detail.take_status == 1) {
                    if (task_detail.provider_id != 0) {
                        if (task_detail.provider_id == AccountUtil.getUid()) {
                            ChatMessage msg = new ChatMessage();
                            ChatPeer ender = new ChatPeer();
                            ender.uid = task_detail.provider_id;
                            ender.nickname = task_detail.provider_nickname;

                            ChatPeer grader = new ChatPeer();
                            grader.uid = task_detail.uid;
                            grader.nickname = task_detail.nickname;
                            grader.avatar = task_detail.avatar;

                            // The content JSON names the task owner as from and the provider as
                            // to, with the task id attached.
                            TaskFollowContentInfo content_info = new TaskFollowContentInfo();
                            content_info.task_id = task_detail.id;
                            content_info.from = grader;
                            content_info.to = ender;

                            msg.content = JsonUtil.obj2Json(content_info);
                            msg.conv_type = 2;
                            // A fixed id and a zero send time mark this entry as synthetic rather
                            // than a stored row.
                            msg.id = 1L;
                            msg.type = 1005;
                            msg.send_time = 0L;

                            msgList.add(msg);
                        }
                    }
                }
            } else if (task_status == 20) {
                // Only offer_status 0, 2 and 3 add anything. For example, offer_status 2 adds id 2
                // with type 1007, and offer_status 1 adds nothing.
                int offer_status = task_detail.offer_status;
                if (offer_status == 0) {
                    msgList.add(getMsg(2, 9L, 1006));
                } else if (offer_status == 2) {
                    msgList.add(getMsg(2, 2L, 1007));
                } else if (offer_status == 3) {
                    msgList.add(getMsg(2, 3L, 1009));
                }
            } else if (task_status == 30) {
                // check_status 2 and status 40 both use type 1012 but get different ids, 6 and 7.
                // Any other check_status adds nothing.
                int check_status = task_detail.check_status;
                if (check_status == 0) {
                    msgList.add(getMsg(2, 4L, 1014));
                } else if (check_status == 1) {
                    msgList.add(getMsg(2, 5L, 1011));
                } else if (check_status == 2) {
                    msgList.add(getMsg(2, 6L, 1012));
                }
            } else if (task_status == 40) {
                msgList.add(getMsg(2, 7L, 1012));
            }
        }

        return msgList;
    }

    /**
     * Builds a message with no content or sender, for entries whose type alone drives how they are
     * shown.
     */
    private static ChatMessage getMsg(int conv_type, Long id, int type) {
        ChatMessage msg = new ChatMessage();
        msg.conv_type = conv_type;
        msg.id = id;
        msg.type = type;
        msg.send_time = 0L;
        return msg;
    }
}

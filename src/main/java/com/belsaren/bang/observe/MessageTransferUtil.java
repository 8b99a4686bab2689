/*
 * Turns each pushed Mars protocol message into a ChatMessage and hands it to the save helper for
 * its kind of conversation. dealNewMsg is the entry point. It skips a message whose id already
 * loads from the message table, then picks a converter by conversation type and then by message
 * type, and passes any non-null result to the personal, group or system save helper. Every
 * converter ends in getMsg, which fills both local_id and id with the server id and stamps the
 * signed-in account uid. When the caller asks, dealNewMsg then acknowledges the message to the
 * service and records its id as the account's last acknowledged message.
 */
package com.belsaren.bang.observe;

import android.text.TextUtils;

import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.db.LastAckMsg;
import com.belsaren.bang.db.LastAckMsgDao;
import com.belsaren.bang.mars.remote.MarsServiceProxy;
import com.belsaren.bang.mars.task.MsgACKTask;
import com.belsaren.bang.model.ExistGroupConverInfo;
import com.belsaren.bang.model.JoinGroupChatContentInfo;
import com.belsaren.bang.model.TaskFollowContentInfo;
import com.belsaren.bang.ui.activity.chat.SystemMsgUtil;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.GroupChatUtil;
import com.belsaren.bang.ui.activity.chat.personal.PersonalChatUtil;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.util.List;

import protocol.MarsMsgInfo;

/**
 * <p>此类是聊天消息的转换类</p>
 */

public class MessageTransferUtil {


    /**
     * 新消息入库
     *
     * @param newMsg       新的消息
     * @param isShouldShow 是否回复ACK并更新最后ACK记录
     */
    public static void dealNewMsg(MarsMsgInfo.Msg newMsg, boolean isShouldShow) {
        // A null message is ignored, so nothing is stored, acknowledged or recorded.
        if (newMsg == null) {
            return;
        }

        // A message whose id already loads from the message table returns here, so a redelivered
        // push is neither stored nor acknowledged a second time.
        if (RunEnvUtil.msgDao.load(newMsg.getId()) != null) {
            LogUtil.d("存在消息===>>" + newMsg.getId());
            return;
        }

        LogUtil.d("收到消息===>>" + JsonUtil.obj2Json(newMsg));

        // Stays null when the conversation or message type has no branch below or a converter
        // rejects the message; null skips both saving and the acknowledgement at the end.
        ChatMessage chatMessage = null;

        // Dispatch has two levels: the conversation type picks the save helper, and the message
        // type picks the converter.
        switch (newMsg.getConvType()) {
            case 1: //私聊
                switch (newMsg.getType()) {
                    case 1: //文本
                        LogUtil.d("是个私信文本消息===>>");
                        chatMessage = mars2PersonalTxtMsg(newMsg);
                        LogUtil.d("chatMessage===>>" + JsonUtil.obj2Json(chatMessage));
                        if (chatMessage != null) {
                            // Only the text branches set send_status; invites and the other
                            // notices keep whatever default ChatMessage gives it.
                            chatMessage.send_status = 1; //接收到消息默认显示为成功发送
                            PersonalChatUtil.saveReceivedPersonalChatMsg(chatMessage);
                        }
                        break;
                    // mars2InviteMsg returns null when the sender is the signed-in account, so the
                    // user's own invite is neither saved nor acknowledged.
                    case 1004: //任务邀请
                        chatMessage = mars2InviteMsg(newMsg);
                        if (chatMessage != null) {
                            PersonalChatUtil.saveReceivedPersonalChatMsg(chatMessage);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 2: //群聊
                switch (newMsg.getType()) {
                    case 1: //文本
                        LogUtil.d("是个群聊文本消息===>>");
                        chatMessage = mars2GroupTxtMsg(newMsg);
                        if (chatMessage != null) {
                            chatMessage.send_status = 1; //接收到消息默认显示为成功发送
                            GroupChatUtil.saveReceivedGroupMsg(chatMessage);
                        }
                        break;
                    case 1002: //退出群聊
                        chatMessage = mars2ExistMsg(newMsg);
                        if (chatMessage != null) {
                            GroupChatUtil.saveReceivedGroupMsg(chatMessage);
                        }
                        break;
                    case 1001: //加入群聊
                        chatMessage = mars2JoinMsg(newMsg);
                        if (chatMessage != null) {
                            GroupChatUtil.saveReceivedGroupMsg(chatMessage);
                        }
                        break;
                    // These message types share one converter, which keys the conversation by the
                    // task_id parsed from the JSON content.
                    case 1005:
                    case 1006:
                    case 1007:
                    case 1009:
                    case 1011:
                    case 1012:
                    case 1014:
                        chatMessage = mars2TaskFollowChatMsg(newMsg);
                        if (chatMessage != null) {
                            GroupChatUtil.saveReceivedGroupMsg(chatMessage);
                        }
                        break;
                    // These types share mars2TaskRemindChatMsg, which keys the conversation by the
                    // to field instead of a task id.
                    case 1008:
                    case 1013:
                    case 1015:
                    case 1016:
                        chatMessage = mars2TaskRemindChatMsg(newMsg);
                        if (chatMessage != null) {
                            GroupChatUtil.saveReceivedGroupMsg(chatMessage);
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Plain text and new-task recommendation use the same converter and save helper; any
            // other type leaves chatMessage null.
            case 3: //系统消息
                switch (newMsg.getType()) {
                    case 1: //文本
                        LogUtil.d("是个系统文本消息===>>");
                        chatMessage = mars2SystemMsg(newMsg);
                        if (chatMessage != null) {
                            SystemMsgUtil.saveSystemMsg(chatMessage);
                        }
                        break;
                    case 2000: //新任务推荐
                        LogUtil.d("是个系统新任务推荐消息===>>");
                        chatMessage = mars2SystemMsg(newMsg);
                        if (chatMessage != null) {
                            SystemMsgUtil.saveSystemMsg(chatMessage);
                        }
                        break;
                }
                break;
            case 4: //系统公告
                // Only type 1 is handled here; any other type in this conversation kind leaves
                // chatMessage null.
                if (newMsg.getType() == 1) {
                    LogUtil.d("是个系统公告消息===>>");
                    chatMessage = mars2SystemAnnounce(newMsg);
                    if (chatMessage != null) {
                        SystemMsgUtil.saveSystemAnnounce(chatMessage);
                    }
                }
                break;
            default:
                break;
        }

        // Passing false still stores the message but sends no acknowledgement and leaves the
        // last-ack record unchanged.
        if (chatMessage != null && isShouldShow) {
            // The acknowledgement and the last-ack record both use the server id carried on the
            // converted message.
            MarsServiceProxy.send(new MsgACKTask(chatMessage.id));
            updateLastAck(chatMessage.id);
        }
    }

    /**
     * 更新消息ACK信息
     */
    public static void updateLastAck(long ackId) {
        LogUtil.d("updateLastAck===>>" + ackId);
        // The database work is posted to the UI thread, so the last-ack record is written after
        // this method returns, not before.
        UIThreadUtil.postTask(new Runnable() {
            @Override
            public void run() {
                // Looks up the last-ack rows for the signed-in account; the code only ever uses
                // the first match.
                List<LastAckMsg> lastAckMsgList = RunEnvUtil.lastAckMsgDao.queryBuilder().where(LastAckMsgDao.Properties.Current_uid.eq(AccountUtil.getUid())).list();
                if (CollectionUtil.isEmptyList(lastAckMsgList)) {
                    // With no row yet for this account, a new one is built with both local_id and
                    // current_uid set to the account uid.
                    LastAckMsg lastAckMsg = new LastAckMsg();
                    lastAckMsg.local_id = AccountUtil.getUid();
                    lastAckMsg.current_uid = AccountUtil.getUid();
                    lastAckMsg.message_id = ackId;
                    RunEnvUtil.lastAckMsgDao.insertOrReplace(lastAckMsg);
                } else {
                    // The stored id is overwritten with ackId whatever its earlier value was.
                    LastAckMsg lastAckMsg = lastAckMsgList.get(0);
                    lastAckMsg.message_id = ackId;
                    RunEnvUtil.lastAckMsgDao.update(lastAckMsg);
                }
            }
        });
    }

    /**
     * 将来自mars服务的系统消息转换为项目的聊天消息SystemMsg
     *
     * @param marsMsg mars服务的消息
     * @return ChatMessage
     */
    public static ChatMessage mars2SystemMsg(MarsMsgInfo.Msg marsMsg) {
        LogUtil.d("系统消息===>>" + JsonUtil.obj2Json(marsMsg));
        String content = marsMsg.getContent();
        // Null or empty content rejects the message.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // The sender peer carries uid 0, and the recipient uid is parsed from the to field; a
        // non-numeric to field throws NumberFormatException to the caller.
        ChatPeer fromPeer = new ChatPeer();
        fromPeer.uid = 0L;
        ChatPeer toPeer = new ChatPeer();
        toPeer.uid = Long.parseLong(marsMsg.getTo());

        // conv_id is passed as 0, so every system message gets conversation id 0.
        return getMsg(marsMsg.getId(), marsMsg.getId(), marsMsg.getConvType(), 0, marsMsg.getType(),
                marsMsg.getContent(), JsonUtil.obj2Json(fromPeer), JsonUtil.obj2Json(toPeer),
                marsMsg.getSendTime(), marsMsg.getExtra(), marsMsg.getAtUserListList(), marsMsg.getIsTransparent());
    }

    /**
     * 将来自mars服务的系统公告消息转换为项目的聊天消息ChatMessage
     *
     * @param marsMsg mars服务的消息
     * @return ChatMessage
     */
    public static ChatMessage mars2SystemAnnounce(MarsMsgInfo.Msg marsMsg) {
        LogUtil.d("系统公告消息===>>" + JsonUtil.obj2Json(marsMsg));
        String content = marsMsg.getContent();
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // Built like mars2SystemMsg: sender uid 0, recipient parsed from the to field, conv_id 0.
        // Only the save helper that dealNewMsg calls differs.
        ChatPeer fromPeer = new ChatPeer();
        fromPeer.uid = 0L;
        ChatPeer toPeer = new ChatPeer();
        toPeer.uid = Long.parseLong(marsMsg.getTo());

        return getMsg(marsMsg.getId(), marsMsg.getId(), marsMsg.getConvType(), 0, marsMsg.getType(),
                marsMsg.getContent(), JsonUtil.obj2Json(fromPeer), JsonUtil.obj2Json(toPeer),
                marsMsg.getSendTime(), marsMsg.getExtra(), marsMsg.getAtUserListList(), marsMsg.getIsTransparent());
    }

    /**
     * 将来自mars服务的群聊转换为项目的聊天消息ChatMessage(退出群聊)
     *
     * @param marsMsg mars服务的消息
     * @return ChatMessage
     */
    public static ChatMessage mars2ExistMsg(MarsMsgInfo.Msg marsMsg) {
        LogUtil.d("退出群聊消息===>>" + JsonUtil.obj2Json(marsMsg));
        String content = marsMsg.getContent();
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // The content must parse as JSON into ExistGroupConverInfo; a null parse result rejects
        // the message.
        ExistGroupConverInfo existGroupConverInfo = JsonUtil.json2Obj(content, ExistGroupConverInfo.class);
        if (existGroupConverInfo == null) {
            return null;
        }

        ChatPeer fromPeer = new ChatPeer();
        fromPeer.uid = 0L;
        ChatPeer toPeer = new ChatPeer();
        // The group id comes from the parsed content, not from the to field, and it also becomes
        // conv_id.
        toPeer.uid = existGroupConverInfo.group_id;

        return getMsg(marsMsg.getId(), marsMsg.getId(), marsMsg.getConvType(), toPeer.uid, marsMsg.getType(),
                marsMsg.getContent(), JsonUtil.obj2Json(fromPeer), JsonUtil.obj2Json(toPeer),
                marsMsg.getSendTime(), marsMsg.getExtra(), marsMsg.getAtUserListList(), marsMsg.getIsTransparent());
    }

    /**
     * 将来自mars服务的任务邀请转换为项目的聊天消息ChatMessage
     *
     * @param marsMsg mars服务的消息
     * @return ChatMessage
     */
    public static ChatMessage mars2InviteMsg(MarsMsgInfo.Msg marsMsg) {
        LogUtil.d("任务邀请消息===>>" + JsonUtil.obj2Json(marsMsg));
        String content = marsMsg.getContent();
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        TaskFollowContentInfo taskFollowContentInfo = JsonUtil.json2Obj(content, TaskFollowContentInfo.class);
        if (taskFollowContentInfo == null) {
            return null;
        }
        // Invites whose parsed sender is the signed-in account are dropped.
        if (taskFollowContentInfo.from.uid == AccountUtil.getUid()) {
            return null;
        }

        // The sender and recipient peers are the ones serialized from the content, and the sender
        // uid becomes conv_id, so the invite is filed under the private chat with that sender.
        return getMsg(marsMsg.getId(), marsMsg.getId(), marsMsg.getConvType(), taskFollowContentInfo.from.uid, marsMsg.getType(),
                marsMsg.getContent(), JsonUtil.obj2Json(taskFollowContentInfo.from), JsonUtil.obj2Json(taskFollowContentInfo.to),
                marsMsg.getSendTime(), marsMsg.getExtra(), marsMsg.getAtUserListList(), marsMsg.getIsTransparent());
    }

    /**
     * 将来自mars服务的成功加入群聊转换为项目的聊天消息ChatMessage
     *
     * @param marsMsg mars服务的消息
     * @return ChatMessage
     */

    public static ChatMessage mars2JoinMsg(MarsMsgInfo.Msg marsMsg) {
        String content = marsMsg.getContent();
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        JoinGroupChatContentInfo joinGroupChatContentInfo = JsonUtil.json2Obj(content, JoinGroupChatContentInfo.class);
        if (joinGroupChatContentInfo == null) {
            return null;
        }

        ChatPeer fromPeer = new ChatPeer();
        fromPeer.uid = 0L;
        ChatPeer toPeer = new ChatPeer();
        // As with leave notices, the group id from the content is both the recipient uid and
        // conv_id, and the sender peer is uid 0.
        toPeer.uid = joinGroupChatContentInfo.group_id;

        return getMsg(marsMsg.getId(), marsMsg.getId(), marsMsg.getConvType(), joinGroupChatContentInfo.group_id, marsMsg.getType(),
                content, JsonUtil.obj2Json(fromPeer), JsonUtil.obj2Json(toPeer),
                marsMsg.getSendTime(), marsMsg.getExtra(), marsMsg.getAtUserListList(), marsMsg.getIsTransparent());
    }

    /**
     * 将来自mars服务的私聊转换为项目的聊天ChatMessage
     *
     * @param marsMsg mars服务的消息
     * @return ChatMessage
     */
    public static ChatMessage mars2PersonalTxtMsg(MarsMsgInfo.Msg marsMsg) {
        // A private message addressed to any uid other than the signed-in account returns null and
        // is not stored.
        long to = Long.parseLong(marsMsg.getTo());
        if (to != AccountUtil.getUid()) {
            return null;
        }
        ChatPeer fromPeer = new ChatPeer();
        fromPeer.uid = Long.parseLong(marsMsg.getFrom());
        ChatPeer toPeer = new ChatPeer();
        toPeer.uid = to;
        // The recipient peer gets the current account's avatar and nickname, while the sender peer
        // carries only its uid.
        toPeer.avatar = AccountUtil.getUserAvatar();
        toPeer.nickname = AccountUtil.getUserNick();

        // conv_id is the sender's uid; for example, a message from uid 42 to this account is filed
        // under conversation 42.
        return getMsg(marsMsg.getId(), marsMsg.getId(), marsMsg.getConvType(), Long.parseLong(marsMsg.getFrom()), marsMsg.getType(),
                marsMsg.getContent(), JsonUtil.obj2Json(fromPeer), JsonUtil.obj2Json(toPeer),
                marsMsg.getSendTime(), marsMsg.getExtra(), marsMsg.getAtUserListList(), marsMsg.getIsTransparent());
    }

    /**
     * 将来自mars服务的群聊转换为项目的聊天ChatMessage
     *
     * @param marsMsg mars服务的消息
     * @return ChatMessage
     */
    public static ChatMessage mars2GroupTxtMsg(MarsMsgInfo.Msg marsMsg) {
        // The to field serves as both recipient uid and conv_id. Content is not checked here, so
        // empty text still yields a message.
        long to = Long.parseLong(marsMsg.getTo());

        ChatPeer fromPeer = new ChatPeer();
        fromPeer.uid = Long.parseLong(marsMsg.getFrom());
        ChatPeer toPeer = new ChatPeer();
        toPeer.uid = to;

        return getMsg(marsMsg.getId(), marsMsg.getId(), marsMsg.getConvType(), to, marsMsg.getType(),
                marsMsg.getContent(), JsonUtil.obj2Json(fromPeer), JsonUtil.obj2Json(toPeer),
                marsMsg.getSendTime(), marsMsg.getExtra(), marsMsg.getAtUserListList(), marsMsg.getIsTransparent());
    }

    /**
     * 将来自mars服务的任务状态变更转换为项目的聊天消息ChatMessage
     *
     * @param marsMsg mars服务的消息
     * @return ChatMessage
     */
    public static ChatMessage mars2TaskFollowChatMsg(MarsMsgInfo.Msg marsMsg) {
        String content = marsMsg.getContent();
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        TaskFollowContentInfo taskFollowContentInfo = JsonUtil.json2Obj(content, TaskFollowContentInfo.class);
        if (taskFollowContentInfo == null) {
            return null;
        }

        // The task_id from the parsed content replaces the to field as recipient uid and conv_id;
        // for example, content with task_id 7 files the notice under conversation 7.
        long task_id = taskFollowContentInfo.task_id;

        ChatPeer fromPeer = new ChatPeer();
        fromPeer.uid = Long.parseLong(marsMsg.getFrom());
        ChatPeer toPeer = new ChatPeer();
        toPeer.uid = task_id;

        return getMsg(marsMsg.getId(), marsMsg.getId(), marsMsg.getConvType(), task_id, marsMsg.getType(),
                marsMsg.getContent(), JsonUtil.obj2Json(fromPeer), JsonUtil.obj2Json(toPeer),
                marsMsg.getSendTime(), marsMsg.getExtra(), marsMsg.getAtUserListList(), marsMsg.getIsTransparent());


    }

    /**
     * 将来自mars服务的任务提醒消息转换为项目的聊天消息ChatMessage
     *
     * @param marsMsg mars服务的消息
     * @return ChatMessage
     */
    public static ChatMessage mars2TaskRemindChatMsg(MarsMsgInfo.Msg marsMsg) {
        // No content check or parsing happens here. Recipient uid and conv_id both come from the
        // to field, and a non-numeric to or from field throws NumberFormatException.
        long to = Long.parseLong(marsMsg.getTo());

        ChatPeer fromPeer = new ChatPeer();
        fromPeer.uid = Long.parseLong(marsMsg.getFrom());
        ChatPeer toPeer = new ChatPeer();
        toPeer.uid = to;

        return getMsg(marsMsg.getId(), marsMsg.getId(), marsMsg.getConvType(), to, marsMsg.getType(),
                marsMsg.getContent(), JsonUtil.obj2Json(fromPeer), JsonUtil.obj2Json(toPeer),
                marsMsg.getSendTime(), marsMsg.getExtra(), marsMsg.getAtUserListList(), marsMsg.getIsTransparent());
    }

    /**
     * 统一方法，实体属性填充
     */
    private static ChatMessage getMsg(long local_id, long id, int conv_type, long conv_id, int type,
                                      String content, String from, String to, long sendTime, String extra,
                                      List<String> at_user_list, boolean is_transparent) {
        ChatMessage chatMessage = new ChatMessage();
        // A local_id of 0 leaves ChatMessage's default in place; every caller in this class passes
        // the server id, so local_id equals id whenever that id is nonzero.
        if (local_id != 0) {
            chatMessage.local_id = local_id;
        }
        chatMessage.id = id;
        // Each message is tagged with the signed-in account uid.
        chatMessage.current_uid = AccountUtil.getUid();
        chatMessage.conv_type = conv_type;
        chatMessage.conv_id = conv_id;
        chatMessage.type = type;
        chatMessage.content = content;
        chatMessage.from = from;
        chatMessage.to = to;
        chatMessage.send_time = sendTime;
        chatMessage.extra = extra;
        // The mention list is stored as a JSON string only when it is non-empty; otherwise
        // at_user_list keeps its default.
        if (!CollectionUtil.isEmptyList(at_user_list)) {
            chatMessage.at_user_list = JsonUtil.obj2Json(at_user_list);
        }
        chatMessage.is_transparent = is_transparent;

        return chatMessage;
    }


}

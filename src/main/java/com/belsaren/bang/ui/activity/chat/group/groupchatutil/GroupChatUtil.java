/*
 * Keeps the local database in step with group chat traffic and notifies the UI through RxBus.
 * Outgoing text is stored first by saveGroupMsgBeforeRsp. updateSendQunliaoMsgAfterRsp later
 * patches it, finding the row by conversation and by a local id equal to the message's send_time.
 * Incoming messages go through saveReceivedGroupMsg, which updates the conversation preview or, if
 * none exists, fetches group info to create one. It also fills in the sender's name and avatar
 * from cached peers or from a later network lookup. Every query is scoped to the signed-in uid
 * from AccountUtil.
 */
package com.belsaren.bang.ui.activity.chat.group.groupchatutil;

import com.belsaren.bang.db.ChatConversation;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatMessageDao;
import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.db.ChatPeerDao;
import com.belsaren.bang.model.ChatPeerInfo;
import com.belsaren.bang.okhttp.bean.response.ChatPeerResponse;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.GetGroupConverInfoResponse;
import com.belsaren.bang.okhttp.netsubscribe.ChatSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.util.List;

public class GroupChatUtil {

    /**
     * Builds a type 2 conversation row for the current user, inserts or replaces it on the UI
     * thread, then asks the conversation list to refresh. last_msg is stored as JSON only when a
     * message is given; the update time is set to the current timestamp in every case.
     */
    public static void saveGroupChatConver(final long conver_id, final long ownerId, final String remark, final ChatMessage last_msg) {
        LogUtil.d("保存群聊会话===>>");
        UIThreadUtil.postTask(new Runnable() {
            @Override
            public void run() {
                ChatConversation chatConversation = new ChatConversation();
                chatConversation.setCurrent_uid(AccountUtil.getUid());
                chatConversation.setTo(conver_id);
                chatConversation.setOwner_id(ownerId);
                chatConversation.setType(2);
                chatConversation.setRemark(remark);
                if (last_msg != null) {
                    chatConversation.setLast_msg(JsonUtil.obj2Json(last_msg));
                }
                chatConversation.setLast_update_time(DateTransferUtil.getCurrentTimeStemp());
                RunEnvUtil.converDao.insertOrReplace(chatConversation);

                RxBus.sendMsg(RxMsgCode.refresh_local_conversation, null);
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread. An existing conversation gets its preview and
     * time updated, but none is created here.
     */
    public static void saveGroupMsgBeforeRsp(ChatMessage chatMessage) {
        long localId = chatMessage.getLocal_id();

        List<ChatConversation> converList = RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.Current_uid
                .eq(AccountUtil.getUid()), ChatConversationDao.Properties.To.eq(chatMessage.conv_id)).list();
        ChatConversation chatConversation = null;
        if (!CollectionUtil.isEmptyList(converList)) {
            chatConversation = converList.get(0);
        }
        if (chatConversation != null) {//更新会话信息
            chatConversation.setLast_msg(JsonUtil.obj2Json(chatMessage));
            chatConversation.setLast_update_time(DateTransferUtil.getCurrentTimeStemp());
            RunEnvUtil.converDao.update(chatConversation);
        }

        // Stamps in the user's own name and avatar, and sets send_time equal to local_id. This
        // lets updateSendQunliaoMsgAfterRsp find the row later by comparing Local_id with
        // send_time.
        chatMessage.setNick_name(AccountUtil.getUserNick());
        chatMessage.setAvatar(AccountUtil.getUserAvatar());
        chatMessage.setSend_time(localId);
        chatMessage.setLocal_id(localId);

        RunEnvUtil.msgDao.insertOrReplace(chatMessage);

        // Lets the chat screen show the message before the server answers.
        RxBus.sendMsg(RxMsgCode.send_chat_msg_local_rsp, JsonUtil.obj2Json(chatMessage));
    }


    /**
     * Sets the server id and send status on the stored copy, not on the passed object; from the
     * passed message only conv_id and send_time are used. If no row matches, nothing is updated or
     * broadcast. Callers pass status 0 before a send, status 1 with the server id on success and
     * status 2 on failure.
     */
    public static void updateSendQunliaoMsgAfterRsp(ChatMessage chatMessage, long msg_id, int send_status) {

        List<ChatMessage> msgList = RunEnvUtil.msgDao.queryBuilder().where(ChatMessageDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                ChatMessageDao.Properties.Conv_id.eq(chatMessage.conv_id), ChatMessageDao.Properties.Local_id.eq(chatMessage.send_time)).list();

        if (CollectionUtil.isEmptyList(msgList)) {
            return;
        }

        ChatMessage sendMsg = msgList.get(0);
        sendMsg.setId(msg_id);
        sendMsg.setSend_status(send_status);
        RunEnvUtil.msgDao.update(sendMsg);
        LogUtil.d("UI界面开始更新最新发布的群消息===>>" + JsonUtil.obj2Json(sendMsg));
        RxBus.sendMsg(RxMsgCode.send_qunliao_msg, JsonUtil.obj2Json(sendMsg));
    }


    /**
     * Updates or creates the conversation, resolves the sender's display data, then stores and
     * broadcasts the message.
     */
    public static void saveReceivedGroupMsg(final ChatMessage chatMessage) {
        List<ChatConversation> converList = RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.Current_uid
                .eq(AccountUtil.getUid()), ChatConversationDao.Properties.To.eq(chatMessage.conv_id)).list();
        // With no local conversation, the fetch is posted to the UI thread. The message is still
        // stored below without waiting for that fetch.
        if (CollectionUtil.isEmptyList(converList)) {
            UIThreadUtil.postTask(new Runnable() {
                @Override
                public void run() {
                    getConverInfoAndSave(chatMessage);
                }
            });

        } else {
            LogUtil.d("更新convert信息===>>");
            ChatConversation chatConversation = converList.get(0);
            chatConversation.setLast_msg(JsonUtil.obj2Json(chatMessage));
            chatConversation.setLast_update_time(DateTransferUtil.getCurrentTimeStemp());
            RunEnvUtil.converDao.update(chatConversation);
        }

        // from holds the sender as JSON. A failed parse or a uid of 0 skips the name and avatar
        // lookup.
        ChatPeer from = JsonUtil.json2Obj(chatMessage.from, ChatPeer.class);
        if (from != null && from.uid != 0) {
            long uid = from.uid;
            List<ChatPeer> chatPeers = RunEnvUtil.peerDao.queryBuilder().where(ChatPeerDao.Properties.Uid.eq(uid),
                    ChatPeerDao.Properties.Current_uid.eq(AccountUtil.getUid())).list();
            if (!CollectionUtil.isEmptyList(chatPeers)) {
                ChatPeer chatPeer = chatPeers.get(0);
                // Cached peer data is copied onto the message before the insert below, so both the
                // stored row and the broadcast already carry it.
                chatMessage.avatar = chatPeer.avatar;
                chatMessage.nick_name = chatPeer.nickname;
            } else {
                // For an unknown sender, getPeerInfoAndSave runs 500 ms later and patches the
                // stored message, which it finds by id. It therefore relies on the insert below
                // having stored the row.
                UIThreadUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        getPeerInfoAndSave(chatMessage);
                    }
                },500);
            }
        }

        // The message is inserted even while the conversation or peer lookups are still pending.
        RunEnvUtil.msgDao.insertOrReplace(chatMessage);

        RxBus.sendMsg(RxMsgCode.receive_qunliao_msg, JsonUtil.obj2Json(chatMessage));
    }


    /**
     * Asks the server for the group's owner and task description. On failure nothing is stored, so
     * the conversation stays missing until a later incoming message triggers another fetch.
     */
    private static void getConverInfoAndSave(final ChatMessage chatMessage) {
        ChatSubscribe.getGroupConverInfo(chatMessage.conv_id, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                GetGroupConverInfoResponse response = JsonUtil.json2Obj(result.data,GetGroupConverInfoResponse.class);
                String remark = "";
                if(response!=null) remark = response.task_desc;
                // The table is queried again because a conversation may exist by the time the
                // response arrives. In that case only its preview is updated instead of a new one
                // being saved. If the response does not parse, a new conversation gets owner 0 and
                // an empty remark.
                List<ChatConversation> converList = RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.Current_uid
                        .eq(AccountUtil.getUid()), ChatConversationDao.Properties.To.eq(chatMessage.conv_id)).list();
                if (CollectionUtil.isEmptyList(converList)) {
                    saveGroupChatConver(chatMessage.conv_id, response != null ? response.owner_id : 0L, remark, chatMessage);
                } else {
                    LogUtil.d("更新convert信息===>>");
                    ChatConversation chatConversation = converList.get(0);
                    chatConversation.setLast_msg(JsonUtil.obj2Json(chatMessage));
                    chatConversation.setLast_update_time(DateTransferUtil.getCurrentTimeStemp());
                    RunEnvUtil.converDao.update(chatConversation);
                }
                RxBus.sendMsg(RxMsgCode.refresh_local_conversation, "");
            }

            @Override
            public void onFault(DefaultResponse result) {

            }

            @Override
            public void onReturn() {

            }
        });
    }


    /**
     * Fetches the sender's profile and inserts or updates it in the peer table for the current
     * user. It then patches the already stored message with the new name and avatar. Only the
     * first entry of the response list is used; a missing or empty list ends the callback with
     * nothing changed.
     */
    private static void getPeerInfoAndSave(final ChatMessage chatMessage) {

        final ChatPeer sender = JsonUtil.json2Obj(chatMessage.from,ChatPeer.class);
        ChatSubscribe.getPeerInfo(sender.uid, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                ChatPeerResponse response = JsonUtil.json2Obj(result.data,ChatPeerResponse.class);
                if(response==null||response.list==null||response.list.length==0) return;
                ChatPeerInfo peerInfo = response.list[0];
                if(peerInfo==null) return;
                List<ChatPeer> chatPeers = RunEnvUtil.peerDao.queryBuilder().where(ChatPeerDao.Properties.Uid.eq(peerInfo.uid),
                        ChatPeerDao.Properties.Current_uid.eq(AccountUtil.getUid())).list();
                if (CollectionUtil.isEmptyList(chatPeers)) {
                    ChatPeer chatPeer = new ChatPeer();
                    chatPeer.setUid(peerInfo.uid);
                    chatPeer.setAvatar(peerInfo.avatar);
                    chatPeer.setNickname(peerInfo.nickname);
                    chatPeer.setCurrent_uid(AccountUtil.getUid());
                    RunEnvUtil.peerDao.insertOrReplace(chatPeer);
                } else {
                    ChatPeer chatPeer = chatPeers.get(0);
                    chatPeer.setUid(peerInfo.uid);
                    chatPeer.setAvatar(peerInfo.avatar);
                    chatPeer.setNickname(peerInfo.nickname);
                    chatPeer.setCurrent_uid(AccountUtil.getUid());
                    RunEnvUtil.peerDao.update(chatPeer);
                }

                // Finds the message by its server id, then rebroadcasts it so the UI can redraw
                // the sender's portrait.
                List<ChatMessage> chatMessages = RunEnvUtil.msgDao.queryBuilder().where(ChatMessageDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                        ChatMessageDao.Properties.Id.eq(chatMessage.id)).list();
                if(!CollectionUtil.isEmptyList(chatMessages)){
                    ChatMessage message = chatMessages.get(0);
                    message.setAvatar(peerInfo.avatar);
                    message.setNick_name(peerInfo.nickname);
                    RunEnvUtil.msgDao.update(message);
                    RxBus.sendMsg(RxMsgCode.protrait_peer_success, JsonUtil.obj2Json(message));
                }
            }

            @Override
            public void onFault(DefaultResponse result) {

            }

            @Override
            public void onReturn() {

            }
        });
    }

}

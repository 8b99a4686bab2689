/*
 * Keeps the local database rows for one-to-one chats (type 1) in step with messages that are sent,
 * acknowledged and received. Each method looks up rows by the signed-in account's uid plus a peer
 * uid or a send time, updates the first match or inserts a new row, and then announces the change
 * over RxBus. The peer is carried as JSON in a message's to or from field and is parsed into a
 * ChatPeer before any lookup. Sending takes two calls in order: savePersonalMsgBeforeRsp stores
 * the message, and updatePersonalMsgAfterRsp later finds it again by its send_time. An incoming
 * message whose peer is not known locally is saved only after a network fetch, which is posted
 * through UIThreadUtil.
 */
package com.belsaren.bang.ui.activity.chat.personal;

import android.text.TextUtils;

import com.belsaren.bang.db.ChatConversation;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatMessageDao;
import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.db.ChatPeerDao;
import com.belsaren.bang.model.ChatPeerInfo;
import com.belsaren.bang.okhttp.bean.response.ChatPeerResponse;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.ChatSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.util.List;

public class PersonalChatUtil {
    /**
     * Opens a conversation with peerUid for the current account. If one already exists, it returns
     * early, so the peer row is not refreshed and no refresh event is sent.
     */
    public static void savePersonalChatConver(long peerUid, String nickName, String avatar) {
        List<ChatConversation> list = RunEnvUtil.converDao.queryBuilder().where(
                ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                ChatConversationDao.Properties.Type.eq(1),
                ChatConversationDao.Properties.To.eq(peerUid)).list();
        if (!CollectionUtil.isEmptyList(list)) {
            LogUtil.d("本地已经存在私信会话，不再创建===>>");
            return;
        }
        ChatConversation converEntity = new ChatConversation();
        converEntity.current_uid = AccountUtil.getUid();
        converEntity.to = peerUid;
        // Starts at 0 because there is no message yet. The save methods below overwrite it with
        // each message's send_time.
        converEntity.last_update_time = 0L;
        converEntity.avatar = avatar;
        converEntity.remark = nickName;
        converEntity.type = 1;
        RunEnvUtil.converDao.insertOrReplace(converEntity);

        // Peer rows are matched on both the peer uid and the current account uid, so each
        // signed-in account keeps its own copy of a peer.
        List<ChatPeer> currentPeer = RunEnvUtil.peerDao.queryBuilder().where(
                ChatPeerDao.Properties.Uid.eq(peerUid),
                ChatPeerDao.Properties.Current_uid.eq(AccountUtil.getUid())).list();
        if (CollectionUtil.isEmptyList(currentPeer)) {
            ChatPeer peer = new ChatPeer();
            peer.uid = peerUid;
            peer.nickname = nickName;
            peer.avatar = avatar;
            peer.current_uid = AccountUtil.getUid();
            RunEnvUtil.peerDao.insertOrReplace(peer);
        } else {
            ChatPeer curPeer = currentPeer.get(0);
            curPeer.uid = peerUid;
            curPeer.nickname = nickName;
            curPeer.avatar = avatar;
            curPeer.current_uid = AccountUtil.getUid();
            RunEnvUtil.peerDao.update(curPeer);
        }
        // Reached only when a new conversation was created. It carries an empty payload and only
        // tells listeners to reload the local conversation list.
        RxBus.sendMsg(RxMsgCode.refresh_local_conversation, "");
    }

    /**
     * Stores an outgoing message before the server answers. If msgBean.to is empty or cannot be
     * parsed as a ChatPeer, nothing is stored and no event is sent.
     */
    public static void savePersonalMsgBeforeRsp(ChatMessage msgBean) {
        String to = msgBean.to;
        if (TextUtils.isEmpty(to)) {
            return;
        }
        ChatPeer peer = JsonUtil.json2Obj(to, ChatPeer.class);
        if (peer == null) {
            return;
        }
        List<ChatConversation> list = RunEnvUtil.converDao.queryBuilder().where(
                ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                ChatConversationDao.Properties.Type.eq(1),
                ChatConversationDao.Properties.To.eq(peer.uid)).list();
        // No conversation is created when none exists. The message is still inserted below, but no
        // conversation row is updated to point at it.
        if (!CollectionUtil.isEmptyList(list)) {
            ChatConversation converEntity = list.get(0);
            converEntity.last_update_time = msgBean.send_time;
            converEntity.last_msg = JsonUtil.obj2Json(msgBean);
            converEntity.remark = peer.nickname;
            converEntity.avatar = peer.avatar;
            RunEnvUtil.converDao.update(converEntity);
        }
        RunEnvUtil.msgDao.insertOrReplace(msgBean);
        RxBus.sendMsg(RxMsgCode.send_sixin_msg_local_rsp, msgBean);
    }

    /**
     * Finds the row saved by savePersonalMsgBeforeRsp by using msg.send_time as the key, not the
     * sendTime argument, which becomes the row's id. For example, msg.send_time 1000 with sendTime
     * 5000 finds the row whose send_time is 1000 and sets its id to 5000. If two messages share a
     * send_time, only the first one is updated.
     */
    public static void updatePersonalMsgAfterRsp(long sendTime, ChatMessage msg, int status) {
        List<ChatMessage> list = RunEnvUtil.msgDao.queryBuilder().where(
                ChatMessageDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                ChatMessageDao.Properties.Conv_type.eq(1),
                ChatMessageDao.Properties.Send_time.eq(msg.send_time)).list();
        // When nothing matches, the method returns silently and no event fires.
        if (CollectionUtil.isEmptyList(list)) {
            return;
        }
        LogUtil.d("updateSendSixinMsgAfterRsp，发现msg不为空===>>");
        ChatMessage thisMsg = list.get(0);
        thisMsg.id = sendTime;
        thisMsg.send_status = status;
        RunEnvUtil.msgDao.update(thisMsg);
        // The send_sixin_msg event is posted through sendMsgDelay with a 200 delay rather than at
        // once, and it carries the updated row.
        RxBus.sendMsgDelay(RxMsgCode.send_sixin_msg, thisMsg, 200);
    }

    /**
     * Stores an incoming message whose sender is JSON in msg.from. An empty or unparsable from
     * field drops the message with no event.
     */
    public static void saveReceivedPersonalChatMsg(ChatMessage msg) {
        String from = msg.from;
        if (TextUtils.isEmpty(from)) {
            return;
        }
        ChatPeer peer = JsonUtil.json2Obj(from, ChatPeer.class);
        if (peer == null) {
            return;
        }
        long peerUid = peer.uid;
        String nickname = peer.nickname;
        String avatar = peer.avatar;



        //收到的消息，先更新peer
        if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(avatar)) {
            // A peer row is written only when both nickname and avatar are present, so a message
            // with a partial profile never blanks out stored values. In that case the row exists
            // afterwards, so the peer lookup further down finds it.
            List<ChatPeer> currentPeer = RunEnvUtil.peerDao.queryBuilder().where(
                    ChatPeerDao.Properties.Uid.eq(peerUid),
                    ChatPeerDao.Properties.Current_uid.eq(AccountUtil.getUid())).list();
            if (CollectionUtil.isEmptyList(currentPeer)) {
                ChatPeer peerBean = new ChatPeer();
                peerBean.uid = peerUid;
                peerBean.nickname = peer.nickname;
                peerBean.avatar = peer.avatar;
                peerBean.current_uid = AccountUtil.getUid();
                RunEnvUtil.peerDao.insertOrReplace(peerBean);
            } else {
                ChatPeer curPeer = currentPeer.get(0);
                curPeer.nickname = peer.nickname;
                curPeer.avatar = peer.avatar;
                curPeer.current_uid = AccountUtil.getUid();
                RunEnvUtil.peerDao.update(curPeer);
            }
        }





        // Runs after the peer upsert, so the conversation written below can use the profile that
        // was just stored.
        List<ChatConversation> list = RunEnvUtil.converDao.queryBuilder().where(
                ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                ChatConversationDao.Properties.Type.eq(1),
                ChatConversationDao.Properties.To.eq(peerUid)).list();
        if (!CollectionUtil.isEmptyList(list)) {
            LogUtil.d("收到新消息，但是会话已经存在--->>");
            //说明会话已经存在，直接更新会话
            ChatConversation converEntity = list.get(0);
            converEntity.last_update_time = msg.send_time;
            converEntity.last_msg = JsonUtil.obj2Json(msg);
            // Uses the same rule as the peer upsert. A message without an avatar keeps the
            // conversation's earlier remark and avatar but still updates last_msg and
            // last_update_time.
            if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(avatar)) {
                converEntity.remark = peer.nickname;
                converEntity.avatar = peer.avatar;
            }
            RunEnvUtil.converDao.update(converEntity);
            RunEnvUtil.msgDao.insertOrReplace(msg);
        } else {
            LogUtil.d("收到新消息，会话不存在--->>");
            //会话不存在的时候，尝试查询peer

            List<ChatPeer> peers = RunEnvUtil.peerDao.queryBuilder().where(
                    ChatPeerDao.Properties.Uid.eq(peerUid)).list();
            // Matches on uid alone, not the current account, so a peer row saved under another
            // account can supply the remark and avatar. Because of the upsert above, the network
            // fetch happens only when the sender's nickname or avatar is empty and no row with
            // this uid exists.
            if (!CollectionUtil.isEmptyList(peers)) {
                ChatPeer currentPeer = peers.get(0);

                LogUtil.d("发现这个peer本地已经存在，直接更新--->>");
                ChatConversation converEntity = new ChatConversation();
                converEntity.current_uid = AccountUtil.getUid();
                converEntity.to = peerUid;
                converEntity.last_update_time = msg.send_time;
                converEntity.last_msg = JsonUtil.obj2Json(msg);
                converEntity.setType(1);
                converEntity.remark = currentPeer.nickname;
                converEntity.avatar = currentPeer.avatar;
                RunEnvUtil.converDao.insertOrReplace(converEntity);
                RunEnvUtil.msgDao.insertOrReplace(msg);
            } else {
                // With an unknown peer, nothing is stored synchronously: both the conversation and
                // the message wait for the network lookup. If that lookup fails, only the message
                // is saved; if it returns no peers, the message is never saved, yet the event
                // below still fires.
                UIThreadUtil.postTask(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("发现这个peer不存在，开始接口获取--->>");
                        getPeerInfoAndSaveConver(msg, peerUid);
                    }
                });
            }
        }
        // Fires on every path that gets past the from-field checks and carries the msg object
        // itself. In the deferred path, the database write happens later, if at all.
        RxBus.sendMsg(RxMsgCode.receive_sixin_msg, msg);
    }

    /**
     * Fetches the peer from the server, then on the UI thread saves the peer, the conversation and
     * the message, and fires the refresh event. A failed request stores only the message, and the
     * return callback does nothing.
     */
    private static void getPeerInfoAndSaveConver(final ChatMessage msg, final long peerUid) {
        ChatSubscribe.getPeerInfo(peerUid, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse object) {
                // Only the first element of the returned list is used. A null response, null list
                // or empty list means only a log line is written and the message is not stored.
                ChatPeerResponse rsp = JsonUtil.json2Obj(object.data, ChatPeerResponse.class);
                if(rsp != null && rsp.list != null && rsp.list.length != 0) {
                    final ChatPeerInfo newPeer = rsp.list[0];
                    LogUtil.d("创建新的私信会话，发现peer为空，先更新下来了--->>");
                    UIThreadUtil.postTask(new Runnable() {
                        @Override
                        public void run() {
                            // The upsert runs in the posted task and queries the tables again at
                            // that moment, so rows written while the request was in flight are
                            // updated rather than inserted a second time.
                            List<ChatPeer> currentPeer = RunEnvUtil.peerDao.queryBuilder().where(
                                    ChatPeerDao.Properties.Uid.eq(peerUid),
                                    ChatPeerDao.Properties.Current_uid.eq(AccountUtil.getUid())).list();
                            if (CollectionUtil.isEmptyList(currentPeer)) {
                                LogUtil.d("本地表插入新peer--->>");
                                ChatPeer peer = new ChatPeer();
                                peer.uid = peerUid;
                                peer.nickname = newPeer.nickname;
                                peer.avatar = newPeer.avatar;
                                peer.current_uid = AccountUtil.getUid();
                                RunEnvUtil.peerDao.insertOrReplace(peer);
                            } else {
                                LogUtil.d("本地 表跟新peer--->>");
                                ChatPeer curPeer = currentPeer.get(0);
                                curPeer.nickname = newPeer.nickname;
                                curPeer.avatar = newPeer.avatar;
                                curPeer.current_uid = AccountUtil.getUid();
                                RunEnvUtil.peerDao.update(curPeer);
                            }
                            LogUtil.d("msg--->>"+JsonUtil.obj2Json(msg));

                            List<ChatConversation> list = RunEnvUtil.converDao.queryBuilder().where(
                                    ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                                    ChatConversationDao.Properties.Type.eq(1),
                                    ChatConversationDao.Properties.To.eq(peerUid)).list();
                            // A conversation for this peer may already exist by now, for example
                            // if savePersonalChatConver ran during the request. That is why both
                            // the insert and the update branch set every field.
                            if (CollectionUtil.isEmptyList(list)) {
                                ChatConversation converEntity = new ChatConversation();
                                converEntity.current_uid = AccountUtil.getUid();
                                converEntity.to = peerUid;
                                converEntity.last_update_time = msg.send_time;
                                converEntity.last_msg = JsonUtil.obj2Json(msg);
                                converEntity.setType(1);
                                converEntity.remark = newPeer.nickname;
                                converEntity.avatar = newPeer.avatar;
                                RunEnvUtil.converDao.insertOrReplace(converEntity);
                            } else {
                                ChatConversation converEntity = list.get(0);
                                converEntity.current_uid = AccountUtil.getUid();
                                converEntity.to = peerUid;
                                converEntity.last_update_time = msg.send_time;
                                converEntity.last_msg = JsonUtil.obj2Json(msg);
                                converEntity.setType(1);
                                converEntity.remark = newPeer.nickname;
                                converEntity.avatar = newPeer.avatar;
                                RunEnvUtil.converDao.update(converEntity);
                            }
                            LogUtil.d("插入消息--->>");
                            RunEnvUtil.msgDao.insertOrReplace(msg);
                            // This path sends refresh_local_conversation, not receive_sixin_msg,
                            // because saveReceivedPersonalChatMsg already sent that event.
                            RxBus.sendMsg(RxMsgCode.refresh_local_conversation, "");
                        }
                    });
                }
                else {
                    LogUtil.d("接口获取peer信息，但是为空--->>");
                }

            }

            @Override
            public void onFault(DefaultResponse body) {
                // On failure the message row is stored with no peer or conversation row, so it is
                // not listed under any conversation.
                UIThreadUtil.postTask(new Runnable() {
                    @Override
                    public void run() {
                        RunEnvUtil.msgDao.insertOrReplace(msg);
                    }
                });
            }

            @Override
            public void onReturn() {

            }
        });
    }
}

/*
 * Sends a reminder into a task's group chat as a message whose content is an empty JSON object, so
 * only the type code tells which reminder it is. The message is built from the signed-in account
 * and saved locally before the request; once the send succeeds, the saved copy is updated with the
 * server's id.
 */
package com.belsaren.bang.ui.activity.chat.group.groupchatutil;

import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.SendMsgResponse;
import com.belsaren.bang.okhttp.netsubscribe.ChatSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;

/**群系统消息相关*/
public class TaskRemindUtil {

    public static void taskRemind(long taskId, int type){
        // One timestamp serves as both local_id and send_time, and local_id is passed to sendMsg
        // as well.
        long timeStemp = DateTransferUtil.getCurrentTimeStemp();
        final ChatPeer chatPeer = new ChatPeer();
        chatPeer.uid = AccountUtil.getUid();
        chatPeer.nickname = AccountUtil.getUserNick();
        chatPeer.avatar = AccountUtil.getUserAvatar();

        // The recipient peer carries the task id in its uid field, matching conv_id below.
        ChatPeer chatPeer1 = new ChatPeer();
        chatPeer1.uid = taskId;

        final ChatMessage chatMessage = new ChatMessage();
        chatMessage.local_id = timeStemp;
        // The server id stays 0 until a success response supplies one through
        // updateSendQunliaoMsgAfterRsp.
        chatMessage.id = 0L;
        chatMessage.conv_id = taskId;
        chatMessage.current_uid = AccountUtil.getUid();
        chatMessage.to = JsonUtil.obj2Json(chatPeer1);
        chatMessage.conv_type = 2;
        chatMessage.content = "{}";
        chatMessage.type = type;
        chatMessage.send_status = 0;
        chatMessage.send_time = timeStemp;
        chatMessage.from = JsonUtil.obj2Json(chatPeer);
        chatMessage.nick_name = AccountUtil.getUserNick();
        chatMessage.avatar = AccountUtil.getUserAvatar();

        /**消息发送前存本地库*/
        GroupChatUtil.saveGroupMsgBeforeRsp(chatMessage);

        // Sends the same conv_type, type, content and conv_id that were saved locally.
        ChatSubscribe.sendMsg(chatMessage.conv_type, chatMessage.type, "{}", chatMessage.conv_id,
                chatMessage.local_id, null, null,
                false, new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(DefaultResponse defaultResponse) {
                        LogUtil.d("提醒消息返回===>>"+JsonUtil.obj2Json(defaultResponse));
                        SendMsgResponse sendMsgResponse = JsonUtil.json2Obj(defaultResponse.data, SendMsgResponse.class);
                        // If the response data doesn't parse, this callback leaves the locally
                        // saved message unchanged.
                        if(sendMsgResponse != null) {
                            // Passes the server id and a send status of 1.
                            GroupChatUtil.updateSendQunliaoMsgAfterRsp(chatMessage,sendMsgResponse.id, 1);
                        }
                    }

                    @Override
                    public void onFault(DefaultResponse defaultResponse) {
                    }

                    @Override
                    public void onReturn() {
                    }
                });
    }
}

/*
 * Controls the group chat input bar. It keeps the send button enabled only while there is text,
 * checks whether the user may still post, and sends text messages. Each send stores the message
 * locally through GroupChatUtil before calling ChatSubscribe.sendMsg. The stored row, found by its
 * local id, is then updated to success with the server id or marked as failed. setTaskDetail must
 * be called before any send is accepted, because the permission check reads the task.
 */
package com.belsaren.bang.ui.activity.chat.group.groupchatutil;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.SendMsgResponse;
import com.belsaren.bang.okhttp.netsubscribe.ChatSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.ui.activity.chat.SendMsgUtil;
import com.belsaren.bang.ui.activity.chat.group.GroupChatActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.V;

public class SendGroupMsgViewUtil {

    EditText mContentEdTxt;

    ImageView mMoreImg;

    TextView mSendTxt;

    /**
     * Null until setTaskDetail is called; the send click refuses to send while it is null.
     */
    TaskDetailInfo mTaskDetailInfo;

    /**
     * Supplies chatConversationId, which serves as the conversation id, the recipient uid and the
     * request target.
     */
    GroupChatActivity.CreateParams mCreateParams;

    public SendGroupMsgViewUtil(View bottomBar, GroupChatActivity.CreateParams createParams) {
        mCreateParams = createParams;

        mContentEdTxt = bottomBar.findViewById(R.id.content_et);

        mMoreImg = bottomBar.findViewById(R.id.chat_more_iv);

        mSendTxt = bottomBar.findViewById(R.id.send_tv);

        // Only the send button is shown; the more button is hidden.
        V.setGone(mMoreImg);

        V.setVisible(mSendTxt);

        // The watcher hands back the current text. Send is selected and enabled only while that
        // text is non-empty.
        mContentEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int buttonId, Object obj) {
                String str = (String) obj;
                mSendTxt.setSelected(!TextUtils.isEmpty(str));
                mSendTxt.setEnabled(!TextUtils.isEmpty(str));
            }
        }));

        mSendTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mTaskDetailInfo == null) {
                    ToastUtil.showToastBottom("群聊信息有误");
                    return;
                }
                // Posting is allowed if the user created the task, if no provider is set
                // (provider_id 0), if the user is the provider, or if take_status is 1 or lower.
                // Anyone else is blocked with a toast, for example a third member once take_status
                // is 2.
                if (!(mTaskDetailInfo.uid == AccountUtil.getUid()
                        || mTaskDetailInfo.provider_id == 0
                        || mTaskDetailInfo.provider_id == AccountUtil.getUid()
                        || !(mTaskDetailInfo.take_status > 1))) {

                    ToastUtil.showToastCenter("群聊功能已屏蔽，您可以选择退群");
                    return;
                }

                String content = mContentEdTxt.getText().toString();

                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToastBottom("发送内容不能为空");
                    return;
                }
                // Clears the field before the send starts; from here on the text exists only in
                // content.
                mContentEdTxt.setText("");
                sendGroupChatTxtMsg(content, null, null, false);
            }
        });
    }


    public void setTaskDetail(TaskDetailInfo taskDetailInfo) {
        mTaskDetailInfo = taskDetailInfo;
    }


    /**
     * Resends a stored message under its original send_time, so the server request and the local
     * row lookup use the same id as the first attempt. at_user_list is turned back into an array
     * by stripping the brackets and splitting on commas, so "[12,34]" becomes {"12", "34"}.
     */
    public void reSendGroupChatMsg(final ChatMessage chatMessage) {
        String at_user_list = chatMessage.at_user_list;
        String[] at_users = null;
        if (!TextUtils.isEmpty(at_user_list)) {
            String replaceLeft = at_user_list.replace("[", "");
            at_users = replaceLeft.replace("]", "").split(",");
        }
        // Before the request is made, resets the stored row's id and status to 0, the values a new
        // message starts with.
        GroupChatUtil.updateSendQunliaoMsgAfterRsp(chatMessage, 0, 0);
        ChatSubscribe.sendMsg(2, 1, chatMessage.content, mCreateParams.chatConversationId, chatMessage.send_time,
                chatMessage.extra, at_users, chatMessage.is_transparent,
                new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(DefaultResponse result) {
                        LogUtil.d("发送消息返回===>>" + JsonUtil.obj2Json(result));
                        SendMsgResponse response = JsonUtil.json2Obj(result.data, SendMsgResponse.class);
                        if (response != null) {
                            GroupChatUtil.updateSendQunliaoMsgAfterRsp(chatMessage, response.id, 1);
                        }
                    }

                    @Override
                    public void onFault(DefaultResponse result) {
                        GroupChatUtil.updateSendQunliaoMsgAfterRsp(chatMessage, 0, 2);
                    }

                    @Override
                    public void onReturn() {

                    }
                });
    }


    /**
     * localId, the current timestamp, becomes local_id, send_time and the client id sent to the
     * server, which ties the local row to the response. The message is stored and shown before the
     * request. On success the row gets the server id and status 1; on failure it gets status 2. If
     * the response body does not parse, the row stays at status 0.
     */
    private void sendGroupChatTxtMsg(String content, String extra, String[] atUserList, boolean is_transparent) {
        final long localId = DateTransferUtil.getCurrentTimeStemp();
        // Content is transformed once here, so the stored text and the sent text are identical.
        content = SendMsgUtil.getTxtMsgContent(content);

        ChatPeer sender = new ChatPeer();
        sender.setUid(AccountUtil.getUid());
        sender.setNickname(AccountUtil.getUserNick());
        sender.setAvatar(AccountUtil.getUserAvatar());

        ChatPeer recipient = new ChatPeer();
        // In a group chat, the recipient is the conversation itself.
        recipient.setUid((mCreateParams.chatConversationId));

        final ChatMessage chatMessage = new ChatMessage();
        chatMessage.setLocal_id(localId);
        chatMessage.setId(0L);
        chatMessage.setCurrent_uid(AccountUtil.getUid());
        chatMessage.setConv_id((mCreateParams.chatConversationId));
        // Conversation type 2 and message type 1 repeat the first two arguments of the sendMsg
        // call below.
        chatMessage.setConv_type(2);
        chatMessage.setContent(content);
        chatMessage.setType(1);
        chatMessage.setSend_status(0);
        chatMessage.setSend_time(localId);
        chatMessage.setFrom(JsonUtil.obj2Json(sender));
        chatMessage.setTo(JsonUtil.obj2Json(recipient));
        chatMessage.setNick_name(AccountUtil.getUserNick());
        chatMessage.setAvatar(AccountUtil.getUserAvatar());
        chatMessage.setExtra(extra);
        chatMessage.setAt_user_list(JsonUtil.obj2Json(atUserList));
        chatMessage.setIs_transparent(is_transparent);
        // The user's own messages are stored as already read.
        chatMessage.setIs_read(true);
        GroupChatUtil.saveGroupMsgBeforeRsp(chatMessage);

        ChatSubscribe.sendMsg(2, 1, content,  mCreateParams.chatConversationId,
                localId, extra, atUserList, is_transparent, new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(DefaultResponse result) {
                        LogUtil.d("发送消息返回===>>" + JsonUtil.obj2Json(result));
                        SendMsgResponse response = JsonUtil.json2Obj(result.data, SendMsgResponse.class);
                        if (response != null) {
                            GroupChatUtil.updateSendQunliaoMsgAfterRsp(chatMessage, response.id, 1);
                        }
                    }

                    @Override
                    public void onFault(DefaultResponse result) {
                        GroupChatUtil.updateSendQunliaoMsgAfterRsp(chatMessage, 0, 2);
                    }

                    @Override
                    public void onReturn() {

                    }
                });
    }
}

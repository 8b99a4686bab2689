/*
 * Shows a one-to-one chat with the peer whose uid comes in the launch intent, and sends text
 * messages to that peer. goPersonalChat packs the uid into CreateParams, and onInitData reads it
 * back and calls getPeerInfo. On success that callback sets the title and avatar, builds the JSON
 * from/to strings that every sent message carries, posts getHistory to load the stored rows, and
 * refreshes the local conversation and peer rows. Sending needs that callback to have run first,
 * since it reads mChatPeer, mFromStr and mToStr. After that, the list changes only through RxBus
 * events: new sent or received messages are appended, and send-status updates patch the row with
 * the same send time.
 */
package com.belsaren.bang.ui.activity.chat.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.adapter.PersonalChatAdapter;
import com.belsaren.bang.db.ChatConversation;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatMessageDao;
import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.db.ChatPeerDao;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.ChatPeerInfo;
import com.belsaren.bang.okhttp.bean.response.ChatPeerResponse;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.SendMsgResponse;
import com.belsaren.bang.okhttp.netsubscribe.ChatSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.chat.SendMsgUtil;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Any event for another peer, or with conv_type other than 1, is ignored by the Rx handlers and
 * add methods below.
 */
public class PersonalChatActivity extends BaseActivity {

    @BindView(R.id.chat_msg_rcv)
    RecyclerView             mRcv;
    @BindView(R.id.content_et)
    EditText                 mContentEdTxt;
    @BindView(R.id.chat_more_iv)
    ImageView                mMoreImg;
    @BindView(R.id.send_tv)
    TextView                 mSendTxt;

    /**
     * Holds the peer uid read in onInitData; every filter on the current chat, in the database
     * query and in the Rx handlers, compares against its chatConversationId.
     */
    private CreateParams     mCreateParams;
    LinearLayoutManager      mLayoutmanager;
    PersonalChatAdapter      mAdapter;
    /**
     * Set only in the success branch of getPeerInfo; sendPersonalChatTxtMsg reads its uid for
     * conv_id.
     */
    private ChatPeerInfo     mChatPeer;
    /**
     * Records whether the last layout pass counted the keyboard as shown, so one opening triggers
     * one scroll rather than one per layout pass.
     */
    boolean                  isShow        = false;
    /**
     * JSON of the sender and receiver built in getPeerInfo, copied into each outgoing message's
     * from and to fields.
     */
    private String           mFromStr;
    private String           mToStr;

    /**
     * For a one-to-one chat the conversation id is the peer uid, which is why toUid is stored as
     * chatConversationId and later compared with ChatPeer.uid.
     */
    public static void goPersonalChat(Context ctx, long toUid) {
        CreateParams params = new CreateParams();
        params.chatConversationId = toUid;
        Intent intent = new Intent(ctx, PersonalChatActivity.class);
        setCreationParam(intent, params);
        ctx.startActivity(intent);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setTitle("私信聊天");
        // The listener runs on every layout pass of the window, including the one caused by the
        // soft keyboard shrinking the visible frame.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
        mLayoutmanager = new LinearLayoutManager(this);
        mLayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list is not stacked from the end, so each load or append scrolls to the last item
        // explicitly.
        mLayoutmanager.setStackFromEnd(false);
        mRcv.setLayoutManager(mLayoutmanager);
        // The adapter starts with no data; getHistory fills it once the peer info has arrived.
        mAdapter = new PersonalChatAdapter(this, null);
        mRcv.setAdapter(mAdapter);

    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int index, Object object) {
                finish();
            }
        });
        // Enables and highlights the send button only while the box holds text; the watcher hands
        // the current text over as a String.
        mContentEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int index, Object object) {
                String txt = (String)object;
                mSendTxt.setSelected(!TextUtils.isEmpty(txt));
                mSendTxt.setEnabled(!TextUtils.isEmpty(txt));
            }
        }));
        // Only the send button uses mClick, so the switch below has a single case.
        mSendTxt.setOnClickListener(mClick);
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.send_tv:
                    String content = mContentEdTxt.getText().toString();
                    // Empty input is still checked here and answered with a toast saying the
                    // content must not be empty.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showToastBottom("发送的内容不能为空");
                        return;
                    }
                    // The box is cleared before sending, so the text survives only in content.
                    mContentEdTxt.setText("");
                    sendPersonalChatTxtMsg(content, null, null, false);
                    break;
            }
        }
    };

    @Override
    protected void onInitData() {
        mCreateParams = getCreationParam(CreateParams.class);
        if (null == mCreateParams) {
            ToastUtil.showToastBottom("参数错误");
            return;
        }
        // This dialog is hidden in getPeerInfo's onReturn.
        showProgressWaitDialog("");
        getPeerInfo();
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        switch (eventMsg.msgCode) {
            // Events for the current chat whose to peer matches are appended via addSendMsg.
            case RxMsgCode.send_sixin_msg_local_rsp:
                addSendMsg((ChatMessage)eventMsg.msgObj);
                break;
            case RxMsgCode.receive_sixin_msg:
                addReceivedMsg((ChatMessage)eventMsg.msgObj);
                break;
            // Carries a sent message whose send_status changed; it is matched to a row by the peer
            // in its to field and by send_time.
            case RxMsgCode.send_sixin_msg:
                ChatMessage chatMessage = (ChatMessage)eventMsg.msgObj;
                ChatPeer chatpeer = JsonUtil.json2Obj(chatMessage.to, ChatPeer.class);
                if (null == chatMessage || null == chatpeer || chatMessage.conv_type != 1
                        || chatpeer.uid != mCreateParams.chatConversationId) {
                    break;
                }

                long time = chatMessage.getSend_time();
                // Searches from the end because recent sends sit last; only the first match is
                // updated. For example, a message sent with key 5000 updates the newest row whose
                // send_time is 5000.
                for (int i = mAdapter.getData().size() - 1; i >= 0; i--) {
                    if (mAdapter.getData().get(i).getSend_time() == time) {
                        mAdapter.getData().get(i).setSend_status(chatMessage.send_status);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * 获取聊天历史
     */
    private void getHistory() {
        // Rows are filtered by the current account, conv_type 1, and conv_id equal to the peer
        // uid, oldest first (the key of a sent message is its local time, of a received one its id).
        List<ChatMessage> list = RunEnvUtil.msgDao
                .queryBuilder()
                .where(ChatMessageDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                        ChatMessageDao.Properties.Conv_type.eq(1),
                        ChatMessageDao.Properties.Conv_id.eq(mCreateParams.chatConversationId))
                .orderAsc(ChatMessageDao.Properties.Send_time).list();
        // Each unread row is marked read and saved one by one, and the unread-count refresh is
        // sent once, only when there was at least one row.
        if (!CollectionUtil.isEmptyList(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).is_read) {
                    list.get(i).is_read = true;
                    RunEnvUtil.msgDao.update(list.get(i));
                }
            }
            RxBus.sendMsg(RxMsgCode.refresh_unread_msg_num, null);
        }
        // The adapter list is replaced even when the query returned nothing.
        mAdapter.setList(list);
        mRcv.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * 获取对方用户信息
     */
    private void getPeerInfo() {
        ChatSubscribe.getPeerInfo(mCreateParams.chatConversationId, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                ChatPeerResponse resp = JsonUtil.json2Obj(response.data, ChatPeerResponse.class);
                // A missing response, missing list or empty list all close the screen after a
                // toast.
                if (null == resp || null == resp.list || resp.list.length == 0) {
                    ToastUtil.showToastCenter("获取对方信息出错");
                    finish();
                    return;
                }
                // Only the first entry of the returned list is used.
                mChatPeer = resp.list[0];
                setTitle(mChatPeer.nickname);
                mAdapter.setPeerAvatar(mChatPeer.avatar);

                // Fresh ChatPeer objects hold only uid, nickname and avatar, so the JSON strings
                // carry just those fields.
                ChatPeer myPeer = new ChatPeer();
                myPeer.uid = AccountUtil.getUid();
                myPeer.nickname = AccountUtil.getUserNick();
                myPeer.avatar = AccountUtil.getUserAvatar();

                ChatPeer other = new ChatPeer();
                other.uid = mChatPeer.uid;
                other.nickname = mChatPeer.nickname;
                other.avatar = mChatPeer.avatar;

                mFromStr = JsonUtil.obj2Json(myPeer);
                mToStr = JsonUtil.obj2Json(other);

                //从数据库中获取消息
                UIThreadUtil.postTask(new Runnable() {
                    @Override
                    public void run() {
                        getHistory();
                    }
                });


                //是否存在会话，更新会话
                List<ChatConversation> list1 = RunEnvUtil.converDao
                        .queryBuilder()
                        .where(ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                                ChatConversationDao.Properties.Type.eq(1),
                                ChatConversationDao.Properties.To.eq(mCreateParams.chatConversationId)).list();

                // Only an existing conversation is updated, and only its first match; none is
                // created here.
                if (!CollectionUtil.isEmptyList(list1)) {
                    ChatConversation con = list1.get(0);
                    con.remark = mChatPeer.nickname;//备注
                    con.avatar = mChatPeer.avatar;
                    RunEnvUtil.converDao.update(con);
                    //通知会话界面刷新
                    RxBus.sendMsg(RxMsgCode.refresh_local_conversation, "");
                }

                //将聊天对象插入到数据库
                List<ChatPeer> peers = RunEnvUtil.peerDao.queryBuilder()
                        .where(ChatPeerDao.Properties.Uid.eq(mChatPeer.uid),
                                ChatPeerDao.Properties.Current_uid.eq(AccountUtil.getUid()))
                        .list();
                // A peer row is inserted if none exists for this peer and account; otherwise the
                // first match is overwritten with the fresh nickname and avatar.
                if (CollectionUtil.isEmptyList(peers)) {
                    ChatPeer peer = new ChatPeer();
                    peer.uid = mChatPeer.uid;
                    peer.avatar = mChatPeer.avatar;
                    peer.nickname = mChatPeer.nickname;
                    peer.current_uid = AccountUtil.getUid();
                    RunEnvUtil.peerDao.insertOrReplace(peer);

                } else {
                    ChatPeer peer = peers.get(0);
                    peer.uid = mChatPeer.uid;
                    peer.avatar = mChatPeer.avatar;
                    peer.nickname = mChatPeer.nickname;
                    peer.current_uid = AccountUtil.getUid();
                    RunEnvUtil.peerDao.update(peer);
                }
            }

            @Override
            public void onFault(DefaultResponse faiResponse) {
                ToastUtil.showToastCenter("获取对方信息出错");
                // The chat cannot work without the peer info, so a failed request closes the
                // screen.
                finish();
            }

            @Override
            public void onReturn() {
                // Hides the dialog shown in onInitData.
                hideProgressWaitDialog();
            }
        });
    }


    private void sendPersonalChatTxtMsg(String content, String ext, final String[] atUsers, boolean isStartUploadMsg) {
        // One timestamp serves as local_id, send_time and the key passed to the server; the
        // send_sixin_msg handler later finds the row by this send_time.
        final long key = DateTransferUtil.getCurrentTimeStemp();
        final String msgContent = SendMsgUtil.getTxtMsgContent(content);

        final ChatMessage msg = new ChatMessage();
        msg.local_id = key;
        // Stays 0 until the server replies; a fault also passes 0 as the id.
        msg.id = 0l;//发送消息成功后会收到
        msg.current_uid = AccountUtil.getUid();
        msg.conv_id = mChatPeer.uid;
        msg.conv_type = 1;//单聊只有1种会话类型
        msg.content = msgContent;
        msg.type = 1;
        // Starts at 0; the callbacks pass 1 on success and 2 on fault to
        // updatePersonalMsgAfterRsp.
        msg.send_status = 0;
        msg.send_time = key;
        msg.from = mFromStr;
        msg.to = mToStr;
        msg.nick_name = AccountUtil.getUserNick();
        msg.avatar = AccountUtil.getUserAvatar();
        msg.extra = ext;
        // From the send button this is always null, as are ext and the upload flag.
        msg.at_user_list = JsonUtil.obj2Json(atUsers);
        msg.is_transparent = isStartUploadMsg;
        // Own messages are stored as read, so they never add to the unread count.
        msg.is_read = true;

        /**
         * 消息先入库再发送
         */
        PersonalChatUtil.savePersonalMsgBeforeRsp(msg);
        ChatSubscribe.sendMsg(1, 1, msgContent, mCreateParams.chatConversationId, key, ext,
                atUsers, isStartUploadMsg, new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(DefaultResponse response) {
                        LogUtil.d("发送消息返回===>>" + JsonUtil.obj2Json(response));
                        SendMsgResponse resp = JsonUtil.json2Obj(response.data, SendMsgResponse.class);
                        // If the response data does not parse, the stored message is left as it
                        // was, with send_status 0.
                        if (null == resp) {
                            return;
                        }
                        PersonalChatUtil.updatePersonalMsgAfterRsp(resp.id, msg, 1);
                    }

                    @Override
                    public void onFault(DefaultResponse faiResponse) {
                        PersonalChatUtil.updatePersonalMsgAfterRsp(0l, msg, 2);
                    }

                    @Override
                    public void onReturn() {

                    }
                });
    }


    /**
     * 添加本次发送的私聊消息
     */
    private void addSendMsg(ChatMessage message) {
        if (null == message) {
            return;
        }
        ChatPeer chatpeer = JsonUtil.json2Obj(message.to, ChatPeer.class);

        if (null == message || null == chatpeer || message.conv_type != 1
                || chatpeer.uid != mCreateParams.chatConversationId) {
            return;
        }
        mAdapter.addLastMsg(message);
        mRcv.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * 当前聊天有新消息 显示新消息
     */
    private void addReceivedMsg(ChatMessage message) {
        ChatPeer chatpeer = JsonUtil.json2Obj(message.from, ChatPeer.class);
        if (null == message || null == chatpeer || message.conv_type != 1
                || chatpeer.uid != mCreateParams.chatConversationId) {
            return;
        }
        mAdapter.addLastMsg(message);
        mRcv.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_personal_chat;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    /**
     * Holds the single launch argument, the peer uid, passed from goPersonalChat to onInitData.
     */
    public static class CreateParams implements Serializable {
        public long chatConversationId;
    }

    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private int getScreenHeight() {
            return ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenHeight = getScreenHeight(); //屏幕高度

            // The gap between the display height and the bottom of the visible frame stands for
            // the keyboard height.
            int heightDifference = screenHeight - rect.bottom; //键盘的高度
            // With a 2000px screen the threshold is 400. If the keyboard pushes rect.bottom to
            // 1200, the gap is 800 and the list scrolls once with isShow set. The next pass, with
            // isShow already true, clears it again.
            if (Math.abs(heightDifference) > screenHeight / 5 && !isShow) {
                mRcv.scrollToPosition(mAdapter.getItemCount() - 1);
                isShow = true;
            } else {
                isShow = false;
            }
        }
    }
}

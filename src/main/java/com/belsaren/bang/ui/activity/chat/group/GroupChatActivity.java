/*
 * Runs the group chat screen for a task, keyed by the conversation id passed in CreateParams.
 * Loading is a chain of callbacks: task detail, then the member list, then the recommended
 * receivers (only for the user's own task with status 10), then the message history, which finally
 * builds the adapter. The chain starts in onInitData. It starts again when any of several Rx
 * events arrives, and each time it clears the shared lists first. Other Rx events change one row
 * of mMsgList, found by send_time, or add a new message. mMsgList is the same list object that the
 * adapter shows.
 */
package com.belsaren.bang.ui.activity.chat.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatConversation;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.model.QunliaoMemberInfo;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskRecommendReceiverInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.PushTaskResponse;
import com.belsaren.bang.okhttp.bean.response.QunliaoMemberListResponse;
import com.belsaren.bang.okhttp.netsubscribe.PushTaskSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.chat.ChatMsgUtil;
import com.belsaren.bang.ui.activity.chat.group.adapter.GroupChatAdapter;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.GroupChatTitleUtil;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.SendGroupMsgViewUtil;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.TaskOperTxtUtil;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.TaskOperUtil;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:群聊页面
 */
public class GroupChatActivity extends BaseActivity {

    /**
     * Root layout handed to the three helper utils, which find their own views inside it.
     */
    @BindView(R.id.root_view_ll)
    View mRootView;
    @BindView(R.id.msg_rcv)
    RecyclerView mMsgRcv;
    /**
     * Read once in onInitData. Its chatConversationId is sent to getTaskDetail, used to look up
     * the local conversation row, and compared with the ids on incoming Rx messages.
     */
    private CreateParams mCreateParams;
    /**
     * 任务是否是我的
     */
    private boolean mIsMyTask = false;
    /**
     * 群聊标题、任务操作及发送相关
     */
    GroupChatTitleUtil mTitleUtil;
    /**
     * Like mTitleUtil, these helpers are fed mTaskDetailInfo after each successful task-detail
     * load. They stay null if the creation params are missing.
     */
    TaskOperTxtUtil mOperTxtUtil;
    SendGroupMsgViewUtil mSendMsViewUtil;
    TaskDetailInfo mTaskDetailInfo;
    /**
     * This field is replaced, not filled, by the member response's list. getRecommendReceivers
     * reads it to tell which receivers have already joined, and the avatar update reads it as
     * well.
     */
    List<QunliaoMemberInfo> mMemberList = new ArrayList<>();
    /**
     * Full receiver list from the last match response. Entries that have not yet joined are moved
     * out of it as they are picked.
     */
    List<TaskRecommendReceiverInfo> mReceiverList = new ArrayList<>();
    /**
     * At most three receivers. getMsgHistory puts them into a made-up first message.
     */
    List<TaskRecommendReceiverInfo> mShowReceiverList = new ArrayList<>();
    /**
     * 消息列表
     */
    List<ChatMessage> mMsgList = new ArrayList<>();
    /**
     * Stays null until setUpMsgList runs, and is replaced on every history load. Code that runs
     * earlier must check it for null.
     */
    GroupChatAdapter mMsgListAdapter;
    LinearLayoutManager mLayoutmanager;

    /**
     * Wraps the id in CreateParams on the Intent. onInitData reads it back with getCreationParam.
     */
    public static void goGroupChat(Context context, long chatConversationId) {
        CreateParams createParams = new CreateParams();
        createParams.chatConversationId = chatConversationId;
        Intent intent = new Intent(context, GroupChatActivity.class);
        setCreationParam(intent, createParams);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        // Registered before any data loads. The listener's scroll call reads mMsgListAdapter.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
        //设置消息列表
        mLayoutmanager = new LinearLayoutManager(this);
        mLayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        // Items are laid out from the top. The view shows the newest message only because
        // setUpMsgList and addMsg call scrollToPosition on the last item.
        mLayoutmanager.setStackFromEnd(false);
        mMsgRcv.setLayoutManager(mLayoutmanager);
    }

    @Override
    protected void onInitListener() {

    }

    @Override
    protected void onInitData() {
        // Without params the method returns after the toast. No helper or request is created, and
        // the resend branch checks for that null helper.
        mCreateParams = getCreationParam(GroupChatActivity.CreateParams.class);
        if (mCreateParams == null) {
            ToastUtil.showToastBottom("参数错误");
            return;
        }
        mTitleUtil = new GroupChatTitleUtil(this, mRootView);
        mOperTxtUtil = new TaskOperTxtUtil(this, mRootView);
        mSendMsViewUtil = new SendGroupMsgViewUtil(mRootView, mCreateParams);
        // This dialog is hidden by whichever step ends the load chain: a fault, getMemberList, or
        // the onReturn of getRecommendReceivers.
        showProgressWaitDialog("");
        getTaskDetail();
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {
        switch (msg.msgCode) {
            // These four task-state codes run the whole load chain again. The chain rebuilds the
            // title, the operation text and the message list from fresh task detail.
            case RxMsgCode.task_offer_success:
            case RxMsgCode.task_commit_success:
            case RxMsgCode.task_pay_success:
            case RxMsgCode.task_check_over:
                //重新获取任务详情
                showProgressWaitDialog("");
                getTaskDetail();
                break;
            case RxMsgCode.begin_pay_task:
                // Uses the task detail cached by the last load. The payload of the Rx message is
                // not read here.
                TaskOperUtil.goPay(this, mTaskDetailInfo);
                break;
            case RxMsgCode.begin_task_check_pass:
                TaskOperUtil.taskCheck(this, mTaskDetailInfo.id, true);
                break;
            // Both the local echo of a sent message and a received one go to addMsg, which drops
            // messages for other conversations.
            case RxMsgCode.send_chat_msg_local_rsp://收到新消息
            case RxMsgCode.receive_qunliao_msg:
                addMsg((String) msg.msgObj);
                break;
            case RxMsgCode.protrait_peer_success:
                // The payload is message JSON whose `to` field is itself peer JSON. The update
                // applies only if conv_type is 2 and the peer uid equals this conversation id.
                String convTitleContent = (String) msg.msgObj;
                if (TextUtils.isEmpty(convTitleContent)) {
                    return;
                }
                ChatMessage convMsgInfo = JsonUtil.json2Obj(convTitleContent, ChatMessage.class);
                ChatPeer peer = convMsgInfo == null ? null : JsonUtil.json2Obj(convMsgInfo.to, ChatPeer.class);
                if (convMsgInfo == null || peer == null || convMsgInfo.conv_type != 2
                        || peer.uid.longValue() != mCreateParams.chatConversationId) {
                    return;
                }
                long send_time = convMsgInfo.getSend_time();
                // Scans from the end so the newest message with the same send_time is found first.
                // Only that one row gets the new nick name and avatar.
                for (int i = mMsgList.size() - 1; i >= 0; i--) {
                    ChatMessage msgInfo = mMsgList.get(i);
                    if (msgInfo.getSend_time().longValue() == send_time) {
                        mMsgList.get(i).setNick_name(convMsgInfo.getNick_name());
                        mMsgList.get(i).setAvatar(convMsgInfo.getAvatar());
                        mMsgListAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                break;
            case RxMsgCode.task_invite://推荐预定
                // The payload object itself is the receiver picked, for example from the receiver
                // card.
                TaskRecommendReceiverInfo receiverInfo = (TaskRecommendReceiverInfo) msg.msgObj;
                TaskOperUtil.taskInvite(this, mTaskDetailInfo, receiverInfo);
                break;
            case RxMsgCode.exist_chat_conver:
                finish();
                break;
            // Send-status change. Unlike the branch above, this one matches on the message's
            // conv_id, then finds the newest local row with the same send_time and copies its
            // send_status.
            case RxMsgCode.send_qunliao_msg:
                //消息发送状态改变
                String content = (String) msg.msgObj;
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                ChatMessage msgBean = JsonUtil.json2Obj(content, ChatMessage.class);
                if (msgBean != null && msgBean.conv_type == 2
                        && msgBean.conv_id.longValue() == mCreateParams.chatConversationId) {
                    long send_p_time = msgBean.getSend_time();
                    for (int i = mMsgList.size() - 1; i >= 0; i--) {
                        ChatMessage msgInfo = mMsgList.get(i);
                        if (msgInfo.getSend_time().longValue() == send_p_time) {
                            mMsgList.get(i).setSend_status(msgBean.send_status);
                            mMsgListAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                break;
            case RxMsgCode.resend_group_chat_msg://重发消息
                // The helper is created only when the creation params were valid.
                if (mSendMsViewUtil == null) {
                    return;
                }
                ChatMessage chatMessage = (ChatMessage) msg.msgObj;
                mSendMsViewUtil.reSendGroupChatMsg(chatMessage);
                break;
        }
    }

    /**
     * 获取群聊任务详情
     */
    private void getTaskDetail() {
        // Clearing here means the old rows disappear before the request returns. getMsgHistory
        // fills them again at the end of the chain.
        mMsgList.clear();
        mReceiverList.clear();
        mShowReceiverList.clear();
        PushTaskSubscribe.getTaskDetail(mCreateParams.chatConversationId, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                mTaskDetailInfo = JsonUtil.json2Obj(result.data, TaskDetailInfo.class);
                if (mTaskDetailInfo == null) {
                    hideProgressWaitDialog();
                    ToastUtil.showToastCenter("群信息获取失败");
                    finish();
                    return;
                }
                //检测是否是我的任务
                mIsMyTask = mTaskDetailInfo.uid == AccountUtil.getUid();
                mOperTxtUtil.bindData(mTaskDetailInfo);
                mTitleUtil.bundleData(mTaskDetailInfo);
                //绑定发送者相关数据
                mSendMsViewUtil.setTaskDetail(mTaskDetailInfo);
                //获取群成员列表
                getMemberList();
            }

            @Override
            public void onFault(DefaultResponse error) {
                // Both a failed request and unparseable data end by closing the screen.
                hideProgressWaitDialog();
                ToastUtil.showToastCenter("群信息获取失败");
                finish();
            }

            @Override
            public void onReturn() {
            }
        });
    }

    /**
     * 获取群成员列表
     */
    private void getMemberList() {
        PushTaskSubscribe.getQunliaoMemberList(mTaskDetailInfo.id, 0L, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                QunliaoMemberListResponse memberResponse = JsonUtil.json2Obj(result.data, QunliaoMemberListResponse.class);
                if (memberResponse != null) {
                    // If the response parses to null, the old member list is kept.
                    mMemberList = memberResponse.list;
                    if (!CollectionUtil.isEmptyList(mMemberList)) {
                        mTitleUtil.setMemberList(mMemberList);
                        //更新头像
                        UIThreadUtil.postTask(new Runnable() {
                            @Override
                            public void run() {
                                List<ChatConversation> chatConversationList = RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                                        ChatConversationDao.Properties.To.eq(mCreateParams.chatConversationId)).list();
                                if (!CollectionUtil.isEmptyList(chatConversationList)) {
                                    String avatar = "";
                                    // The avatars of the first four members (or of all, if four or
                                    // fewer) are joined with "~". For example, members with
                                    // avatars a, b, c, d, e give "a~b~c~d", and two members give
                                    // "a~b".
                                    if (mMemberList.size() <= 4) {
                                        for (int i = 0; i < mMemberList.size(); i++) {
                                            if (TextUtils.isEmpty(avatar)) {
                                                avatar = avatar + mMemberList.get(i).avatar;
                                            } else {
                                                avatar = avatar + "~" + mMemberList.get(i).avatar;
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < 4; i++) {
                                            if (TextUtils.isEmpty(avatar)) {
                                                avatar = avatar + mMemberList.get(i).avatar;
                                            } else {
                                                avatar = avatar + "~" + mMemberList.get(i).avatar;
                                            }
                                        }
                                    }
                                    ChatConversation chatConversation = chatConversationList.get(0);
                                    chatConversation.avatar = avatar;
                                    RunEnvUtil.converDao.update(chatConversation);
                                    // The conversation was changed in the database, so this
                                    // broadcast lets listeners reload their local conversation
                                    // list.
                                    RxBus.sendMsg(RxMsgCode.refresh_local_conversation, "");
                                }
                            }
                        });
                    } else {
                        mTitleUtil.setMemberList(null);
                    }
                }
                // Own task with status 10: fetch receivers, and that call hides the dialog in its
                // onReturn. Any other case: hide the dialog and load the history straight away.
                if (mIsMyTask) {
                    if (mTaskDetailInfo.status == 10) {
                        //群聊任务匹配中，获取更多接单者，并显示
                        getRecommendReceivers();
                    } else {
                        hideProgressWaitDialog();
                        getMsgHistory();
                    }
                } else {
                    hideProgressWaitDialog();
                    getMsgHistory();
                }
            }

            @Override
            public void onFault(DefaultResponse error) {
                // The same branching runs on failure, so a failed member request still leads to
                // the history. Receiver matching then uses whatever mMemberList held before.
                if (mIsMyTask) {
                    if (mTaskDetailInfo.status == 10) {
                        //群聊任务匹配中，获取更多接单者，并显示
                        getRecommendReceivers();
                    } else {
                        hideProgressWaitDialog();
                        getMsgHistory();
                    }
                } else {
                    hideProgressWaitDialog();
                    getMsgHistory();
                }
            }

            @Override
            public void onReturn() {

            }
        });
    }

    /**
     * 匹配推荐人
     */
    private void getRecommendReceivers() {
        showProgressWaitDialog("");
        PushTaskSubscribe.taskMatchMoreReceiver(mTaskDetailInfo.id, new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(DefaultResponse result) {
                PushTaskResponse pushTaskInfo = JsonUtil.json2Obj(result.data, PushTaskResponse.class);
                // If nothing useful came back, mShowReceiverList stays empty (getTaskDetail
                // cleared it), and no receiver message is added.
                if (pushTaskInfo != null && !CollectionUtil.isEmptyList(pushTaskInfo.list)) {
                    mReceiverList.clear();
                    for (int i = 0; i < pushTaskInfo.list.size(); i++) {
                        mReceiverList.add(pushTaskInfo.list.get(i));
                    }
                    // The loop walks this copy because it removes entries from mReceiverList while
                    // it runs.
                    List<TaskRecommendReceiverInfo> cacheList = new ArrayList<>();
                    cacheList.addAll(mReceiverList);
                    List<TaskRecommendReceiverInfo> newList = new ArrayList<>();
                    for (int i = 0; i < cacheList.size(); i++) {
                        TaskRecommendReceiverInfo receiverInfo = cacheList.get(i);
                        boolean joined = false;
                        for (int j = 0; j < mMemberList.size(); j++) {
                            QunliaoMemberInfo memberInfo = mMemberList.get(j);
                            // A receiver counts as joined only when both its uid and its id match
                            // a member's uid and tag_id.
                            if (receiverInfo.uid == memberInfo.uid && receiverInfo.id == memberInfo.tag_id) {
                                //群聊中存在
                                joined = true;
                                break;
                            }
                        }
                        // Up to three receivers not yet joined are flagged isNew and moved to the
                        // front list. Example: A joined, B, C, D, E new gives B, C, D, and the
                        // loop stops before E.
                        if (!joined) {
                            receiverInfo.isNew = true;
                            newList.add(receiverInfo);
                            mReceiverList.remove(receiverInfo);
                            if (newList.size() >= 3) {
                                //满三个,跳出循环
                                break;
                            }
                        }
                    }
                    // If fewer than three are new, the remaining receivers fill up the list.
                    // Example: A joined, B new, C joined gives B, A, C, with only B flagged new.
                    if (newList.size() < 3) {
                        newList.addAll(mReceiverList);
                    }
                    List<TaskRecommendReceiverInfo> show = newList;
                    if (newList.size() > 3) {
                        // Trimmed to the first three. addAll copies those elements into
                        // mShowReceiverList.
                        show = newList.subList(0, 3);
                    }
                    mShowReceiverList.addAll(show);
                }
                // History loads both on success and on failure. The dialog is hidden in onReturn,
                // not in these branches.
                getMsgHistory();
            }

            @Override
            public void onFault(DefaultResponse error) {
                getMsgHistory();
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * 获取消息记录
     */
    private void getMsgHistory() {
        // Cleared again because an addMsg call during the loading chain may have added rows.
        mMsgList.clear();
        //判断是否需要添加匹配人信息
        if (!CollectionUtil.isEmptyList(mShowReceiverList)) {
            // A made-up message (conv_type 2, id 8, type 90001, send_time 0) whose content is the
            // JSON of the shown receivers. It is placed before the stored messages.
            ChatMessage bean = new ChatMessage();
            bean.conv_type = 2;
            bean.id = 8L;
            bean.type = 90001;
            bean.send_time = 0L;
            bean.content = JsonUtil.obj2Json(mShowReceiverList);
            mMsgList.add(bean);
        }
        //获取普通消息
        List<ChatMessage> msgList = ChatMsgUtil.getGroupMsgList(mCreateParams.chatConversationId, mTaskDetailInfo);
        if (!CollectionUtil.isEmptyList(msgList)) {
            mMsgList.addAll(msgList);
        }
        setUpMsgList();
    }

    /**
     * 设置消息列表适配器
     */
    private void setUpMsgList() {
        // Each load builds a new adapter over the same mMsgList object. The other branches change
        // that list and then notify this adapter.
        mMsgListAdapter = new GroupChatAdapter(this, mMsgList);
        mMsgListAdapter.setTaskDetailInfo(mTaskDetailInfo);
        mMsgRcv.setAdapter(mMsgListAdapter);
        // Jumps to the newest row, because the layout manager does not stack from the end.
        mMsgRcv.scrollToPosition(mMsgListAdapter.getItemCount() - 1);
    }

    /**
     * 添加新的聊天消息
     *
     * @param content
     */
    private void addMsg(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ChatMessage convMsgInfo = JsonUtil.json2Obj(content, ChatMessage.class);
        // Empty text, unparseable JSON, a conv_type other than 2 or another conversation's id are
        // all ignored.
        if (convMsgInfo == null || convMsgInfo.conv_type != 2 || convMsgInfo.conv_id.longValue() != mCreateParams.chatConversationId) {
            return;
        }
        // These message types change the task. They are not added here; instead the whole chain
        // reloads, and it rebuilds mMsgList from getGroupMsgList.
        if (convMsgInfo.getType() == 1005 ||
                convMsgInfo.getType() == 1006 ||
                convMsgInfo.getType() == 1007 ||
                convMsgInfo.getType() == 1009 ||
                convMsgInfo.getType() == 1010 ||
                convMsgInfo.getType() == 1014 ||
                convMsgInfo.getType() == 1011 ||
                convMsgInfo.getType() == 1012) {
            //以上消息重新获取任务详情
            showProgressWaitDialog("");
            getTaskDetail();
        } else {
            mMsgList.add(convMsgInfo);
            // Until setUpMsgList has created the adapter, the message is only kept in the list.
            if (mMsgListAdapter == null) {
                return;
            }
            // Passes the same list the adapter already holds, so that it refreshes, then scrolls
            // to the newly added last row.
            mMsgListAdapter.setList(mMsgList);
            mMsgRcv.scrollToPosition(mMsgListAdapter.getItemCount() - 1);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_group_chat;
    }

    /**
     * Set by the keyboard listener after it scrolls. Any layout pass that fails either condition
     * clears it again.
     */
    boolean isShow = false;

    /**
     * 键盘输入事件监听
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private int getScreenHeight() {
            // Full display height, compared with the bottom of the visible frame.
            return ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            int screenHeight = getScreenHeight();
            // The keyboard counts as open when the visible frame ends more than a fifth of the
            // screen above the bottom. Example: screen 2000, bottom 1200 gives 800 > 400, so the
            // list scrolls to the end.
            if (Math.abs(screenHeight - r.bottom) > (screenHeight / 5) && !isShow) {
                mMsgRcv.scrollToPosition(mMsgListAdapter.getItemCount() - 1);
                isShow = true;
            } else {
                isShow = false;
            }
        }
    }


    /**
     * 创建参数
     */
    public static class CreateParams implements Serializable {
        /**
         * Conversation id. It is also the id the task-detail request is made with.
         */
        public long chatConversationId;
    }
}

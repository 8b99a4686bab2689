/*
 * Shows one square task's initiator, content and budget through three view helpers that share the
 * activity's root layout, and lets the user join the task's group chat. The task arrives as a
 * serializable creation parameter; without it the screen closes at once. On the join button, the
 * local conversation table is checked for the current account and the task id: an existing
 * conversation opens the chat directly. Otherwise a join request goes to the server, and on
 * success a local conversation is saved if still absent before the chat screen is opened.
 */
package com.belsaren.bang.ui.activity.task;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.manager.DaoManager;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.SquareTaskItemInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.TaskTabSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.activity.chat.group.GroupChatActivity;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.GroupChatUtil;
import com.belsaren.bang.ui.activity.task.jointaskviewutil.PeerInfoViewUtil;
import com.belsaren.bang.ui.activity.task.jointaskviewutil.TaskBudgetViewUtil;
import com.belsaren.bang.ui.activity.task.jointaskviewutil.TaskContentInfoViewUtil;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.io.Serializable;
import java.util.List;

public class JoinTaskActivity extends BaseActivity {

    @BindView(R.id.root_view_rl) RelativeLayout mRootView;

    /**
     * The three helpers are created in onInitView and filled in onInitData, so they must exist
     * before bundleData is called on them.
     */
    PeerInfoViewUtil mPeerInfoViewUtil; //群聊发起人信息
    TaskContentInfoViewUtil mContentViewUtil; //任务内容详情
    TaskBudgetViewUtil mBudgetViewUtil; //任务预算

    CreateParam mCreatParams;

    @Override
    protected boolean setStatusBarDark() {
        mIsStatusbarPic = true;
        return false;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        mPeerInfoViewUtil = new PeerInfoViewUtil(this, mRootView);
        mContentViewUtil = new TaskContentInfoViewUtil(this, mRootView);
        mBudgetViewUtil = new TaskBudgetViewUtil(this, mRootView);
    }

    @Override
    protected void onInitListener() {
        findViewById(R.id.cancel_iv).setOnClickListener(mClick);
        findViewById(R.id.join_task_ll).setOnClickListener(mClick);
    }

    @Override
    protected void onInitData() {
        // Missing parameters or a parameter without task info both end here: a centered toast is
        // shown and the activity finishes without binding any data.
        mCreatParams = (CreateParam) getCreationParam(CreateParam.class);
        if (mCreatParams == null || mCreatParams.taskInfo == null) {
            ToastUtil.showToastCenter("参数错误");
            finish(); return;
        }
        // Each helper receives the same task object and renders its own part of it into the shared
        // root layout.
        mPeerInfoViewUtil.bundleData(mCreatParams.taskInfo);
        mContentViewUtil.bundleData(mCreatParams.taskInfo);
        mBudgetViewUtil.bundleData(mCreatParams.taskInfo);

    }

    PerfectClickListener mClick  = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_iv:
                    finish();
                    break;
                case R.id.join_task_ll:{ //加入群聊 or 有聊天页跳到聊天

                    // mCreatParams was checked in onInitData, so taskInfo is the object the
                    // helpers display.
                    final SquareTaskItemInfo taskInfo = mCreatParams.taskInfo;
                    ChatConversationDao chatConversationDao = DaoManager.getInstance().getDaoSession().getChatConversationDao();
                    // Conversations are keyed by the logged-in uid plus the task id used as the
                    // chat target, so another account's chat for the same task does not count.
                    List<?> conversationEntities = chatConversationDao.queryBuilder().where(
                            ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                            ChatConversationDao.Properties.To.eq(taskInfo.id)
                    ).list();
                    if (!CollectionUtil.isEmptyList(conversationEntities)) { //有聊群聊
                        GroupChatActivity.goGroupChat(JoinTaskActivity.this, taskInfo.id);
                        return;
                    }
                    //加入群聊
                    joinTask(taskInfo.id, taskInfo.hit_tag_id, taskInfo.desc);
                }break;

            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_join_task;
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }


    /**
     * Shows a wait dialog and sends the join request for the task and its hit tag; only the
     * success path continues to the chat screen, while a failure shows the server's message.
     */
    private void joinTask(final long taskId, final long tagID, final String desc) {
        showProgressWaitDialog("");
        TaskTabSubscribe.joinTask(taskId, tagID, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                LogUtil.d("加入成功===>>" + JsonUtil.obj2Json(response));
                ToastUtil.showToastCenter("加入请求发送成功");
                goQunliaoChat(taskId, tagID, desc);
            }
            @Override
            public void onFault(DefaultResponse response) {
                LogUtil.d("加入失败===>>" + response);
                ToastUtil.showToastCenter(response.message);
            }
            @Override
            public void onReturn() {
                // Hides the wait dialog opened at the start of joinTask.
                hideProgressWaitDialog();
            }
        });
    }

    //跳转群聊
    private void goQunliaoChat(final long taskId, final long tagID, final String desc) {
        // Repeats the lookup from the click handler, because the conversation may have been
        // created between the click and the server's reply.
        ChatConversationDao chatConversationDao = DaoManager.getInstance().getDaoSession().getChatConversationDao();
        List<?> conversationEntities = chatConversationDao.queryBuilder().where(
                ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                ChatConversationDao.Properties.To.eq(taskId)
        ).list();
        if (CollectionUtil.isEmptyList(conversationEntities)) { //没有有聊群聊，需要插入数据库
            // Stores a new group conversation for the task, using the task owner's uid as the
            // initiator and the task description as its text.
            GroupChatUtil.saveGroupChatConver(taskId, mCreatParams.taskInfo.uid, desc, null);
            // The chat screen opens 500 ms after the save rather than immediately.
            UIThreadUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    GroupChatActivity.goGroupChat(JoinTaskActivity.this, taskId);
                }
            }, 500);
            return;
        }
        //拥有群聊
        GroupChatActivity.goGroupChat(this, taskId);
    }

    /**
     * Carried as the activity's creation parameter, so the task info must be serializable along
     * with it.
     */
    public static class CreateParam implements Serializable {
        public SquareTaskItemInfo taskInfo;
    }
}

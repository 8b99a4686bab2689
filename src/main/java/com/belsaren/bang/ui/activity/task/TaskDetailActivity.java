/*
 * Shows one task's details, loaded from the server by the id passed in the launch intent, and
 * spreads them over six view helpers that all share the root layout. onInitData reads the creation
 * params and closes the screen with a toast if the id is missing or zero; otherwise it shows a
 * wait dialog and calls getTaskDetail. Each successful load replaces mTaskDetailInfo, recomputes
 * mIsMyTask and hands the object to five of the helpers through bundleData. Bottom-menu clicks
 * first make sure a local group-chat conversation exists for the task, then pay, accept or reject,
 * send reminders, or open the offer and commit screens. A successful pay or check, matching Rx
 * events and some group chat messages for this task all trigger a reload.
 */
package com.belsaren.bang.ui.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.manager.DaoManager;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskOfferItemInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.PushTaskSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.GroupChatUtil;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.TaskRemindUtil;
import com.belsaren.bang.ui.activity.task.detailviewUtil.TaskDetaiDynamicViewUtil;
import com.belsaren.bang.ui.activity.task.detailviewUtil.TaskDetailBottomMenuUtil;
import com.belsaren.bang.ui.activity.task.detailviewUtil.TaskDetailContentViewUtil;
import com.belsaren.bang.ui.activity.task.detailviewUtil.TaskDetailPeerViewUtil;
import com.belsaren.bang.ui.activity.task.detailviewUtil.TaskDetailStatusViewUtil;
import com.belsaren.bang.ui.activity.task.detailviewUtil.TaskDetailTitleViewUtil;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 任务详情
 */

public class TaskDetailActivity extends BaseActivity {
    @BindView(R.id.root_view_rl)
    RelativeLayout mRootView;

    /**
     * True only when the loaded task's uid equals the current account uid. It is recomputed on
     * every successful load and stays false until the first one.
     */
    private boolean mIsMyTask = false;

    TaskDetailTitleViewUtil mTitleUti;
    TaskDetailContentViewUtil mContentUtil;
    TaskDetailStatusViewUtil mStatusUtil;
    TaskDetailPeerViewUtil mPeerUtil;
    TaskDetailBottomMenuUtil mBottomMenuUtil;
    TaskDetaiDynamicViewUtil mDynamicViewUtil;
    /**
     * Latest task details from the server, replaced whole on each successful load. It is null
     * until then, and the click handlers, payTask and taskCheck read it without a check, so they
     * assume a load has finished.
     */
    TaskDetailInfo mTaskDetailInfo;

    /**
     * Set once in onInitData. getTaskDetail reads its taskId, so no reload may run before
     * onInitData has stored it.
     */
    private CreateParams mCreateParams;

    /**
     * Launch parameters carried in the intent through setCreationParam, which is why the class is
     * Serializable. A taskId of 0 counts as missing in onInitData.
     */
    public static class CreateParams implements Serializable {
        // 需要获取任务详情的id
        public long taskId;
    }

    /**
     * Entry point for other screens: it wraps the id in CreateParams and starts this activity from
     * the caller's context.
     */
    public static void goTaskDetail(Context context, long taskId) {
        CreateParams params = new CreateParams();
        params.taskId = taskId;
        Intent intent = new Intent(context, TaskDetailActivity.class);
        setCreationParam(intent, params);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected boolean setStatusBarDark() {
        mIsStatusbarPic = true;
        return false;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Binding must come first because every helper below takes mRootView, which is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        mTitleUti = new TaskDetailTitleViewUtil(this, mRootView);
        mTitleUti.showTitle();
        mContentUtil = new TaskDetailContentViewUtil(mRootView);
        mStatusUtil = new TaskDetailStatusViewUtil(mRootView);
        mPeerUtil = new TaskDetailPeerViewUtil(mRootView);
        mBottomMenuUtil = new TaskDetailBottomMenuUtil(mRootView);
        mDynamicViewUtil = new TaskDetaiDynamicViewUtil(this, mRootView);
    }

    @Override
    protected void onInitListener() {
        // One listener serves every bottom-menu button, and the view id passed in picks the
        // action.
        mBottomMenuUtil.setListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object ext) {
                // Looks up stored conversations whose owner is the current user and whose target
                // is this task's id. If the list is empty, a group conversation keyed by the task
                // id is saved with the task owner's uid and description, so the task chat exists
                // before any action runs.
                if (CollectionUtil.isEmptyList(DaoManager.getInstance().getDaoSession().
                        getChatConversationDao().queryBuilder().where(
                        ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                        ChatConversationDao.Properties.To.eq(mTaskDetailInfo.id)).list())) {
                    if (!mIsMyTask) {
                        long target_uid = mTaskDetailInfo.provider_tag_id;
                    }
                    GroupChatUtil.saveGroupChatConver(mTaskDetailInfo.id,
                            mTaskDetailInfo.uid, mTaskDetailInfo.desc, null);
                }
                switch (id) {
                    case R.id.task_check_refund_tv: {// 任务验收 拒绝
                        // 任务验收-拒绝
                        taskCheck(false);
                    }
                    break;
                    case R.id.bottom_remind_offer_tv: {// 提醒报价
                        if (!mIsMyTask) {
                            long target_uid = mTaskDetailInfo.provider_tag_id;
                        }
                        // The success toast is shown as soon as the remind call returns; it does
                        // not wait for a server result.
                        TaskRemindUtil.taskRemind(mTaskDetailInfo.id, 1008);
                        ToastUtil.showToastCenter("提醒成功");
                    }
                    break;
                    case R.id.task_check_pass_tv: {// 通过验收
                        // 任务验收-通过
                        taskCheck(true);
                    }
                    break;
                    case R.id.bottom_go_offer_tv: {// 去报价
                        // 任务报价
                        Intent intent = new Intent();
                        intent.setClass(TaskDetailActivity.this, TaskOfferActivity.class);
                        TaskOfferActivity.CreateParams temp = new TaskOfferActivity.CreateParams();
                        temp.taskId = mTaskDetailInfo.id;
                        List<TaskOfferItemInfo> offerlist = new ArrayList<>();
                        // The offer field holds a JSON array of offer items. An empty string skips
                        // parsing and leaves the list empty.
                        if (!TextUtils.isEmpty(mTaskDetailInfo.offer))
                            offerlist = JsonUtil.jsonArray2List(mTaskDetailInfo.offer,
                                    new TypeToken<List<TaskOfferItemInfo>>() {
                                    });
                        // A non-empty list is serialised back to JSON for the offer screen. An
                        // empty list sends an empty string instead, so the offer screen receives a
                        // string in both cases.
                        if (!CollectionUtil.isEmptyList(offerlist))
                            temp.offerContent = JsonUtil.obj2Json(offerlist);
                        else
                            temp.offerContent = "";
                        setCreationParam(intent, temp);
                        startActivity(intent);
                    }
                    break;
                    case R.id.bottom_go_pay_tv: {// 去付款
                        // 任务支付
                        payTask();
                    }
                    break;
                    case R.id.commit_task_tv: {// 提交任务
                        // 跳转提交任务
                        Intent intent = new Intent();
                        intent.setClass(TaskDetailActivity.this, TaskCommitActivity.class);
                        TaskCommitActivity.CreateParam temp = new TaskCommitActivity.CreateParam();
                        // The whole detail object is passed on, so the commit screen sees the
                        // state from the most recent load.
                        temp.taskInfo = mTaskDetailInfo;
                        setCreationParam(intent, temp);
                        startActivity(intent);
                    }
                    break;
                    case R.id.remind_pay_tv: {// 提醒付款
                        // 提醒付款
                        if (!mIsMyTask) {
                            long to_uid = mTaskDetailInfo.provider_tag_id;
                        }
                        TaskRemindUtil.taskRemind(mTaskDetailInfo.id, 1013);
                        ToastUtil.showToastCenter("提醒成功");
                    }
                    break;
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        mCreateParams = getCreationParam(CreateParams.class);
        // A missing parameter object or a zero id ends the screen before any request is made,
        // which keeps getTaskDetail from running without an id.
        if (mCreateParams == null || mCreateParams.taskId == 0) {
            ToastUtil.showToastCenter("参数错误");
            finish();
            return;
        }
        showProgressWaitDialog("");
        getTaskDetail();
    }

    @Override
    protected void onReceivedRx(EventMsg event) {
        // Each handled event reloads the whole task rather than patching fields, so every helper
        // is rebound from fresh server data.
        switch (event.msgCode) {
            case RxMsgCode.task_offer_success:// 任务状态发生改变
                getTaskDetail();
                break;
            case RxMsgCode.task_commit_success:
            case RxMsgCode.task_pay_success:
                getTaskDetail();
                break;
            case RxMsgCode.receive_qunliao_msg: {
                // The event payload for group chat is a JSON string of one ChatMessage. An empty
                // payload is ignored.
                String jsonStr = (String) event.msgObj;
                if (TextUtils.isEmpty(jsonStr)) return;
                ChatMessage msgObj = JsonUtil.json2Obj(jsonStr, ChatMessage.class);
                // Only chat messages for a group conversation (conv_type 2) whose conv_id equals
                // this task's id are considered; before the first detail load the event is
                // ignored.
                if (msgObj == null || msgObj.conv_type != 2 || mTaskDetailInfo == null
                        || msgObj.conv_id != mTaskDetailInfo.id)
                    return;
                // Only the message types listed here cause a reload, and every other type for this
                // task is ignored.
                if (msgObj.getType() == 1005 ||
                        msgObj.getType() == 1006
                        || msgObj.getType() == 1007
                        || msgObj.getType() == 1009
                        || msgObj.getType() == 1010
                        || msgObj.getType() == 1014
                        || msgObj.getType() == 1011
                        || msgObj.getType() == 1012)
                    getTaskDetail();
            }
            break;
        }
    }

    /**
     * Asynchronous reload of the task by the stored id. The success, fault and return callbacks
     * are the only places that touch the UI.
     */
    private void getTaskDetail() {
        PushTaskSubscribe.getTaskDetail(mCreateParams.taskId, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse requestData) {
                TaskDetailInfo info = JsonUtil.json2Obj(requestData.data,
                        TaskDetailInfo.class);
                // If the response data does not parse into a TaskDetailInfo, the previous details
                // and views stay as they were.
                if (info == null) return;
                mTaskDetailInfo = info;
                mIsMyTask = mTaskDetailInfo.uid == AccountUtil.getUid();
                // The title helper is not rebound here; only these five helpers receive the new
                // data.
                mContentUtil.bundleData(mTaskDetailInfo);
                mStatusUtil.bundleData(mTaskDetailInfo);
                mPeerUtil.bundleData(mTaskDetailInfo);
                mBottomMenuUtil.bundleData(mTaskDetailInfo);
                mDynamicViewUtil.bundleData(mTaskDetailInfo);
            }

            @Override
            public void onFault(DefaultResponse requestData) {
                ToastUtil.showToastCenter(requestData.message);
            }

            @Override
            public void onReturn() {
                // Hides the wait dialog after both success and fault, including the one shown by
                // onInitData.
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * 任务支付
     */
    private void payTask() {
        // Sends the task id and its amount from the last load. On success it shows a toast and
        // reloads, so the status and bottom menu reflect the payment.
        showProgressWaitDialog("");
        PushTaskSubscribe.taskPay(mTaskDetailInfo.id, mTaskDetailInfo.amount, "dummy",
                new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(DefaultResponse requestData) {
                        ToastUtil.showToastCenter("服务付款成功");
                        getTaskDetail();
                    }

                    @Override
                    public void onFault(DefaultResponse requestData) {
                        ToastUtil.showToastCenter(requestData.message);
                    }

                    @Override
                    public void onReturn() {
                        hideProgressWaitDialog();
                    }
                });
    }

    /**
     * 任务验收
     */
    private void taskCheck(boolean isPass) {
        showProgressWaitDialog("");
        // isPass true accepts the task and false rejects it, with a different toast for each. Both
        // outcomes reload the details afterwards.
        PushTaskSubscribe.taskCheck(mTaskDetailInfo.id, isPass, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse requestData) {
                if (isPass) {
                    ToastUtil.showToastCenter("验收成功");
                } else {
                    ToastUtil.showToastCenter("已驳回订单");
                }
                getTaskDetail();
            }

            @Override
            public void onFault(DefaultResponse requestData) {
                ToastUtil.showToastCenter(requestData.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    private void dealDetail() {
        switch (mTaskDetailInfo.status) {
            case 10:
                int take_status = mTaskDetailInfo.take_status;
                break;
            case 20:
                int offer_status = mTaskDetailInfo.offer_status;
                break;
            case 30:
                int check_status = mTaskDetailInfo.check_status;
                break;
            case 40:
                int comment_status = mTaskDetailInfo.comment_status;
                break;
        }
    }
}

/*
 * Drives the single action button (oper_tv) under group-task messages. bindData picks a label and
 * background from the task's status, its offer or check sub-status, and whether the signed-in user
 * owns the task; initListener then wires a click handler that dispatches on the label text. A
 * click opens the member-list, offer or delivery screen, sends a reminder through TaskRemindUtil,
 * or posts an RxBus event for another screen to handle. The constructor must run before bindData,
 * and bindData before any click, since the handler reads mTaskDetailInfo.
 */
package com.belsaren.bang.ui.activity.chat.group.groupchatutil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belsaren.bang.R;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskOfferItemInfo;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.chat.group.GroupMemberListActivity;
import com.belsaren.bang.ui.activity.task.TaskCommitActivity;
import com.belsaren.bang.ui.activity.task.TaskOfferActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.V;

import java.util.ArrayList;
import java.util.List;

/**群任务相关操作左下显示 关联的textview*/
public class TaskOperTxtUtil {

    /**
     * These labels are both the button text and the keys the click handler compares against, so
     * changing one string changes what is shown and which branch runs.
     */
    public static final String SELECT_MEMBER = "选人服务";//任务待接单
    public static final String OFFER_REMIND = "提醒报价";//任务待报价
    public static final String OFFER_COMMIT = "服务报价";//任务待报价
    public static final String PAY_REMIND = "提醒付款";//服务待付款
    public static final String TASK_PAY = "服务付款";//任务待付款-> 任务进行中
    public static final String TASK_COMMIT_REMIND = "提醒交付";//任务进行中->待交单
    public static final String TASK_CHECK_REMIND = "提醒查看";//待交单->待验收
    public static final String TASK_PASS = "任务通过";//待验收->待评价
    public static final String TASK_COMMON = "评价对方";//待评价

    //接单者显示
    public static final String OFFER_AGAIN = "重新报价";//任务待报价
    /**
     * Shown only to a non-owner in status 30 with check_status 0 or 2.
     */
    public static final String TASK_COMMITED = "交付任务";//任务进行中，待交付

    /**
     * Used to start the target activities from the click handler.
     */
    Context mContext;
    /**
     * Looked up from the view passed to the constructor; all display and click state lives on this
     * one view.
     */
    TextView mOperTxt;
    /**
     * Recomputed on every bindData by comparing the task owner's uid with the signed-in uid.
     */
    private boolean mIsMyTask = false;
   /**
    * The last task bound; the handler reads it at click time, so it reflects the most recent
    * bindData call.
    */
   TaskDetailInfo mTaskDetailInfo;

    /**
     * The given view must contain R.id.oper_tv, otherwise mOperTxt is null.
     */
    public TaskOperTxtUtil(Context context, View view){
        mContext = context;
        mOperTxt = view.findViewById(R.id.oper_tv);
    }

    /**
     * Example: an owner viewing a task with status 20 and offer_status 2 gets TASK_PAY on the
     * orange background, while the provider of the same task gets PAY_REMIND on blue.
     */
    public void bindData(TaskDetailInfo taskDetailInfo){
        mTaskDetailInfo = taskDetailInfo;
        mIsMyTask = mTaskDetailInfo.uid == AccountUtil.getUid();

        // Hiding first means any status or sub-status not matched below leaves the button gone,
        // e.g. status 20 with offer_status 4, or any status outside 10, 20, 30 and 40.
        V.setGone(mOperTxt);
        switch (mTaskDetailInfo.status){
            // Only the owner gets a button here; for everyone else the view stays hidden from the
            // reset above.
            case 10:
                //待接单
                if(mIsMyTask){
                    showOperTxt(SELECT_MEMBER, R.drawable.gradient_5697ff_4e95ff_r8);
                }
                break;
            case 20:
                //待报价
                if(mTaskDetailInfo.offer_status == 0||mTaskDetailInfo.offer_status == 3){
                    if(mIsMyTask){
                        showOperTxt(OFFER_REMIND, R.drawable.gradient_5697ff_4e95ff_r8);
                    }else {
                        showOperTxt(OFFER_COMMIT, R.drawable.gradient_5697ff_4e95ff_r8);
                    }
                }else if(mTaskDetailInfo.offer_status == 1){
                    if(mIsMyTask){
                        showOperTxt(OFFER_REMIND, R.drawable.gradient_5697ff_4e95ff_r8);
                    }else {
                        showOperTxt(OFFER_AGAIN, R.drawable.gradient_5697ff_4e95ff_r8);
                    }
                }else if(mTaskDetailInfo.offer_status == 2){
                    // offer_status 2 swaps the roles: the owner gets the pay action and the
                    // provider only a reminder.
                    if(mIsMyTask){
                        showOperTxt(TASK_PAY, R.drawable.gradient_fe7c1d_ff6625_r8);
                    }else {
                        showOperTxt(PAY_REMIND, R.drawable.gradient_5697ff_4e95ff_r8);
                    }
                }
                break;
            case 30:
                // For check_status 0 or 2 the provider gets the deliver action and the owner a
                // reminder; for check_status 1 the owner gets the pass action and the provider a
                // reminder.
                if(mTaskDetailInfo.check_status == 0||mTaskDetailInfo.check_status == 2){
                    if(mIsMyTask){
                        showOperTxt(TASK_COMMIT_REMIND, R.drawable.gradient_5697ff_4e95ff_r8);
                    }else {
                        showOperTxt(TASK_COMMITED, R.drawable.gradient_fe7c1d_ff6625_r8);
                    }
                } else if(mTaskDetailInfo.check_status == 1){
                    if(mIsMyTask){
                        showOperTxt(TASK_PASS, R.drawable.gradient_fe7c1d_ff6625_r8);
                    }else {
                        showOperTxt(TASK_CHECK_REMIND, R.drawable.gradient_5697ff_4e95ff_r8);
                    }
                }
                break;
            case 40:
                if(mTaskDetailInfo.comment_status == 0){
                    showOperTxt(TASK_COMMON, R.drawable.shape_solid_ff9e34_r8);
                }else {
                    showOperTxt(TASK_COMMON, R.drawable.shape_solid_ff9e34_r8);
                }
                // This runs after showOperTxt, so for status 40 the button ends hidden while its
                // text and background stay set.
                V.setGone(mOperTxt);
                break;
        }

        // A viewer who is neither owner nor provider sees nothing once status is past 10, and gets
        // no listener; e.g. status 30 viewed by another group member. At status 10 a non-owner
        // keeps the hidden button but still gets the listener.
        if(!mIsMyTask&&(mTaskDetailInfo.status>10)&&(mTaskDetailInfo.provider_id!=AccountUtil.getUid())){
            V.setGone(mOperTxt);
        }else {
            initListener();
        }
    }

    /**
     * Each bindData call replaces the previous click listener on the same view.
     */
    private void initListener(){
        mOperTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Dispatch goes by the text currently displayed, so a label that matches none of
                // the constants makes the click do nothing.
                String operTxt = mOperTxt.getText().toString();
                if(SELECT_MEMBER.equals(operTxt)){
                    //选人服务
                    Intent intent = new Intent();
                    // Opens the group member list, passing the task id as converId.
                    intent.setClass(mContext, GroupMemberListActivity.class);
                    GroupMemberListActivity.CreateParams param = new GroupMemberListActivity.CreateParams();
                    param.converId = mTaskDetailInfo.id;
                    GlideUtils.setCreationParam(intent, param);
                    mContext.startActivity(intent);
                }else if(OFFER_REMIND.equals(operTxt)){
                    //提醒报价
                    TaskRemindUtil.taskRemind(mTaskDetailInfo.id, 1008);
                }else if(OFFER_COMMIT.equals(operTxt)||OFFER_AGAIN.equals(operTxt)){
                    //报价页面
                    Intent intent = new Intent();
                    intent.setClass(mContext, TaskOfferActivity.class);
                    TaskOfferActivity.CreateParams param = new TaskOfferActivity.CreateParams();
                    param.taskId = mTaskDetailInfo.id;

                    // Starts as an empty list, so a blank offer skips parsing and takes the
                    // empty-string branch below.
                    List<TaskOfferItemInfo> offerItemInfos = new ArrayList<>();
                    if(!TextUtils.isEmpty(mTaskDetailInfo.offer)){
                        // The stored offer is a JSON array of TaskOfferItemInfo; it is parsed and
                        // then serialized again below rather than passed through unchanged.
                        offerItemInfos = JsonUtil.jsonArray2List(mTaskDetailInfo.offer,new TypeToken<List<TaskOfferItemInfo>>(){});
                    }
                    // An offer with no items is passed as an empty string, so the offer screen
                    // gets "" for both a blank offer and an empty array.
                    if(!CollectionUtil.isEmptyList(offerItemInfos)){
                        param.offerContent = JsonUtil.obj2Json(offerItemInfos);
                    }else {
                        param.offerContent = "";
                    }
                    GlideUtils.setCreationParam(intent, param);
                    mContext.startActivity(intent);
                }else if(PAY_REMIND.equals(operTxt)){
                    // As with the other reminders, the numeric code is passed to
                    // TaskRemindUtil.taskRemind as the chat message type, with a different code
                    // for each label.
                    TaskRemindUtil.taskRemind(mTaskDetailInfo.id, 1013);
                }else if(TASK_PAY.equals(operTxt)){
                    //服务付款
                    RxBus.sendMsg(RxMsgCode.begin_pay_task,"");
                }else if(TASK_COMMIT_REMIND.equals(operTxt)){
                    TaskRemindUtil.taskRemind(mTaskDetailInfo.id, 1015);
                }else if(TASK_COMMITED.equals(operTxt)){//交付任务
                    //跳转到交付界面 填写内容并提交
                    Intent intent = new Intent();
                    intent.setClass(mContext, TaskCommitActivity.class);
                    TaskCommitActivity.CreateParam param = new TaskCommitActivity.CreateParam();
                    // The whole task object goes to the delivery screen, not just its id.
                    param.taskInfo = mTaskDetailInfo;
                    GlideUtils.setCreationParam(intent, param);
                    mContext.startActivity(intent);
                }else if(TASK_CHECK_REMIND.equals(operTxt)){
                    TaskRemindUtil.taskRemind(mTaskDetailInfo.id, 1016);
                }else if(TASK_PASS.equals(operTxt)){
                    //任务通过
                    RxBus.sendMsg(RxMsgCode.begin_task_check_pass,"");
                }else if(TASK_COMMON.equals(operTxt)){
                    ToastUtil.showToastCenter("评价功能开发中...");
                }
            }
        });
    }


    /**
     * Sets the background, then the text, then makes the view visible, so every shown label also
     * undoes the reset at the top of bindData.
     */
    private void showOperTxt(String oper,int res){
        mOperTxt.setBackgroundResource(res);
        mOperTxt.setText(oper);
        V.setVisible(mOperTxt);
    }
}

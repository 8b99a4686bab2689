/*
 * Wraps the task actions started from group-task notifications: inviting a provider, accepting or
 * declining a task, rejecting an offer, and passing or rejecting a delivery, plus two helpers that
 * open the offer and payment screens. Each network action shows the activity's progress dialog,
 * calls PushTaskSubscribe with an OnSuccessAndFaultListener, reports the result in a toast and
 * closes the dialog in onReturn. taskCheck also posts task_check_over on RxBus so screens
 * subscribed to it can react.
 */
package com.belsaren.bang.ui.activity.chat.group.groupchatutil;

import android.content.Intent;

import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskRecommendReceiverInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.PushTaskSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.task.TaskOfferActivity;
import com.belsaren.bang.ui.activity.task.TaskPayActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;

/**群任务通知点击后相关操作方法*/
public class TaskOperUtil {

    /**邀请对方接任务*/
    public static void taskInvite(BaseActivity baseActivity, TaskDetailInfo taskDetailInfo, TaskRecommendReceiverInfo receiverInfo){
        // The dialog opens before the request starts, and onReturn below is the only place that
        // closes it.
        baseActivity.showProgressWaitDialog("");
        // Sends the task id together with the receiver's uid and its recommendation id.
        PushTaskSubscribe.taskInvite(taskDetailInfo.id, receiverInfo.uid, receiverInfo.id, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse defaultResponse) {
                // Only this success toast goes through UIThreadUtil; the other methods call
                // ToastUtil directly inside their callbacks.
                UIThreadUtil.postTask(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastBottom("邀请发送成功");
                    }
                });
            }

            @Override
            public void onReturn() {
                baseActivity.hideProgressWaitDialog();
            }


            @Override
            public void onFault(DefaultResponse defaultResponse) {

            }
        });
    }

    /**接/拒任务*/
    public static void takeTask(BaseActivity baseActivity, long taskId, boolean bTake){
        baseActivity.showProgressWaitDialog("");
        PushTaskSubscribe.takeTask(taskId, bTake, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse defaultResponse) {
                // bTake is the parameter captured by the callback, so the toast matches the
                // request sent: true for accepting, false for declining.
                if(bTake){
                    ToastUtil.showToastCenter("接单成功");
                }else {
                    ToastUtil.showToastCenter("您已拒绝接单");
                }
            }

            @Override
            public void onFault(DefaultResponse defaultResponse) {
                    // Shows the server's message text unchanged.
                    ToastUtil.showToastCenter(defaultResponse.message);
            }

            @Override
            public void onReturn() {
                baseActivity.hideProgressWaitDialog();
            }
        });
    }

    /**拒绝报价*/
    public static void rejectTaskOffer(BaseActivity baseActivity, long taskOfferId){
        baseActivity.showProgressWaitDialog("");
        PushTaskSubscribe.rejectTaskOffer(taskOfferId, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse defaultResponse) {
                ToastUtil.showToastCenter("您已拒绝服务方报价");
            }

            @Override
            public void onFault(DefaultResponse defaultResponse) {
                ToastUtil.showToastCenter(defaultResponse.message);
            }

            @Override
            public void onReturn() {
                baseActivity.hideProgressWaitDialog();
            }
        });
    }

    /**验收任务 通过or驳回*/
    public static void taskCheck(BaseActivity baseActivity, long taskId, boolean bPass){
        baseActivity.showProgressWaitDialog("");
        PushTaskSubscribe.taskCheck(taskId, bPass, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse defaultResponse) {
                if(bPass){
                    ToastUtil.showToastCenter("验收成功");
                }else {
                    ToastUtil.showToastCenter("已驳回订单");
                }
                // Sent after the toast with a null payload, so subscribers learn only that a check
                // finished, not whether it passed.
                RxBus.sendMsg(RxMsgCode.task_check_over, null);
            }

            @Override
            public void onFault(DefaultResponse defaultResponse) {
                ToastUtil.showToastCenter(defaultResponse.message);
            }

            @Override
            public void onReturn() {
                baseActivity.hideProgressWaitDialog();
            }
        });
    }

    /**
     * Opens the offer screen for taskId with offerContent passed unchanged; TaskOperTxtUtil opens
     * the same screen but builds offerContent from the task's stored offer.
     */
    public static void goOffer(BaseActivity baseActivity,long taskId,String offerContent){
        Intent intent = new Intent();
        intent.setClass(baseActivity, TaskOfferActivity.class);
        TaskOfferActivity.CreateParams param = new TaskOfferActivity.CreateParams();
        param.taskId = taskId;
        param.offerContent = offerContent;
        BaseActivity.setCreationParam(intent, param);
        baseActivity.startActivity(intent);
    }

    /**
     * Hands the full task object to the payment screen through its creation parameter.
     */
    public static void goPay(BaseActivity baseActivity,TaskDetailInfo taskDetailInfo){
        TaskPayActivity.CreateParam param = new TaskPayActivity.CreateParam();
        param.mTaskDetailInfo = taskDetailInfo;
        Intent intent = new Intent();
        intent.setClass(baseActivity, TaskPayActivity.class);
        BaseActivity.setCreationParam(intent, param);
        baseActivity.startActivity(intent);
    }
}

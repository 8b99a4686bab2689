/*
 * Turns a task's status codes into a status label and a tip line on the detail screen. bundleData
 * branches first on status (10, 20, 30 or 40), then on offer_status, check_status or
 * comment_status. It picks the tip wording by whether the current user's id equals the task's uid.
 * Every write goes through showTxt, which also handles empty text.
 */
package com.belsaren.bang.ui.activity.task.detailviewUtil;

import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.V;

public class TaskDetailStatusViewUtil {

    TextView mStatusTxt, mTipTxt;

    public TaskDetailStatusViewUtil(RelativeLayout mStatusLy) {
        mStatusTxt = (TextView) mStatusLy.findViewById(R.id.task_status_tv);
        mTipTxt = (TextView) mStatusLy.findViewById(R.id.task_tip_tv);
    }

    public void bundleData(TaskDetailInfo body) {
        boolean isProvider = body.uid == AccountUtil.getUid();
        // A status other than 10, 20, 30 or 40, or a sub-status not listed below, writes nothing,
        // so both views keep whatever they showed before.
        switch (body.status) {
            case 10: //待接单
                showTxt(mStatusTxt, "待接单");
                showTxt(mTipTxt, "");
                break;
            case 20: //待报价
                // Under status 20, offer_status 0, 1 and 3 all read as awaiting a quote with no
                // tip. Only 2 changes the label to awaiting payment and adds a timeout tip.
                switch (body.offer_status) {
                    case 0:
                    case 1:
                    case 3:
                        showTxt(mStatusTxt, "待报价");
                        showTxt(mTipTxt, "");
                        break;
                    case 2: //待付款
                        showTxt(mStatusTxt, "待付款");
                        if (isProvider) {
                            showTxt(mTipTxt, "未在规定时间内付款，订单将自动取消。");
                        } else {
                            showTxt(mTipTxt, "服务方未在规定时间内付款，订单将自动取消。");
                        }
                        break;
                }
                break;
            case 30: //服务中
                // Under status 30, check_status 1 shows awaiting acceptance, with the one-week
                // auto-accept tip. Values 0 and 2 both show as in service.
                switch (body.check_status) {
                    case 1:
                        showTxt(mStatusTxt, "待验收");
                        if (isProvider) {
                            showTxt(mTipTxt, "等待您验收，未再一星期内验收完毕，系统将自动验收");
                        } else {
                            showTxt(mTipTxt, "等待对方验收，一星期内未验收，系统将自动验收");
                        }
                        break;
                    case 0:
                    case 2:
                        showTxt(mStatusTxt, "服务中");
                        if (isProvider) {
                            showTxt(mTipTxt, "未在规定时间内交付任务，订单将自动取消。");
                        } else {
                            showTxt(mTipTxt, "未在规定时间内交付任务，金额将退还需求者");
                        }
                        break;
                }
                break;
            case 40:
                showTxt(mStatusTxt, "已完成");
                // For status 40 the label is fixed and only the tip depends on comment_status. On
                // the non-provider side, both 0 and 1 give the same commission text.
                switch (body.comment_status) {
                    case 0: //未评价
                        if (isProvider) {
                            showTxt(mTipTxt, "给对方给予评价");
                        } else {
                            showTxt(mTipTxt, "成功完成任务，获取佣金");
                        }
                        break;
                    case 1: //已评价
                        if (isProvider) {
                            showTxt(mTipTxt, "已评价");
                        } else {
                            showTxt(mTipTxt, "成功完成任务，获取佣金");
                        }
                        break;
                }
                break;
        }
    }

    /**
     * When the text is empty, a single space is written before V.setInvisible is called, so the
     * earlier text is cleared. When the text is not empty, V.setVisible is called first and then
     * the text is set.
     */
    private void showTxt(TextView textView, String txt) {
        if (!TextUtils.isEmpty(txt)) {
            V.setVisible(textView);
            textView.setText(txt);
        } else {
            textView.setText(" ");
            V.setInvisible(textView);
        }
    }

}

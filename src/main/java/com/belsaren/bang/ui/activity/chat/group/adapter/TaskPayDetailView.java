/*
 * Builds the chat bubble for a completed payment and appends it to the container, always hiding
 * the caller's status text. When the message id is not 4, only a tip line is shown, worded by
 * whether the current user owns the task. When it is 4, the card shows the total and up to three
 * fee rows parsed from the offer JSON, plus a role-dependent action. The owner sees a reminder
 * menu and others see a commit button. Click handlers are attached only in the card branch,
 * through initListener, which opens TaskCommitActivity or sends a reminder.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskOfferItemInfo;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.TaskRemindUtil;
import com.belsaren.bang.ui.activity.task.TaskCommitActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.ScreenUtil;
import com.belsaren.bang.util.V;

import java.util.List;

public class TaskPayDetailView {

    /**
     * Each call inflates and appends a new view; a null task adds nothing.
     */
    public static void show(final BaseActivity activity,
                            final TaskDetailInfo task,
                            ChatMessage message,
                            TextView statusTxtTv,
                            LinearLayout container) {
        if (task == null) return;

        final LinearLayout payCompleteView = (LinearLayout)LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_task_pay_complete, null);
        TextView payCompleteTipTxtView = (TextView)payCompleteView.findViewById(R.id.pay_complete_tip_tv);
        LinearLayout payCompleteCardView = (LinearLayout)payCompleteView.findViewById(R.id.pay_complete_card_ll);
        // Hidden before the branch, so the status text is gone for both the tip and the card
        // forms.
        V.setGone(statusTxtTv);
        // True only when the task's uid equals the logged-in account's uid; this choice drives
        // both the tip wording and which action is shown.
        boolean ownerTask = task.uid == AccountUtil.getUid() ? true : false;

        // Any id other than 4 shows only the tip text and gets no click handlers.
        if (message.id != 4) {
            V.setVisible(payCompleteTipTxtView);
            if (ownerTask) {
                payCompleteTipTxtView.setText("你已付款，对方将开始服务");
            } else {
                payCompleteTipTxtView.setText("需求方已付款，开始服务");
            }
        } else {
            V.setGone(statusTxtTv);
            V.setVisible(payCompleteCardView);

            LinearLayout peerFeeListView = (LinearLayout)payCompleteView.findViewById(R.id.pay_complete_fee_ll);
            TextView totalFeeView = (TextView)payCompleteView.findViewById(R.id.pay_complete_fee_tv);
            TextView waitCommitView = (TextView)payCompleteView.findViewById(R.id.task_commit_tv);
            LinearLayout fadanWaitCommitMenuLayout = (LinearLayout)payCompleteView.findViewById(R.id.fadan_wait_commit_menu_ll);
            // The amount is concatenated as is, e.g. 88.5 shows as "¥ 88.5".
            totalFeeView.setText("¥ " + task.amount);

            // The owner sees the reminder menu; the other side sees the commit button.
            if (ownerTask) {
                V.setGone(waitCommitView);
                V.setVisible(fadanWaitCommitMenuLayout);
            } else {
                V.setVisible(waitCommitView);
                V.setGone(fadanWaitCommitMenuLayout);
            }

            // A null or empty parsed list leaves the fee area as inflated and shows only the
            // total.
            List<TaskOfferItemInfo> taskOfferItemList = JsonUtil.jsonArray2List(task.offer,  new TypeToken<List<TaskOfferItemInfo>>(){});
            if (!CollectionUtil.isEmptyList(taskOfferItemList)) {
                // With more than three entries, the first three are drawn and a ". . ." row is
                // added; e.g. four entries give rows 1 to 3 plus the dots.
                boolean isExceeded = taskOfferItemList.size() > 3 ? true : false;
                peerFeeListView.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(ResUtil.getContext());
                //没有超过3条直接显示
                if (isExceeded == false) {
                    for (int i = 0; i < taskOfferItemList.size(); i++) {
                        TaskOfferItemInfo itemInfo = taskOfferItemList.get(i);
                        LinearLayout taskFeeView = (LinearLayout)inflater.inflate(R.layout.item_task_fee, null);
                        TextView contentTv = (TextView)taskFeeView.findViewById(R.id.content_tv);
                        TextView moneyTv = (TextView)taskFeeView.findViewById(R.id.money_tv);
                        // Rows are numbered from 1; an empty content leaves the label blank
                        // instead of a bare number.
                        String contentStr = TextUtils.isEmpty(itemInfo.content) ? "" : (i + 1) + "." + itemInfo.content;
                        contentTv.setText(contentStr);
                        // A missing price falls back to "¥ 0.00".
                        String price = TextUtils.isEmpty(itemInfo.price) ? "¥ 0.00" : "¥ " + itemInfo.price;
                        moneyTv.setText(price);
                        peerFeeListView.addView(taskFeeView);
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        TaskOfferItemInfo itemInfo = taskOfferItemList.get(i);
                        LinearLayout taskFeeView = (LinearLayout)inflater.inflate(R.layout.item_task_fee, null);
                        TextView contentTv = (TextView)taskFeeView.findViewById(R.id.content_tv);
                        TextView moneyTv = (TextView)taskFeeView.findViewById(R.id.money_tv);
                        String contentStr = TextUtils.isEmpty(itemInfo.content) ? "" : (i + 1) + "." + itemInfo.content;
                        contentTv.setText(contentStr);
                        String price = TextUtils.isEmpty(itemInfo.price) ? "¥ 0.00" : "¥ " + itemInfo.price;
                        moneyTv.setText(price);
                        peerFeeListView.addView(taskFeeView);
                    }
                    TextView contentOmittedView = new TextView(ResUtil.getContext());
                    // Text size 20 is in sp; the left padding goes through dip2px, while the top
                    // padding of 4 is in raw pixels.
                    contentOmittedView.setTextSize(20);
                    contentOmittedView.setTextColor(ResUtil.getColor(R.color.color_000000));
                    contentOmittedView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    contentOmittedView.setText(". . .");
                    contentOmittedView.setPadding(ScreenUtil.dip2px(20), 4, 0, 0);
                    peerFeeListView.addView(contentOmittedView);
                }
            }

            // Handlers are attached only in the card branch, because the tip form has no actions.
            initListener(activity, task, payCompleteView);
        }

        container.addView(payCompleteView);
    }

    /**
     * Attaches the reminder and the commit handlers, each only if its view is found; the task
     * object is captured and used at click time.
     */
    private static void initListener(final BaseActivity activity, final TaskDetailInfo task, View payCompleteView) {
        TextView reRemindWaitCommitTextView = (TextView)payCompleteView.findViewById(R.id.re_remind_commit_task_tv);

        if (reRemindWaitCommitTextView != null) {
            reRemindWaitCommitTextView.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Sends reminder code 1015 for this task id.
                    TaskRemindUtil.taskRemind(task.id, 1015);
                }
            });
        }


        TextView waitCommitTextView = (TextView)payCompleteView.findViewById(R.id.task_commit_tv);

        if (waitCommitTextView != null) {
            waitCommitTextView.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Hands the whole task object to TaskCommitActivity through the base
                    // activity's creation parameter, instead of passing only the id.
                    Intent intent = new Intent();
                    intent.setClass(activity, TaskCommitActivity.class);
                    TaskCommitActivity.CreateParam createParam = new TaskCommitActivity.CreateParam();
                    createParam.taskInfo = task;
                    BaseActivity.setCreationParam(intent, createParam);
                    activity.startActivity(intent);
                }
            });
        }
    }
}

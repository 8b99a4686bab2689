/*
 * Renders chat messages about taking a task. If the task's offer_status is 0 and the message id is
 * 9, it shows a prompt card. That card asks the owner to remind the other side to quote, or asks
 * the other side to quote. Otherwise it parses the message content as a take response and states
 * who accepted or rejected the order. The wording differs for the task owner, the responder and
 * other group members, with nicknames shortened by getFormatedNick. Only the prompt card gets a
 * click handler.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskTakeRspInfo;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.TaskRemindUtil;
import com.belsaren.bang.ui.activity.task.TaskOfferActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;

public class TaskTakeView {

    public static void show(final BaseActivity activity, final TaskDetailInfo task, ChatMessage message, LinearLayout container) {
        if (task == null) return;
        // Both conditions must hold; any other combination falls through to the result view.
        if (task.offer_status == 0 && message.id == 9) {
            LinearLayout offerTipCardView = (LinearLayout)LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_group_chat_take_success_card, null);
            TextView contentTextView = (TextView)offerTipCardView.findViewById(R.id.content_tv);
            TextView actionTextView = (TextView)offerTipCardView.findViewById(R.id.take_success_and_offer_tv);

            // The owner is the account whose uid equals the task's uid.
            if (task.uid == AccountUtil.getUid()) {
                contentTextView.setText("服务方还没报价？点击提醒他报价");
                actionTextView.setText("提醒报价");
            } else {
                contentTextView.setText("你可以对当前服务进行报价");
                actionTextView.setText("服务报价");
            }

            initListener(activity, task, offerTipCardView);
            container.addView(offerTipCardView);
        } else {
            LinearLayout takeResultView = (LinearLayout)LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_group_chat_task_take_result, null);
            TextView takeResultTextView = (TextView)takeResultView.findViewById(R.id.take_result_tv);
            TextView takeResultTipTextView = (TextView)takeResultView.findViewById(R.id.take_result_tip_tv);
            // The response content carries the responder's info in from and the accepted flag,
            // which together pick the wording below.
            TaskTakeRspInfo takeRspInfo = JsonUtil.json2Obj(message.content, TaskTakeRspInfo.class);
            TaskTakeRspInfo.FromInfo fromInfo = takeRspInfo.from;

            boolean fadan = task.uid == AccountUtil.getUid() ? true : false;
            // The owner sees the responder's nickname; on rejection the tip view is left as
            // inflated.
            if (fadan == true) {
                if (takeRspInfo.accepted == true) {
                    takeResultTextView.setText(getFormatedNick(fromInfo.nickname) + " 接受了任务订单");
                    V.setVisible(takeResultTipTextView);
                    takeResultTipTextView.setText("建立1对1私聊");
                } else {
                    takeResultTextView.setText(getFormatedNick(fromInfo.nickname) + " 拒绝了任务订单");
                }
            } else {
                // The responder is the account whose uid matches from.uid; that user sees wording
                // without a nickname.
                boolean matched = fromInfo.uid == AccountUtil.getUid() ? true : false;
                if (matched == true) {
                    if (takeRspInfo.accepted == true) {
                        takeResultTextView.setText("接受了需求方的任务订单");
                        V.setVisible(takeResultTipTextView);
                        takeResultTipTextView.setText("建立1对1私聊");
                    } else {
                        takeResultTextView.setText("拒绝了需求方的任务订单");
                        V.setGone(takeResultTipTextView);
                    }
                } else {
                    // All other group members see the responder's nickname, and on acceptance also
                    // a notice about the group chat.
                    if (takeRspInfo.accepted == true) {
                        takeResultTextView.setText(getFormatedNick(fromInfo.nickname) + " 接受了需求方的任务订单");
                        V.setVisible(takeResultTipTextView);
                        takeResultTipTextView.setText("群聊功能已屏蔽，您可选择退群");
                    } else {
                        takeResultTextView.setText(getFormatedNick(fromInfo.nickname) + " 拒绝了需求方的任务订单");
                        V.setGone(takeResultTipTextView);
                    }
                }
            }
            container.addView(takeResultView);
        }
    }

    /**
     * The action button is assumed present in the card layout; it is not null-checked here.
     */
    private static void initListener(final BaseActivity activity, final TaskDetailInfo task, View offerTipCardView) {
        TextView actionTextView = (TextView)offerTipCardView.findViewById(R.id.take_success_and_offer_tv);

        actionTextView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The owner's tap posts reminder code 1008 through UIThreadUtil; anyone else opens
                // TaskOfferActivity with the task id and the raw offer JSON.
                if (task.uid == AccountUtil.getUid()) {
                    UIThreadUtil.postTask(new Runnable() {
                        @Override
                        public void run() {
                            TaskRemindUtil.taskRemind(task.id, 1008);
                        }
                    });
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, TaskOfferActivity.class);
                    TaskOfferActivity.CreateParams createParams = new TaskOfferActivity.CreateParams();
                    createParams.taskId = task.id;
                    createParams.offerContent = task.offer;
                    BaseActivity.setCreationParam(intent, createParams);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Nicknames longer than five characters keep four characters plus "...", e.g. "abcdefg"
     * becomes "abcd..."; exactly five characters stay whole; null or empty gives a single space.
     */
    private static String getFormatedNick(String nick) {
        if (!TextUtils.isEmpty(nick)) {
            if (nick.length() > 5) {
                return nick.substring(0, 4) + "...";
            } else {
                return nick;
            }
        } else {
            return " ";
        }
    }
}

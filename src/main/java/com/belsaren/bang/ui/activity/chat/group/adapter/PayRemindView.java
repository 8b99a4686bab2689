/*
 * Shows the payment-reminder notice in the shared single-text layout, worded by whether the
 * current user owns the task.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.ResUtil;

public class PayRemindView {
    public static void show(TaskDetailInfo task, LinearLayout container) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_group_chat_task_offer_remind, null);
        TextView offer_remind_tv = (TextView) root.findViewById(R.id.offer_remind_tv);
        // This uses the same ownership test as the quote reminder, but the roles are reversed: the
        // owner is the one reminded, and everyone else is shown as having sent the reminder.
        boolean isDemander = task.uid == AccountUtil.getUid();
        if (isDemander) {
            offer_remind_tv.setText("服务方提醒你付款");
        } else {
            offer_remind_tv.setText("你提醒需求方进行付款");
        }
        container.addView(root);
    }
}

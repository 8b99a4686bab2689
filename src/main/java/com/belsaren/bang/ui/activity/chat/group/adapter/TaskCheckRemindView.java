/*
 * Appends a one-line acceptance reminder to the chat layout, worded from the viewer's side. If the
 * logged-in uid equals task.uid, it asks for acceptance; otherwise it confirms the reminder was
 * sent.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.ResUtil;

/**
 * 验收提醒
 */

public class TaskCheckRemindView {
    /**
     * task must not be null, because task.uid is read without a check. Each call adds one new
     * child to layout.
     */
    public static void show(TaskDetailInfo task, LinearLayout layout) {
        LinearLayout llView = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_group_chat_task_offer_remind, null);

        TextView tv = llView.findViewById(R.id.offer_remind_tv);
        boolean isFadan = task.uid == AccountUtil.getUid();
        if(isFadan){
            //任务交付，请验收
            tv.setText("任务已交付，请验收");
        } else {
            //你已提醒需求方验收任务
            tv.setText("你已提醒需求方验收任务");
        }

        layout.addView(llView);
    }


}

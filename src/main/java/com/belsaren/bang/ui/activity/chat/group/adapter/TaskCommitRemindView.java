/*
 * Appends a one-line delivery reminder to the chat layout. When the logged-in uid equals task.uid,
 * the text confirms the reminder was sent; otherwise it tells the viewer a reminder arrived.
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
 * 任务交付提醒
 */

public class TaskCommitRemindView {
    /**
     * Inflates the same reminder layout as the acceptance reminder. task must not be null, and
     * each call adds one child to layout.
     */
    public static void show(TaskDetailInfo task, LinearLayout layout) {
        LinearLayout llView = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_group_chat_task_offer_remind, null);

        TextView tv = llView.findViewById(R.id.offer_remind_tv);
        boolean isFadan = task.uid == AccountUtil.getUid();
        if(isFadan){
            //你已提醒对方及时交付任务
            tv.setText("你已提醒对方及时交付任务");
        } else {
            //需求方提醒你交付任务
            tv.setText("需求方提醒你交付任务");
        }

        layout.addView(llView);
    }


}

/*
 * Shows the quote-reminder notice, with text chosen by whether the current user owns the task. The
 * owner sees that they sent the reminder, and everyone else sees a prompt to quote.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.ResUtil;

public class OfferRemindView {
    public static void show(TaskDetailInfo task, LinearLayout container) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_group_chat_task_offer_remind, null);
        TextView offer_remind_tv = (TextView) root.findViewById(R.id.offer_remind_tv);
        // Ownership is decided only by task.uid, not by anything in the message content.
        boolean isDemander = task.uid == AccountUtil.getUid();
        if (isDemander) {
            offer_remind_tv.setText("你已提醒对方报价");
        } else {
            offer_remind_tv.setText("需求方提醒你报价，去报价吧");
        }

        container.addView(root);
    }
}

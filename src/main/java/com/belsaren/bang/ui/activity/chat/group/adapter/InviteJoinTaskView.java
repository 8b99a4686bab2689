/*
 * Builds a one-line notice for an invite-into-task-group message. It parses the sender and invitee
 * from the JSON content and words the text by whether the current user is the sender, the invitee
 * or neither. It reuses the offer-reminder layout, which holds a single text view.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.model.TaskFollowContentInfo;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;

public class InviteJoinTaskView {
    public static void show(ChatMessage chatMessage, LinearLayout container) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_group_chat_task_offer_remind, null);
        TextView offer_remind_tv = (TextView) root.findViewById(R.id.offer_remind_tv);
        TaskFollowContentInfo followTask = JsonUtil.json2Obj(chatMessage.content, TaskFollowContentInfo.class);
        ChatPeer from = followTask.from;
        ChatPeer to = followTask.to;
        String remindStr = "";
        // The sender check comes first, so if from and to both match the current uid, the sender
        // wording wins.
        if (from.uid == AccountUtil.getUid()) {
            remindStr = "你已邀请 " + to.nickname + " 进入任务群";
        } else if (to.uid == AccountUtil.getUid()) {
            remindStr = "需求者已邀请 你 进入任务群";
        } else {
            remindStr = "需求者邀请 " + to.nickname + " 进入任务群";
        }
        offer_remind_tv.setText(remindStr);

        container.addView(root);
    }
}

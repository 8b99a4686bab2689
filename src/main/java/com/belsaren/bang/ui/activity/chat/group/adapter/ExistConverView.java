/*
 * Builds a chat row listing group members from a message's JSON content: it inflates a layout
 * holding a RecyclerView, binds a member-list adapter with the parsed exit_type, and appends the
 * layout to the given container. Nothing is appended when the task is null or the content does not
 * parse.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.bang.R;
import com.belsaren.bang.adapter.ExistGroupChatTipListAdapter;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.model.ExistGroupConverInfo;
import com.belsaren.bang.model.QunliaoMemberInfo;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;

import java.util.List;

public class ExistConverView {
    public static void show(TaskDetailInfo task, ChatMessage chatMessage, LinearLayout container) {
        if (task == null) {
            return;
        }
        LinearLayout root = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_exist_group_chat, null);
        RecyclerView exist_group_conver_rcv = root.findViewById(R.id.exist_group_conver_rcv);
        // The content is parsed again on every bind. A null result returns before addView, so the
        // root inflated above is dropped.
        ExistGroupConverInfo existGroupConverInfo = JsonUtil.json2Obj(chatMessage.content, ExistGroupConverInfo.class);
        if (existGroupConverInfo == null) {
            return;
        }
        List<QunliaoMemberInfo> member_list = existGroupConverInfo.member_list;
        ExistGroupChatTipListAdapter exitAdapter = new ExistGroupChatTipListAdapter(member_list);
        exist_group_conver_rcv.setAdapter(exitAdapter);
        exitAdapter.setType(existGroupConverInfo.exit_type);
        container.addView(root);
    }
}

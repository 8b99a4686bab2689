/*
 * Shows a join notice. The message's JSON content is parsed into a member list and a join type,
 * which feed a tip-list adapter on the layout's RecyclerView before the layout is appended to the
 * container.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.bang.R;
import com.belsaren.bang.adapter.JoinGroupChatTipListAdapter;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.model.JoinGroupChatContentInfo;
import com.belsaren.bang.model.JoinGroupChatPeerInfo;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;

import java.util.List;

public class JoinTaskView {
    public static void show(ChatMessage chatMessage, LinearLayout container) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_join_group_chat_tip, null);
        RecyclerView join_qunliao_tip_rcv = root.findViewById(R.id.join_qunliao_tip_rcv);
        JoinGroupChatContentInfo joinGroupChatContentInfo = JsonUtil.json2Obj(chatMessage.content, JoinGroupChatContentInfo.class);
        List<JoinGroupChatPeerInfo> member_list = joinGroupChatContentInfo.member_list;
        JoinGroupChatTipListAdapter joinAdapter = new JoinGroupChatTipListAdapter(member_list);
        // The join type is set before the adapter is attached, so the adapter already holds it
        // when the RecyclerView first binds its rows.
        joinAdapter.setType(joinGroupChatContentInfo.join_type);
        join_qunliao_tip_rcv.setAdapter(joinAdapter);
        container.addView(root);
    }
}

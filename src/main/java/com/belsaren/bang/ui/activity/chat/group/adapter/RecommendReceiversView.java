/*
 * Shows a recommended-receivers card. The message content, a JSON array, becomes the list for
 * RecommendReceiverAdapter. A tap on an item's invite area posts that item on RxBus under
 * task_invite for a subscriber to act on. A null task adds nothing.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.RecommendReceiverAdapter;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskRecommendReceiverInfo;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;

import java.util.List;

public class RecommendReceiversView {
    public static void show(TaskDetailInfo task, ChatMessage chatMessage, LinearLayout container) {
        if (task == null) {
            return;
        }
        LinearLayout root = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_task_recommed_receiver, null);
        RecyclerView receiver_rcv = (RecyclerView) root.findViewById(R.id.receiver_rcv);
        // Parsed on every bind, so each rebind creates a fresh list and adapter for the row.
        List<TaskRecommendReceiverInfo> recommendReceiverInfos = JsonUtil.jsonArray2List(chatMessage.content, new TypeToken<List<TaskRecommendReceiverInfo>>() {
        });
        RecommendReceiverAdapter receiverAdapter = new RecommendReceiverAdapter(recommendReceiverInfos);
        receiver_rcv.setAdapter(receiverAdapter);
        //设置子控件点击事件
        receiverAdapter.addChildClickViewIds(R.id.invite_ll);
        receiverAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.invite_ll://邀请用户
                        // The position is the item's index in this card's own adapter, not its
                        // index in the chat list.
                        TaskRecommendReceiverInfo taskReceiverInfo = (TaskRecommendReceiverInfo) receiverAdapter.getItem(position);
                        // Only items flagged isNew are posted. Tapping any other item, or a null
                        // one, does nothing.
                        if (taskReceiverInfo != null && taskReceiverInfo.isNew) {
                            RxBus.sendMsg(RxMsgCode.task_invite, taskReceiverInfo);
                        }
                        break;
                }
            }
        });
        container.addView(root);
    }
}

/*
 * Lists system and announcement messages. For each message it picks either a text body or a
 * new-task recommendation block, and it shows a time header only when the time differs from the
 * previous message's. convert hides both content blocks before revealing the one matching
 * msg.type, so a reused row never shows a stale block, and other types show neither. Content
 * arrives as JSON in msg.content and is decoded with JsonUtil into a type-specific body.
 */
package com.belsaren.bang.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.model.SendMsgInfo;
import com.belsaren.bang.model.SystemNewTaskRecommendInfo;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ScreenUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.ShapedImageView;
import com.belsaren.bang.widget.TextViewColorSpanBuilder;

import java.util.List;

public class SystemMsgListAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {
    public SystemMsgListAdapter(List<ChatMessage> datas) {
        super(R.layout.item_system_msg, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatMessage msg) {
        if (msg == null) return;
        showTime(holder, msg);

        // conversation type 3 is the system message conversation
        ShapedImageView avatarIv = holder.getView(R.id.header_iv);
        // Any conv_type other than 3 gets the announcement icon.
        avatarIv.setImageResource(msg.conv_type == 3 ? R.mipmap.icon_conver_sys_msg : R.mipmap.icon_conver_sys_announce);

        V.setGone(holder.getView(R.id.txt_content_ll));
        V.setGone(holder.getView(R.id.new_task_ll));

        // 1: text message, 2000: new task recommendation
        switch (msg.type) {
            case 1:
                V.setVisible(holder.getView(R.id.txt_content_ll));
                showTxt(holder, msg);
                break;
            case 2000:
                V.setVisible(holder.getView(R.id.new_task_ll));
                showNewTask(holder, msg);
                break;
        }
    }

    private void showNewTask(BaseViewHolder holder, ChatMessage msg) {
        ScreenUtil.setUnderLine((TextView) holder.getView(R.id.join_qunliao_tv));

        // Content that does not parse as the recommendation type leaves a blank placeholder.
        SystemNewTaskRecommendInfo info = JsonUtil.json2Obj(msg.content, SystemNewTaskRecommendInfo.class);

        TextView contentTv = holder.getView(R.id.invite_content_tv);
        if (info == null) {
            contentTv.setText("  ");
            return;
        }

        // The nickname and task description are coloured with color_000000, and the fixed
        // connecting text between them keeps the builder's default colour.
        new TextViewColorSpanBuilder()
                .addText(info.nickname, R.color.color_000000)
                .addText(" 发布了新需求【 ")
                .addText(info.task_desc, R.color.color_000000)
                .addText(" 】，点击进入查看详情")
                .buildTo(contentTv);

    }

    private void showTxt(BaseViewHolder holder, ChatMessage msg) {
        TextView contentTv = holder.getView(R.id.peer_content_tv);
        // Caps the text width at the screen width minus 100 dp in pixels. For example, a 1080 px
        // screen where 100 dp converts to 300 px allows 780 px.
        contentTv.setMaxWidth(ScreenUtil.screenWidth - ScreenUtil.dip2px(100));

        String content = msg.content;
        // Empty content and content that fails to parse both fall back to the same two-space
        // placeholder.
        if (TextUtils.isEmpty(content)) {
            contentTv.setText("  ");
        } else {
            SendMsgInfo.TxtMsgBody msgBody = JsonUtil.json2Obj(content, SendMsgInfo.TxtMsgBody.class);
            if (msgBody == null) {
                contentTv.setText("  ");
            } else {
                contentTv.setText(msgBody.text);
            }
        }

    }

    /**
     * Shows the send time above a message unless it would repeat the one before. The first row
     * shows any nonzero time, and later rows hide the header when their formatted time matches the
     * previous message's.
     */
    private void showTime(BaseViewHolder holder, ChatMessage msg) {
        if (holder.getAdapterPosition() == 0) {
            // A send time that throws or reads as 0 hides the header.
            long timeStamp = 0;
            try {
                timeStamp = msg.getSend_time();
            } catch (Exception e) {
            }

            if (timeStamp == 0) {
                V.setGone(holder.getView(R.id.time_tv));
            } else {
                V.setVisible(holder.getView(R.id.time_tv));
                holder.setText(R.id.time_tv, DateTransferUtil.getLikeTime(timeStamp));
            }
        } else {
            long timeStamp = 0;
            try {
                timeStamp = msg.getSend_time();
            } catch (Exception e) {
            }

            if (timeStamp == 0) {
                V.setGone(holder.getView(R.id.time_tv));
            } else {
                // If the previous message's time throws or is 0, the current time is always shown.
                long lastTimeStamp = 0;
                try {
                    lastTimeStamp = getData().get(holder.getAdapterPosition() - 1).getSend_time();
                } catch (Exception e) {
                }


                if (lastTimeStamp == 0) {
                    V.setVisible(holder.getView(R.id.time_tv));
                    holder.setText(R.id.time_tv, DateTransferUtil.getLikeTime(timeStamp));
                } else {
                    String lastTimeStr = DateTransferUtil.getLikeTime(lastTimeStamp);
                    String curTimeStr = DateTransferUtil.getLikeTime(timeStamp);
                    // The check compares formatted strings, not raw stamps, so two different
                    // stamps that format to the same text share a single header.
                    if (lastTimeStr.equals(curTimeStr)) {
                        V.setGone(holder.getView(R.id.time_tv));
                    } else {
                        V.setVisible(holder.getView(R.id.time_tv));
                        holder.setText(R.id.time_tv, curTimeStr);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView only reuses a holder for the
        // same position.
        return position;
    }

}

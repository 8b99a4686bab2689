/*
 * Renders recommended receivers in a chat list. Each row loads the avatar through GlideUtils,
 * fills in the nickname and tag, and marks the invite area as selected for entries flagged isNew.
 * It also shows a service description line, with fixed fallback text when the detail is empty.
 */
package com.belsaren.bang.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.TaskRecommendReceiverInfo;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.widget.ShapedImageView;

import java.util.List;

public class RecommendReceiverAdapter extends BaseQuickAdapter<TaskRecommendReceiverInfo, BaseViewHolder> {
    public RecommendReceiverAdapter(List<TaskRecommendReceiverInfo> datas) {
        super(R.layout.item_recommend_receiver_in_chat, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskRecommendReceiverInfo info) {
        if (info == null) return;
        GlideUtils.loadHeaderImg((ShapedImageView) holder.getView(R.id.header_iv), info.avatar);
        holder.setText(R.id.nick_tv, info.nickname);
        holder.setText(R.id.pro_tag_tv, info.tag);
        LinearLayout inviteLl = holder.getView(R.id.invite_ll);
        inviteLl.setSelected(info.isNew);

        // TextUtils.isEmpty treats both null and "" as empty, so either case gets the
        // no-description text.
        if (!TextUtils.isEmpty(info.detail)) {
            holder.setText(R.id.service_content_tv, "服务描述：" + info.detail);
        } else {
            holder.setText(R.id.service_content_tv, "服务描述：暂无描述");
        }
    }
}

/*
 * Lists fee items with a numbered description and a yuan price, numbering rows from 1 by adapter
 * position.
 */
package com.belsaren.bang.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.TaskOfferItemInfo;

import java.util.List;

public class TaskFeeAdapter extends BaseQuickAdapter<TaskOfferItemInfo, BaseViewHolder> {
    public TaskFeeAdapter(List<TaskOfferItemInfo> datas) {
        super(R.layout.item_task_fee, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskOfferItemInfo s) {
        if (s == null) return;
        // The number is joined straight onto the text, so a third item with content "Design" reads
        // "3Design". Empty content shows nothing, not even the number.
        holder.setText(R.id.content_tv, TextUtils.isEmpty(s.content) ? "" : (holder.getAdapterPosition() + 1) + s.content);
        // A missing price shows as ¥ 0.00.
        holder.setText(R.id.money_tv, TextUtils.isEmpty(s.price) ? "¥ 0.00" : ("¥ " + s.price));
    }
}

/*
 * Lists offer fee items as numbered lines of text, one line per item.
 */
package com.belsaren.bang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.TaskOfferItemInfo;

import java.util.List;

public class TaskFeeListAdapter extends BaseQuickAdapter<TaskOfferItemInfo, BaseViewHolder> {
    public TaskFeeListAdapter(List<TaskOfferItemInfo> datas) {
        super(R.layout.item_task_offer_fee, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskOfferItemInfo info) {
        if (info == null) return;
        // Adapter position counts from zero, so the first item reads "1." followed by its content.
        // A null content is joined as the text "null".
        holder.setText(R.id.offer_fee_tv, (holder.getAdapterPosition() + 1) + "." + info.content);
    }
}

/*
 * Lists PushTaskHistory records, filling each row's content text from the record's content field.
 * A null item is skipped, so a reused row keeps whatever text it had.
 */
package com.belsaren.bang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.db.PushTaskHistory;

import java.util.List;

public class PushTaskHistoryAdapter extends BaseQuickAdapter<PushTaskHistory, BaseViewHolder> {
    public PushTaskHistoryAdapter(List<PushTaskHistory> datas) {
        super(R.layout.item_push_task_history, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, PushTaskHistory s) {
        if (s == null) return;
        holder.setText(R.id.content_tv, s.content);
    }
}

/*
 * Shows a list of tags where at most one row, chosen by adapter position, is highlighted.
 * setSelectPosition stores the index and redraws every row. convert compares each holder's
 * position with that index to set the name's selected state and the marker's visibility.
 */
package com.belsaren.bang.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.PersonalProTagInfo;
import com.belsaren.bang.util.V;

import java.util.List;

public class ProTagForOrderAdapter extends BaseQuickAdapter<PersonalProTagInfo, BaseViewHolder> {
    /**
     * -1 matches no position, so no row is highlighted until setSelectPosition is called.
     */
    private int mSelectPosition = -1;

    public ProTagForOrderAdapter(List<PersonalProTagInfo> datas) {
        super(R.layout.item_protag_for_order, datas);
    }

    public void setSelectPosition(int p) {
        mSelectPosition = p;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonalProTagInfo info) {
        if (info == null) return;

        TextView nameTv = holder.getView(R.id.name_tv);
        nameTv.setText(info.tag);
        nameTv.setSelected(holder.getPosition() == mSelectPosition);

        // Uses the same position test as the name above, so the marker and the highlighted name
        // always agree.
        if (holder.getPosition() == mSelectPosition) {
            V.setVisible(holder.getView(R.id.select_tv));
        } else {
            V.setInvisible(holder.getView(R.id.select_tv));
        }
    }
}

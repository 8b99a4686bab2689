/*
 * Draws a strip of tag tabs where the selection is tracked by tag id rather than by position.
 * setSelection stores the id and redraws every row. convert enlarges the text, marks it selected
 * and shows the indicator for the row whose id matches.
 */
package com.belsaren.bang.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.PersonalProTagInfo;
import com.belsaren.bang.util.V;

import java.util.List;

public class SquareTabProTagListAdapter extends BaseQuickAdapter<PersonalProTagInfo, BaseViewHolder> {
    /**
     * Starts at 0, the id that convert labels as the all-abilities entry, so that entry is
     * selected by default.
     */
    private long mSelectedProTagId = 0;

    public SquareTabProTagListAdapter(List<PersonalProTagInfo> datas) {
        super(R.layout.item_square_protag, datas);
    }

    public void setSelection(long proTagId) {
        mSelectedProTagId = proTagId;
        notifyDataSetChanged();
    }

    public long getSelection() {
        return mSelectedProTagId;
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonalProTagInfo info) {
        if (info == null) return;

        TextView nameTv = holder.getView(R.id.pro_name_tv);
        // An id of 0 is shown with the fixed all-abilities label instead of its tag text.
        nameTv.setText(info.id == 0 ? "全部能力" : info.tag);
        nameTv.setTextSize(info.id == mSelectedProTagId ? 14 : 13);
        nameTv.setSelected(info.id == mSelectedProTagId);

        V.setVisibleGone(holder.getView(R.id.indicader_tv), info.id == mSelectedProTagId);
    }
}

/*
 * Binds each ProTagDayInfo row to the day-list layout, showing the day text and marking the radio
 * button from the item's isSelected flag.
 */
package com.belsaren.bang.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.ProTagDayInfo;

import java.util.List;

public class ProTagDayAdapter extends BaseQuickAdapter<ProTagDayInfo, BaseViewHolder> {
    public ProTagDayAdapter(List<ProTagDayInfo> datas) {
        super(R.layout.item_select_pro_tag_day_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProTagDayInfo s) {
        if (s == null) return;
        holder.setText(R.id.day_tv, s.day);
        RadioButton selectedRbtn = holder.getView(R.id.selected_rbtn);
        // Uses setSelected rather than setChecked, so the row's look follows the view's selected
        // state, not its checked state.
        selectedRbtn.setSelected(s.isSelected);
    }
}

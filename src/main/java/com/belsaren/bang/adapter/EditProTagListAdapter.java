/*
 * Binds each PersonalProTagInfo to an item_edit_pro_tag row. The tag text goes to show_name_tv and
 * the item's mIsSelect flag drives the radio button, so changing a selection means changing the
 * item and rebinding its row.
 */
package com.belsaren.bang.adapter;

import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.PersonalProTagInfo;

import java.util.List;

/**
 * Lists the user's professional tags in edit mode: each can be picked for deletion or modified.
 */
public class EditProTagListAdapter extends BaseQuickAdapter<PersonalProTagInfo, BaseViewHolder> {

    public EditProTagListAdapter(List<PersonalProTagInfo> data) {
        super(R.layout.item_edit_pro_tag, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PersonalProTagInfo item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.show_name_tv, item.tag);
        RadioButton selectedRbtn = helper.getView(R.id.selected_rbtn);
        // setSelected changes the view's selected state, not its checked state, so how the button
        // looks depends on the layout's selected-state styling.
        selectedRbtn.setSelected(item.mIsSelect);
    }

}

/*
 * Lists the user's saved addresses for management, one row per PersonalAddressInfo. convert fills
 * the address and detail text, maps the tag code to a label and a coloured background, and sets
 * the radio button from the item's own is_selected flag.
 */
package com.belsaren.bang.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.PersonalAddressInfo;

import java.util.List;

public class ManageAddressListAdapter extends BaseQuickAdapter<PersonalAddressInfo, BaseViewHolder> {

    public ManageAddressListAdapter(List<PersonalAddressInfo> data) {
        super(R.layout.item_manage_my_address, data);
    }

    /**
     * Starts at -1. setSelectPosition stores a row index and rebinds every row.
     */
    private int mSelectPosition = -1;

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PersonalAddressInfo item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.address_tv, item.addr);
        helper.setText(R.id.detail_tv, item.detail);
        TextView tagTv = helper.getView(R.id.tag_tv);
        // Tag 1 shows 公司 and tag 2 shows 家. Any other value, 0 included, falls to 其他, so every row
        // always gets a label and a background.
        if (item.tag==1) {
            tagTv.setText("公司");
            tagTv.setBackgroundResource(R.drawable.shape_solid_ee7f54_r7);
        } else if (item.tag==2) {
            tagTv.setText("家");
            tagTv.setBackgroundResource(R.drawable.shape_solid_32c9b0_r7);
        } else {
            tagTv.setText("其他");
            tagTv.setBackgroundResource(R.drawable.shape_solid_5888db_r7);
        }
        RadioButton selectedRbtn = helper.getView(R.id.selected_rbtn);
        // The selected state comes from each item, so the caller marks a row by changing
        // is_selected and then refreshing.
        selectedRbtn.setSelected(item.is_selected);
    }
}

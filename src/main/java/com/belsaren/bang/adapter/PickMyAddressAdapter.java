/*
 * Lets the user pick one of their saved addresses. Each row shows the address, the detail and a
 * coloured tag. The row whose id equals mSelectId gets a selected radio button and a visible
 * using_tv label. Selection is tracked by address id rather than row index, so it stays with the
 * same address if the list order changes.
 */
package com.belsaren.bang.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.PersonalAddressInfo;
import com.belsaren.bang.util.V;

import java.util.List;

public class PickMyAddressAdapter extends BaseQuickAdapter<PersonalAddressInfo, BaseViewHolder> {
    public PickMyAddressAdapter(List<PersonalAddressInfo> data) {
        super(R.layout.item_pick_my_address, data);
    }

    /**
     * Starts at 0, so no row is marked unless some address has id 0.
     */
    private long mSelectId = 0;

    /**
     * Takes an address id, not a position, and rebinds every row so both the old and the new
     * selection redraw.
     */
    public void setSelectPosition(long id) {
        mSelectId = id;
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
        // Tag 1 is 公司 and tag 2 is 家, and any other value is 其他. This list uses its own background
        // shapes for 公司 and 其他.
        if (item.tag==1) {
            tagTv.setText("公司");
            tagTv.setBackgroundResource(R.drawable.shape_solid_ffa542_r7);
        } else if (item.tag==2) {
            tagTv.setText("家");
            tagTv.setBackgroundResource(R.drawable.shape_solid_32c9b0_r7);
        } else {
            tagTv.setText("其他");
            tagTv.setBackgroundResource(R.drawable.shape_solid_4e95ff_r7);
        }
        RadioButton selectedRbtn = helper.getView(R.id.selected_rbtn);
        // With mSelectId 12, only the item with id 12 is marked. Both branches set the state, so
        // recycled rows drop old marks.
        if (item.id == mSelectId) {
            selectedRbtn.setSelected(true);
            V.setVisible(helper.getView(R.id.using_tv));
        } else {
            selectedRbtn.setSelected(false);
            V.setGone(helper.getView(R.id.using_tv));
        }
    }

}

/*
 * Shows saved addresses read-only: address and detail text, a default badge that appears only when
 * is_default equals 1, and a coloured tag label. Rows carry no selection state.
 */
package com.belsaren.bang.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.PersonalAddressInfo;
import com.belsaren.bang.util.V;

import java.util.List;

public class MyAddressListAdapter extends BaseQuickAdapter<PersonalAddressInfo, BaseViewHolder> {

    public MyAddressListAdapter(List<PersonalAddressInfo> data) {
        super(R.layout.item_my_address, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PersonalAddressInfo item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.address_tv, item.addr);
        helper.setText(R.id.detail_tv, item.detail);
        // Both branches set visibility, so a recycled row never keeps another item's default
        // badge. Only the value 1 counts as default.
        if (item.is_default==1) {
            V.setVisible(helper.getView(R.id.default_tv));
        } else {
            V.setGone(helper.getView(R.id.default_tv));
        }
        TextView tagTv = helper.getView(R.id.tag_tv);
        // The mapping is 1 to 公司, 2 to 家, and anything else to 其他, each with its own background
        // shape.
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
    }
}

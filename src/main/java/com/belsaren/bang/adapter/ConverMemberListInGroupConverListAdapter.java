package com.belsaren.bang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.util.GlideUtils;

import java.util.List;

/**
 * Shows one avatar per member URL in a group conversation row.
 */
public class ConverMemberListInGroupConverListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ConverMemberListInGroupConverListAdapter(List<String> data) {
        super(R.layout.item_conver_member_in_conver_list, data);
    }

    @Override
    protected void convert(BaseViewHolder vh, String item) {

        ImageView view = vh.getView(R.id.header_iv);

        // An empty URL still goes through the header loader, so a recycled view shows the default image.
        GlideUtils.loadHeaderImg(view, item);
    }
}

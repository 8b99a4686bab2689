/*
 * Shows a grid of small pictures where each item is a string passed to GlideUtils.loadPicImg for
 * the row's ImageView.
 */
package com.belsaren.bang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.util.GlideUtils;

import java.util.List;

public class SmallGridPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SmallGridPicAdapter(List<String> datas) {
        super(R.layout.item_grid_pic_small, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        GlideUtils.loadPicImg((ImageView) holder.getView(R.id.pic_iv), s);
    }
}

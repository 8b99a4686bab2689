/*
 * Binds a list of picture strings to grid cells, where an empty string stands for the "add
 * picture" slot and any other string is a picture loaded through GlideUtils. Each branch sets the
 * scale type and the delete icon's visibility, so a recycled cell never keeps settings from its
 * previous row.
 */
package com.belsaren.bang.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.ShapedImageView;

import java.util.List;

public class AddPicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AddPicListAdapter(List<String> data) {
        super(R.layout.item_add_pic_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ShapedImageView iv = helper.getView(R.id.local_pic_iv);
        if (TextUtils.isEmpty(item)) {
            // FIT_XY shows the whole add icon; the picture branch switches to CENTER_CROP, so this
            // line resets a cell that last showed a picture.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(R.mipmap.icon_add_task_commit);
            V.setGone(helper.getView(R.id.del_iv));
        } else {

            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPicImg(iv, item);
            V.setVisible(helper.getView(R.id.del_iv));

        }

    }

}

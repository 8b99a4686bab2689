/*
 * Shows professional tags on the personal centre page: the avatar is loaded through
 * GlideUtils.loadProTagImg into a ShapedImageView, the tag is the name and the detail is the
 * description.
 */
package com.belsaren.bang.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.PersonalProTagInfo;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.widget.ShapedImageView;

import java.util.List;

public class PersonalCenterProTagListAdapter extends BaseQuickAdapter<PersonalProTagInfo, BaseViewHolder> {

    public PersonalCenterProTagListAdapter(List<PersonalProTagInfo> ptList) {
        super(R.layout.item_user_center_pro_tag, ptList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PersonalProTagInfo item) {
        if (item == null) {
            return;
        }
        ShapedImageView shapedImageView = helper.getView(R.id.header_iv);
        GlideUtils.loadProTagImg(shapedImageView, item.avatar);
        helper.setText(R.id.name_tv, item.tag);
        TextView descTv = helper.getView(R.id.desc_tv);
        // detail is set unchanged; a null value leaves the TextView blank.
        descTv.setText(item.detail);
    }
}

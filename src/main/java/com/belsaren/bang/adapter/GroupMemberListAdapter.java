/*
 * Binds group-member rows for a list that supports load-more paging, showing each member's avatar
 * through GlideUtils, the nickname, and a tag text. The divider under a row is hidden when that
 * row is the last item. getLast lets callers read the tail entry, for example as a paging anchor.
 */
package com.belsaren.bang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.QunliaoMemberInfo;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.ShapedImageView;

import java.util.List;

public class GroupMemberListAdapter extends BaseQuickAdapter<QunliaoMemberInfo, BaseViewHolder> implements LoadMoreModule {

    public GroupMemberListAdapter(List<QunliaoMemberInfo> data) {
        super(R.layout.item_group_member, data);

    }

    /**
     * Returns null instead of throwing when the data list is empty. Otherwise it returns the
     * element at size minus one.
     */
    public QunliaoMemberInfo getLast() {
        return CollectionUtil.isEmptyList(getData()) ? null : getData().get(getData().size() - 1);

    }

    @Override
    protected void convert(BaseViewHolder helper, QunliaoMemberInfo item) {
        if (item == null) return;

        // The last position hides its divider so no line trails the final member.
        if (helper.getPosition() == getItemCount() - 1) {
            V.setGone(helper.getView(R.id.divider_line));
        } else {
            V.setVisibleGone(helper.getView(R.id.divider_line), helper.getPosition() != getItemCount() - 1);

        }
        GlideUtils.loadHeaderImg((ShapedImageView) helper.getView(R.id.header_iv), item.avatar);
        helper.setText(R.id.name_tv, item.nickname);
        // Every row gets the same fixed literal for the tag, whatever the member.
        helper.setText(R.id.pro_tag_tv,"专业的托尼");

    }


}

/*
 * Shows group member avatars and marks the member who owns the task. setTaskInfo must be called
 * before rows are bound, because convert compares each member's uid with the stored task's uid.
 */
package com.belsaren.bang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.QunliaoMemberInfo;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.ShapedImageView;

import java.util.List;

public class ConverMemberListInSettingAdapter extends BaseQuickAdapter<QunliaoMemberInfo, BaseViewHolder> {


    public ConverMemberListInSettingAdapter(List<QunliaoMemberInfo> data) {
        super(R.layout.item_conver_member_in_setting, data);
    }

    /**
     * Set by setTaskInfo and read on every bind to pick out the owner's row.
     */
    TaskDetailInfo mTaskInfo;

    public void setTaskInfo(TaskDetailInfo taskInfo) {
        mTaskInfo = taskInfo;
    }

    @Override
    protected void convert(BaseViewHolder vh, QunliaoMemberInfo item) {
        if (item == null) {
            return;
        }

        // Only the member whose uid equals the task's uid shows the pusher icon; every other row
        // hides it.
        V.setVisibleGone(vh.getView(R.id.pusher_iv), item.uid == mTaskInfo.uid);

        ShapedImageView iv = vh.getView(R.id.header_iv);
        GlideUtils.loadHeaderImg(iv, item.avatar);
    }
}

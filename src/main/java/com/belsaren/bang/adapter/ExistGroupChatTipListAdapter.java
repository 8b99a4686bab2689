/*
 * Builds one tip line per member who left a group chat. A single wording type applies to every
 * row, and setType changes it and rebinds them all.
 */
package com.belsaren.bang.adapter;

import com.belsaren.bang.R;
import com.belsaren.bang.model.QunliaoMemberInfo;
import com.belsaren.bang.util.AccountUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Tip rows for members who left a task's group chat.
 */
public class ExistGroupChatTipListAdapter extends BaseQuickAdapter<QunliaoMemberInfo, BaseViewHolder> {
    //33 自己退出，32 被移出群聊
    private int mExitType = 33;

    public ExistGroupChatTipListAdapter(List<QunliaoMemberInfo> data) {
        super(R.layout.item_join_qunliao_tip, data);
    }

    public void setType(int type) {
        mExitType = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, QunliaoMemberInfo item) {
        if (item == null) return;
        // The logged-in account's own row uses second-person wording instead of the nickname.
        boolean self = item.uid == AccountUtil.getUid();
        // Any type other than 32, including the default 33, falls through to the left-by-self
        // wording.
        if (mExitType == 32) {
            helper.setText(R.id.name_tv, self ? "你已被移出群聊" : item.nickname + " 被移出群聊");
        } else {
            helper.setText(R.id.name_tv, self ? "你已退出群聊" : item.nickname + " 退出群聊");
        }
    }
}

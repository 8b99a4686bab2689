/*
 * Renders join notices in a group chat as one line of text per peer. The text depends on the
 * adapter-wide mJoinType and on whether the peer's uid matches the logged-in account.
 */
package com.belsaren.bang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.JoinGroupChatPeerInfo;
import com.belsaren.bang.util.AccountUtil;

import java.util.List;

public class JoinGroupChatTipListAdapter extends BaseQuickAdapter<JoinGroupChatPeerInfo, BaseViewHolder>  {
    //1 加群推送，其他为邀请被同意
    private int mJoinType = 1;

    public JoinGroupChatTipListAdapter(List<JoinGroupChatPeerInfo> data) {
        super(R.layout.item_join_qunliao_tip, data);
    }

    /**
     * Calls notifyDataSetChanged so that rows already on screen rebuild their text under the new
     * type.
     */
    public void setType(int type) {
        mJoinType = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinGroupChatPeerInfo item) {
        if (item == null) return;
        if (mJoinType == 1) {
            // When the uid is the current user's own, both branches show the same self-join
            // message.
            helper.setText(R.id.name_tv, item.uid != AccountUtil.getUid() ? item.nickname + " 加入群聊"
                    : "你已加入群聊，可以与需求者讨论");
        } else {
            helper.setText(R.id.name_tv, item.uid != AccountUtil.getUid() ? item.nickname + " 同意了您的邀请" : "你已加入群聊，可以与需求者讨论");
        }
    }


}

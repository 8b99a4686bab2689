/*
 * Lists the teams the user has joined, with paging through BaseQuickAdapter's LoadMoreModule.
 * getLast returns the final loaded item, or null when nothing is loaded. convert fills the avatar,
 * the company name, the id after its 萝卜号 prefix and the join time formatted by
 * DateTransferUtil.getLikeTime, and underlines the exit label.
 */
package com.belsaren.bang.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.MyTeamItemInfo;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.GlideUtils;

import java.util.List;

public class MyJoinedTeamListAdapter extends BaseQuickAdapter<MyTeamItemInfo, BaseViewHolder> implements LoadMoreModule {

    public MyJoinedTeamListAdapter(List<MyTeamItemInfo> myTeamInfoList) {
        super(R.layout.item_my_joined_team, myTeamInfoList);
    }

    /**
     * Returns null for an empty list. With 3 items it returns the one at index 2.
     */
    public MyTeamItemInfo getLast() {
        return CollectionUtil.isEmptyList(getData()) ? null : getData().get(getData().size() - 1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyTeamItemInfo item) {
        if (item == null) {
            return;
        }
        ImageView headerIv = helper.getView(R.id.header_iv);
        GlideUtils.loadHeaderImg(headerIv, item.avatar);
        helper.setText(R.id.name_tv, item.company_name);
        helper.setText(R.id.id_tv, "萝卜号：" + item.luobo_id);
        helper.setText(R.id.time_tv, "加入时间：" + DateTransferUtil.getLikeTime(item.created_at));

        TextView exitTv = helper.getView(R.id.exit_tv);
        // setFlags replaces all of the paint's flags with the underline flag alone, which clears
        // any flags set on this paint before.
        exitTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

}

/*
 * Binds pending team entries in a paged list with load-more support, showing the avatar, company
 * name, luobo_id, join date and a status label. The type field chooses what appears: type 2 shows
 * the action menu and a fixed awaiting-consent label. Type 1 hides the menu and shows a status
 * text and colour derived from status.
 */
package com.belsaren.bang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.MyTeamItemInfo;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.V;

import java.util.List;

public class WaitCheckTeamListAdapter extends BaseQuickAdapter<MyTeamItemInfo, BaseViewHolder> implements LoadMoreModule {
    public WaitCheckTeamListAdapter(List<MyTeamItemInfo> datas) {
        super(R.layout.item_wait_check_team, datas);
    }

    public MyTeamItemInfo getLast() {
        // Returns null for an empty list, otherwise the most recently loaded entry.
        return CollectionUtil.isEmptyList(getData()) ? null : getData().get(getData().size() - 1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyTeamItemInfo info) {
        if (info == null) return;
        GlideUtils.loadHeaderImg((ImageView) holder.getView(R.id.header_iv), info.avatar);
        holder.setText(R.id.name_tv, info.company_name);
        holder.setText(R.id.id_tv, "萝卜号：" + info.luobo_id);
        holder.setText(R.id.time_tv, "加入时间：" + DateTransferUtil.stampToDate(info.created_at, "yyyy/MM/dd"));

        int type = info.type;
        int status = info.status;

        V.setVisibleGone(holder.getView(R.id.menu_ll), type == 2);

        TextView statusTv = holder.getView(R.id.status_tv);

        // With type 1, status 1 shows the waiting-verification label in color_4e95ff, and any
        // other status shows the not-passed label in color_e84b3c. Other types do not set the
        // colour.
        if (type == 1) {
            statusTv.setText(status == 1 ? "等待验证" : "未通过");
            statusTv.setTextColor(getColor(status == 1 ? R.color.color_4e95ff : R.color.color_e84b3c));
        } else {
            statusTv.setText("待同意");
        }
    }

    private int getColor(int colorRes) {
        // Reads the colour resource through the adapter's context using the getColor overload that
        // takes no theme.
        return getContext().getResources().getColor(colorRes);
    }
}

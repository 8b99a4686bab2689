/*
 * Binds task cards for a paged list with load-more support. Each card shows the avatar, nickname,
 * budget or a no-budget label, description, relative publish time and one preview image. getLast
 * returns the final loaded item, or null when the list is empty.
 */
package com.belsaren.bang.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.SquareTaskItemInfo;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.ShapedImageView;

import java.util.List;

public class SquareTaskListAdapter extends BaseQuickAdapter<SquareTaskItemInfo, BaseViewHolder> implements LoadMoreModule {
    public SquareTaskListAdapter(List<SquareTaskItemInfo> datas) {
        super(R.layout.item_square_recommend_task, datas);
    }

    public SquareTaskItemInfo getLast() {
        return CollectionUtil.isEmptyList(getData()) ? null : getData().get(getData().size() - 1);
    }

    @Override
    protected void convert(BaseViewHolder holder, SquareTaskItemInfo info) {
        if (info == null) return;
        GlideUtils.loadHeaderImg((ShapedImageView) holder.getView(R.id.header_iv), info.avatar);
        String budget = info.budget;
        // The money block and the no-money label are toggled on opposite conditions, so exactly
        // one of them shows.
        V.setVisibleGone(holder.getView(R.id.money_ll), !TextUtils.isEmpty(budget));
        V.setVisibleGone(holder.getView(R.id.no_money_tv), TextUtils.isEmpty(budget));
        if (!TextUtils.isEmpty(budget)) {
            // The budget is a comma-separated range: "100" shows as 100, "100,200" as 100-200, and
            // any parts after the second are dropped. A budget made only of commas splits to an
            // empty array, and the money text is left unset.
            String[] arr = budget.split(",");
            if (arr != null && arr.length > 0) {
                if (arr.length == 1) {
                    holder.setText(R.id.money_tv, arr[0]);
                } else {
                    holder.setText(R.id.money_tv, arr[0] + "-" + arr[1]);
                }
            }
        }

        holder.setText(R.id.name_tv, info.nickname);

        if (TextUtils.isEmpty(info.desc)) {
            holder.setText(R.id.task_content_tv, "暂无服务描述内容 ");
        } else {
            holder.setText(R.id.task_content_tv, "服务描述: " + info.desc);
        }

        holder.setText(R.id.time_tv, DateTransferUtil.getLikeTime(info.created_at) + " 发布");

        // Images take priority over video. The first element of whichever array is present is
        // loaded as the preview, and with neither the media block is removed.
        if (info.image != null && info.image.length > 0) {
            V.setVisible(holder.getView(R.id.media_rl));
            GlideUtils.loadPicImg((ShapedImageView) holder.getView(R.id.media_iv), info.image[0]);

        } else if (info.video != null && info.video.length > 0) {
            V.setVisible(holder.getView(R.id.media_rl));
            GlideUtils.loadPicImg((ShapedImageView) holder.getView(R.id.media_iv), info.video[0]);
        } else {
            V.setGone(holder.getView(R.id.media_rl));
        }
    }
}

/*
 * Renders order rows for two sides of the same data, switched by mIsPushed, which changes the peer
 * wording and which action panel appears. convert first hides every action panel and the money
 * symbol. Then the status code (20, 30, 40 or 100) and its sub-status (offer_status or
 * check_status) turn back on only the parts that apply, and set the status label, its colour and
 * the money text. Because rows are recycled, this hide-then-show order keeps panels from one item
 * leaking into another. setIsPushed rebinds every row, and getLast returns the final loaded item
 * for paging, or null when the list is empty.
 */
package com.belsaren.bang.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.V;

import java.util.List;

/**
 * 我的订单
 */
public class MyOrderListAdapter extends BaseQuickAdapter<TaskDetailInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * When true, the peer label reads 服务方 and the pay and check panels can appear. When false, it
     * reads 需求方 and the offer and commit panels can appear.
     */
    private boolean mIsPushed; //已推送

    public MyOrderListAdapter(List<TaskDetailInfo> list) {
        super(R.layout.item_my_order, list);
    }

    public void setIsPushed(boolean isPushed) {
        mIsPushed = isPushed;
        notifyDataSetChanged();
    }

    public TaskDetailInfo getLast() {
        return CollectionUtil.isEmptyList(getData()) ? null : getData().get(getData().size() - 1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskDetailInfo item) {
        if (item == null) {
            return;
        }

        TextView descTv = helper.getView(R.id.desc_tv);
        // A null or empty desc shows the placeholder text instead.
        if (!TextUtils.isEmpty(item.desc)) {
            descTv.setText(item.desc);
        } else {
            descTv.setText("暂无任务描述");
        }

        TextView taskStatusTv = helper.getView(R.id.task_status_tv);
        TextView moneyLogoTv = helper.getView(R.id.money_logo_tv);
        TextView moneyDescTv = helper.getView(R.id.money_tv);
        TextView peerTv = helper.getView(R.id.peer_tv);
        // Both branches show provider_tag; only the prefix depends on mIsPushed.
        if (mIsPushed) {
            peerTv.setText("服务方：" + item.provider_tag);
        } else {
            peerTv.setText("需求方：" + item.provider_tag);
        }
        helper.setText(R.id.begin_order_time, DateTransferUtil.stampToDate(item.created_at, "yyyy-MM-dd HH:mm:ss"));
        //无论哪个状态都隐藏这些部分，因为它们存在于特定的状态里
        V.setGone(helper.getView(R.id.pay_rl));
        V.setGone(helper.getView(R.id.check_rl));
        V.setGone(helper.getView(R.id.recommend_rl));
        V.setGone(helper.getView(R.id.commit_rl));
        V.setGone(helper.getView(R.id.offer_rl));
        V.setGone(moneyLogoTv);

        // Each case only turns parts on, and anything it does not turn on stays hidden from the
        // resets above. For a status with no case, the status label and money text keep whatever
        // the recycled row last showed.
        switch (item.status) {
            case 20:
                int offerStatus = item.offer_status;
                // The log line runs only when the row is at adapter position 0.
                if (helper.getAdapterPosition() == 0) {
                    LogUtil.d("offerStatus===>>" + offerStatus);
                }
                // 0 is waiting for a quote, 2 is waiting for payment with the amount shown, and 3
                // is a failed quote that can be quoted again. Any other offer_status gets only the
                // resets.
                switch (offerStatus) {
                    case 0:
                        showTxt(taskStatusTv, "待报价", R.color.color_fe7c1d);
                        moneyDescTv.setText("等待报价");
                        if (!mIsPushed) {
                            V.setVisible(helper.getView(R.id.offer_rl));
                        }
                        break;

                    case 2:
                        showTxt(taskStatusTv, "待付款", R.color.color_ff9e34);
                        V.setVisible(moneyLogoTv);
                        // amount is a string and is shown as received, next to the now-visible
                        // money symbol.
                        moneyDescTv.setText(item.amount);
                        if (mIsPushed) {
                            V.setVisible(helper.getView(R.id.pay_rl));
                        }
                        break;

                    case 3:
                        //报价失败的 可重新报价
                        showTxt(taskStatusTv, "待报价", R.color.color_32c9b0);
                        if (!mIsPushed) {
                            moneyDescTv.setText("重新报价");
                            V.setVisible(helper.getView(R.id.offer_rl));
                        } else {
                            moneyDescTv.setText("等待报价");
                        }
                        break;
                }

                break;

            case 30:
                V.setVisible(moneyLogoTv);
                moneyDescTv.setText(item.amount);
                // check_status 0 and 2 share the 服务中 label and 1 is 待验收. Any other value leaves
                // the status label unset.
                switch (item.check_status) {
                    case 0:
                    case 2:
                        showTxt(taskStatusTv, "服务中", R.color.color_999999);
                        if (!mIsPushed) {
                            //未验收，待提交
                            V.setVisible(helper.getView(R.id.commit_rl));
                        }

                        break;

                    case 1:
                        showTxt(taskStatusTv, "待验收", R.color.color_999999);
                        if (mIsPushed) {
                            //是推送的，要去验收
                            V.setVisible(helper.getView(R.id.check_rl));
                        }
                        break;
                }
                break;

            case 40:
                showTxt(taskStatusTv, "已完成", R.color.color_ff9e34);
                V.setVisible(moneyLogoTv);
                moneyDescTv.setText(item.amount);
                break;

            // A closed row shows 已关闭 in both the status label and the money text, and the money
            // symbol stays hidden.
            case 100:
                taskStatusTv.setText("已关闭");
                taskStatusTv.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                V.setGone(moneyLogoTv);
                moneyDescTv.setText("已关闭");
                break;

            default:
                break;
        }

    }

    /**
     * Takes an R.color resource id, not an ARGB value, and resolves it through ResUtil.
     */
    private void showTxt(TextView textView, String txt, int color) {
        textView.setText(txt);
        textView.setTextColor(ResUtil.getColor(color));
    }

}

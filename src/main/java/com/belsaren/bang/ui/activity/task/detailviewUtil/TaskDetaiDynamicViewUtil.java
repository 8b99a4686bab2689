/*
 * Rebuilds the dynamic data section of a task detail screen from a TaskDetailInfo. Each bundleData
 * call empties the data_ll container, then appends inflated blocks chosen by status and a
 * sub-status. An offer block shows the offer time, amount and fee items. A commit block shows
 * check images, delivery text and delivery attachments. A time block shows the task number and
 * progressively more timestamps by stage. Blocks appear in the order they are added: offer, then
 * commit, then time.
 */
package com.belsaren.bang.ui.activity.task.detailviewUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SmallGridPicAdapter;
import com.belsaren.bang.adapter.TaskFeeAdapter;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskOfferItemInfo;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.V;

import java.util.ArrayList;
import java.util.List;

public class TaskDetaiDynamicViewUtil {
    Context mCtx;
    /**
     * The container that every block is appended to; it is looked up once, as data_ll inside the
     * layout passed to the constructor.
     */
    LinearLayout mDataLayout;
    LayoutInflater mInflater;

    public TaskDetaiDynamicViewUtil(Context ctx, RelativeLayout rl) {
        mCtx = ctx;
        mDataLayout = (LinearLayout) rl.findViewById(R.id.data_ll);
        mInflater = LayoutInflater.from(ctx);
    }

    public void bundleData(TaskDetailInfo info) {
        // Clearing first lets bundleData be called again on refresh without stacking old blocks
        // under new ones.
        mDataLayout.removeAllViews();
        // Status 40 adds offer, commit and stage 4 time. Status 30 adds offer and stage 3 time,
        // plus commit when check_status is 1 or 2. Status 20 adds stage 2 time, plus offer first
        // when offer_status is 1 to 3. Status 10 adds stage 1 time for take_status 1 or 2, and
        // stage 2 time for 3. Any other status or sub-status adds nothing, so the section stays
        // empty.
        switch (info.status) {
            case 40:
                addOfferView(info);
                addCommitView(info);
                addTimeView(4, info);
                switch (info.comment_status) {

                }
                break;
            case 30:
                switch (info.check_status) {
                    case 0:
                        addOfferView(info);
                        addTimeView(3, info);
                        break;
                    case 1:
                    case 2:
                        addOfferView(info);
                        addCommitView(info);
                        addTimeView(3, info);
                        break;
                }
                break;
            case 20:
                switch (info.offer_status) {
                    case 0:
                        addTimeView(2, info);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        addOfferView(info);
                        addTimeView(2, info);
                        break;
                }
                break;
            case 10:
                switch (info.take_status) {
                    case 1:
                    case 2:
                        addTimeView(1, info);
                        break;
                    case 3:
                        addTimeView(2, info);
                        break;
                }
                break;
        }
    }

    /**
     * Stages are cumulative. Stage 1 fills only the task number, 2 adds the take time, 3 the pay
     * time, and 4 the finish time; rows beyond the stage keep their layout visibility. For
     * example, stage 3 fills task_no, took_at and pay_time. A stage of 0 or less still adds the
     * block with nothing filled.
     */
    private void addTimeView(int stage, TaskDetailInfo info) {
        // Inflating with a null parent means the layout_ attributes on the XML root are not
        // applied; addView then gives the block default layout params.
        LinearLayout line = (LinearLayout) mInflater.inflate(R.layout.layout_task_detail_time_info, null);
        if (stage > 0) {
            ((TextView) line.findViewById(R.id.dynamic_task_number_tv)).setText(info.task_no);
            if (stage > 1) {
                View takeAt = line.findViewById(R.id.dynamic_take_time_ll);
                V.setVisible(takeAt);
                ((TextView) line.findViewById(R.id.dynamic_take_time_tv)).setText(DateTransferUtil.stampToDate(info.took_at, "yyyy-MM-dd HH:mm:ss"));
                if (stage > 2) {
                    View payTimeLayout = line.findViewById(R.id.dynamic_pay_time_ll);
                    V.setVisible(payTimeLayout);
                    ((TextView) line.findViewById(R.id.dynamic_pay_time_tv)).setText(DateTransferUtil.stampToDate(info.pay_time, "yyyy-MM-dd HH:mm:ss"));
                    if (stage > 3) {
                        View finishLayout = line.findViewById(R.id.dynamic_finish_time_ll);
                        V.setVisible(finishLayout);
                        ((TextView) line.findViewById(R.id.dynamic_finish_time_tv)).setText(DateTransferUtil.stampToDate(info.finished_at, "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            }
        }
        mDataLayout.addView(line);
    }

    /**
     * Fills the offer time and the yuan-prefixed amount, then parses the offer JSON into fee items
     * for the block's list.
     */
    private void addOfferView(TaskDetailInfo info) {
        LinearLayout line = (LinearLayout) mInflater.inflate(R.layout.layout_task_detail_offer_info, null);
        RecyclerView rcv = line.findViewById(R.id.dynamic_fee_rcv);
        TextView timeTxt = line.findViewById(R.id.dynamic_offer_time_tv);
        TextView moneyTxt = line.findViewById(R.id.dynamic_offer_money_tv);
        timeTxt.setText(DateTransferUtil.stampToDate(info.offered_at, "yyyy-MM-dd HH:mm:ss"));
        moneyTxt.setText("¥ " + info.amount);
        List<TaskOfferItemInfo> districtInfos = new ArrayList<>();
        if (!TextUtils.isEmpty(info.offer)) {
            districtInfos = JsonUtil.jsonArray2List(info.offer, new TypeToken<List<TaskOfferItemInfo>>() {
            });
        }
        // The fee list is shown only when parsing produced items; an empty or missing offer string
        // hides the RecyclerView completely.
        if (!CollectionUtil.isEmptyList(districtInfos)) {
            V.setVisible(rcv);
            TaskFeeAdapter mFeeAdapter = new TaskFeeAdapter(districtInfos);
            rcv.setAdapter(mFeeAdapter);
        } else {
            V.setGone(rcv);
        }
        mDataLayout.addView(line);
    }

    /**
     * Builds two image groups around the delivery text. Check images come from image, and delivery
     * images from delivery_attachment. For each group, a null or zero-length array shows its empty
     * text and hides the grid.
     */
    private void addCommitView(TaskDetailInfo info) {
        LinearLayout line = (LinearLayout) mInflater.inflate(R.layout.layout_task_detail_check_info, null);
        TextView checkPicEmptyTxt = (TextView) line.findViewById(R.id.dynamic_check_pic_empty_tv);
        RecyclerView checkPicRcv = (RecyclerView) line.findViewById(R.id.dynamic_check_pic_rcv);
        if (info.image == null || info.image.length == 0) {
            V.setVisible(checkPicEmptyTxt);
            V.setGone(checkPicRcv);
        } else {
            V.setGone(checkPicEmptyTxt);
            V.setVisible(checkPicRcv);
            // Four columns, so for example six images lay out as one full row of four and a second
            // row of two.
            checkPicRcv.setLayoutManager(new GridLayoutManager(mCtx, 4));
            List<String> list = new ArrayList<>();
            // Copies the array into a List because SmallGridPicAdapter takes a list.
            for(int i = 0; i< info.image.length; i++){
                list.add(info.image[i]);
            }
            SmallGridPicAdapter mPicAdapter = new SmallGridPicAdapter(list);
            checkPicRcv.setAdapter(mPicAdapter);
        }

        TextView commitTxt = (TextView) line.findViewById(R.id.dynamic_commit_content_tv);
        commitTxt.setText(info.delivery_content);

        TextView commitPicEmptyTxt = (TextView) line.findViewById(R.id.dynamic_commit_pic_empty_tv);
        RecyclerView commitPicRcv = (RecyclerView) line.findViewById(R.id.dynamic_commit_pic_rcv);
        if (info.delivery_attachment == null || info.delivery_attachment.length == 0) {
            V.setVisible(commitPicEmptyTxt);
            V.setGone(commitPicRcv);
        } else {
            V.setGone(commitPicEmptyTxt);
            V.setVisible(commitPicRcv);
            commitPicRcv.setLayoutManager(new GridLayoutManager(mCtx, 4));
            List<String> list = new ArrayList<>();
            for(int i = 0; i< info.delivery_attachment.length; i++){
                list.add(info.delivery_attachment[i]);
            }
            SmallGridPicAdapter mPicAdapter = new SmallGridPicAdapter(list);
            commitPicRcv.setAdapter(mPicAdapter);
        }

        mDataLayout.addView(line);
    }
}

/*
 * Lets the user submit a price quote for a task, either as one whole fee or as itemized fee rows.
 * The creation params carry the task id and an optional JSON list of earlier rows, and onInitData
 * picks detail mode when that list is non-empty. mTaskFeeList is shared state: showList rebuilds
 * one row view per entry, and each row's watchers write edits back into it. The whole-fee field,
 * the row watchers and the mode toggle each recompute mTotalMoney and rewrite the bottom total
 * label. The confirm button runs taskOffer, which checks the current mode's input, sends the rows
 * through PushTaskSubscribe, and on success broadcasts an RxBus message and closes.
 */
package com.belsaren.bang.ui.activity.task;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskOfferItemInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.PushTaskSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.MoneyInputFilter;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen wiring runs through the BaseActivity hooks: onInitView binds views, onInitListener
 * attaches listeners, and onInitData loads params and sets the starting mode.
 */
public class TaskOfferActivity extends BaseActivity {

    /**
     * Read in onInitData through getCreationParam; a null result closes the screen.
     */
    public static class CreateParams implements Serializable {
        /**
         * Sent as the task identifier with the offer.
         */
        public long taskId;
        /**
         * JSON array of TaskOfferItemInfo; null or empty starts the screen in whole-fee mode.
         */
        public String offerContent;
    }

    //非业务变量
    private CreateParams mCreateParams;

    //业务变量

    //是否选择详细费用
    private boolean mIsDetailFee = false;

    //累计总金额
    private double mTotalMoney = 0;

    //任务明细数据
    private List<TaskOfferItemInfo> mTaskFeeList = new ArrayList<>();

    //UI
    @BindView(R.id.scroll_view) NestedScrollView mScrollView;

    /**
     * Every path that changes mTotalMoney rewrites this as "¥ " plus the double's text, so 12.5
     * shows "¥ 12.5" and 150 shows "¥ 150.0".
     */
    @BindView(R.id.bottom_total_money_tv) TextView mBottomTotalMoneyTxt;
    @BindView(R.id.confirm_offer_tv) TextView mConfirmOfferTxt;

    /**
     * This layout and mDetailFeeTipTxt are visible only in whole-fee mode, and mCollapseLayout
     * only in detail mode.
     */
    @BindView(R.id.task_whole_fee_ll) LinearLayout mWholeFeeLayout;
    @BindView(R.id.whole_fee_et) EditText mWholeFeeEdTxt;
    @BindView(R.id.time_et) EditText mTimeEdTxt;

    @BindView(R.id.detail_fee_rbtn) RadioButton mDetailFeeRBtn;
    @BindView(R.id.detail_fee_tip_tv) TextView mDetailFeeTipTxt;
    @BindView(R.id.collapse_ll) LinearLayout mCollapseLayout;

    /**
     * Tapping mAddFeeLayout appends a blank row, and mDetailFeeLayout holds one inflated row view
     * per entry of mTaskFeeList.
     */
    @BindView(R.id.add_fee_ll) LinearLayout mAddFeeLayout;
    @BindView(R.id.fee_ll) LinearLayout mDetailFeeLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_task_offer;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Binding has to come first because every following line uses bound fields.
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitle("服务报价");
        SystemUtil.setEditTextHintWithSize(mWholeFeeEdTxt, "请输入任务费用", 12);
        SystemUtil.setEditTextHintWithSize(mTimeEdTxt, "请输入预计天数", 12);

        /**
         *  设置限制输入位数和输入内容
         */
        MoneyInputFilter inputFilter = new MoneyInputFilter();
        // Row fee fields in showList get the same limits: 2 decimals and a max value of 10000000.
        inputFilter.setDecimalLength(2);
        inputFilter.setMaxValue(10000000);
        InputFilter[] nameArr = {inputFilter};
        mWholeFeeEdTxt.setFilters(nameArr);
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int index, Object object) {
                finish();
            }
        });

        // Non-numeric text such as "" or "." makes parseDouble throw, so the total falls back to 0
        // and the label still updates.
        mWholeFeeEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int index, Object object) {
                try {
                    mTotalMoney = Double.parseDouble((String)object);
                } catch (Exception e) {
                    e.printStackTrace();
                    mTotalMoney =0;
                }
                mBottomTotalMoneyTxt.setText("¥ " + mTotalMoney);
            }
        }));

        // All three views share one listener that branches on view id.
        mConfirmOfferTxt.setOnClickListener(mClick);
        mDetailFeeRBtn.setOnClickListener(mClick);
        mAddFeeLayout.setOnClickListener(mClick);
    }

    @Override
    protected void onInitData() {
        //初始化参数传递
        mCreateParams = (CreateParams) getCreationParam(CreateParams.class);
        if (mCreateParams == null) {
            ToastUtil.showToastCenter("参数错误");
            finish();
            // Returning stops the rest of this method from dereferencing the null params.
            return;
        }

        //根据选择金额显示隐藏
        if (!TextUtils.isEmpty(mCreateParams.offerContent)) {
            // Replaces the initial empty list, so the rows given by the caller are the ones
            // showList renders.
            mTaskFeeList = JsonUtil.jsonArray2List(mCreateParams.offerContent, new TypeToken<List<TaskOfferItemInfo>>() {
            });
        }
        if (!CollectionUtil.isEmptyList(mTaskFeeList)) {//选择详细费用
            mIsDetailFee = true;
            V.setGone(mWholeFeeLayout);
            V.setGone(mDetailFeeTipTxt);
            V.setVisible(mCollapseLayout);
            showList();
        } else {
            mIsDetailFee = false;
            V.setVisible(mWholeFeeLayout);
            V.setVisible(mDetailFeeTipTxt);
            V.setGone(mCollapseLayout);
            // In whole-fee mode the total comes from the field's text, not from any rows.
            String fee = mWholeFeeEdTxt.getText().toString();
            if (TextUtils.isEmpty(fee)) {
                mTotalMoney = 0;
            } else {
                mTotalMoney = Double.parseDouble(fee);
            }
            mBottomTotalMoneyTxt.setText("¥ " + mTotalMoney);
        }
        // The toggle handler later reads this selected state to decide which layout to show.
        mDetailFeeRBtn.setSelected(mIsDetailFee);
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.confirm_offer_tv:
                    taskOffer();
                    break;
                case R.id.detail_fee_rbtn:
                    // The rows stay in mTaskFeeList when switching to whole-fee mode, so switching
                    // back shows them again.
                    mIsDetailFee = !mIsDetailFee;
                    mDetailFeeRBtn.setSelected(mIsDetailFee);
                    if (mDetailFeeRBtn.isSelected()) {
                        V.setGone(mWholeFeeLayout);
                        V.setGone(mDetailFeeTipTxt);
                        V.setVisible(mCollapseLayout);
                        showList();
                    } else {
                        V.setVisible(mWholeFeeLayout);
                        V.setVisible(mDetailFeeTipTxt);
                        V.setGone(mCollapseLayout);
                        String fee = mWholeFeeEdTxt.getText().toString();
                        if (TextUtils.isEmpty(fee)) {
                            mTotalMoney = 0;
                        } else {
                            mTotalMoney = Double.parseDouble(fee);
                        }
                        mBottomTotalMoneyTxt.setText("¥ " + mTotalMoney);
                    }
                    break;
                case R.id.add_fee_ll:
                    // A new row is allowed only if no existing row lacks content or price. For
                    // example, rows ("Design","100") and ("","") block the add.
                    boolean canAdd = true;
                    for (int i = mTaskFeeList.size() - 1; i >= 0; i--) {
                        TaskOfferItemInfo info = mTaskFeeList.get(i);
                        if (TextUtils.isEmpty(info.content) || TextUtils.isEmpty(info.price)) {
                            canAdd = false;
                            break;
                        }
                    }
                    if (canAdd) {
                        // Focus moves to the scroll view so it does not stay on a row EditText
                        // that showList is about to remove.
                        SystemUtil.closeKeybord(TaskOfferActivity.this);
                        mScrollView.setFocusable(true);
                        mScrollView.setFocusableInTouchMode(true);
                        mScrollView.requestFocus();
                        mTaskFeeList.add(new TaskOfferItemInfo());
                        showList();
                        // The 600 ms delay lets the new row lay out first, then the view scrolls
                        // down toward the bottom, where the row was appended.
                        UIThreadUtil.postTaskDelay(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.smoothScrollBy(0, 2000);
                            }
                        }, 600);
                    } else {
                        ToastUtil.showToastCenter("有未填写完整的报价项，请先完善");
                    }
                    break;
            }
        }
    };

    /**
     * In detail mode the list must be non-empty and every row complete. In whole-fee mode a
     * nonzero total is wrapped into a single row whose price is the double's text, e.g. 150.0
     * becomes "150.0".
     */
    private void taskOffer() {
        List<TaskOfferItemInfo> uploadList = new ArrayList<>();
        if (mIsDetailFee) {//选择详细报价
            if (CollectionUtil.isEmptyList(mTaskFeeList)) {
                ToastUtil.showToastCenter("您尚未填写详细报价");
                return;
            }
            for (TaskOfferItemInfo item : mTaskFeeList) {
                if (TextUtils.isEmpty(item.content) || TextUtils.isEmpty(item.price)) {
                    ToastUtil.showToastCenter("有未填写完整的报价项，请先完善");
                    return;
                }
            }
            // Every row has content and a price at this point, so the detail list is uploaded as
            // it is.
            uploadList = mTaskFeeList;
        } else {
            // In this mode mTotalMoney was last set by the whole-fee watcher or by the toggle,
            // both of which read the whole-fee field.
            if (mTotalMoney == 0) {
                ToastUtil.showToastCenter("您尚未填写任务费用");
                return;
            }

            TaskOfferItemInfo info = new TaskOfferItemInfo();
            info.content = "任务费用";
            info.price = mTotalMoney + "";
            uploadList.add(info);
        }
        // The dialog stays up until the request's onReturn callback hides it.
        showProgressWaitDialog("");
        PushTaskSubscribe.taskOffer(mCreateParams.taskId, uploadList, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                ToastUtil.showToastCenter("报价成功");
                // Other screens subscribed to task_offer_success get notified before this one
                // closes.
                RxBus.sendMsg(RxMsgCode.task_offer_success,"");
                finish();
            }

            @Override
            public void onFault(DefaultResponse response) {
                ToastUtil.showToastCenter(response.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    // 获取总金额
    private double getTotalMoney() {
        // Sums the prices of rows with non-empty content. A row with unparseable or null price
        // throws inside the try and is skipped. For example, ("A","10"), ("","5") and ("B","2.5")
        // give 12.5.
        double money = 0;
        if (!CollectionUtil.isEmptyList(mTaskFeeList)) {
            for (int i = 0; i < mTaskFeeList.size(); i++) {
                try {
                    if (TextUtils.isEmpty(mTaskFeeList.get(i).content)) {
                        continue;
                    }
                    money += Double.parseDouble(mTaskFeeList.get(i).price);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return money;
    }

    // 显示详细费用
    private void showList() {
        // Every row view is rebuilt from the list, so old views and their watchers are dropped
        // each call.
        mDetailFeeLayout.removeAllViews();
        // An empty list, including one left after deleting the last row, gets one blank row, so
        // detail mode never shows zero rows.
        if (CollectionUtil.isEmptyList(mTaskFeeList)) {
            TaskOfferItemInfo info = new TaskOfferItemInfo();
            info.price = "";
            info.content = "";
            mTaskFeeList.add(info);
        }
        for (int i = 0; i < mTaskFeeList.size(); i++) {
            // Each row's listeners capture their own index; a delete rebuilds every row, so new
            // listeners get the shifted indices.
            final int pos = i;
            View v = LayoutInflater.from(TaskOfferActivity.this).inflate(R.layout.item_add_task_fee, null);
            EditText contentET = v.findViewById(R.id.content_et);
            EditText feeET = v.findViewById(R.id.fee_et);
            TextView delTxt = v.findViewById(R.id.del_tv);

            MoneyInputFilter inputFilter = new MoneyInputFilter();
            inputFilter.setDecimalLength(2);
            inputFilter.setMaxValue(10000000);
            feeET.setFilters(new InputFilter[]{inputFilter});

            TaskOfferItemInfo info = mTaskFeeList.get(i);
            // Text is filled in before the watchers are attached, so loading stored values does
            // not write back or recompute the total.
            contentET.setText(TextUtils.isEmpty((info.content)) ? "" : info.content);
            feeET.setText(TextUtils.isEmpty((info.price)) ? "" : info.price);

            contentET.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
                @Override
                public void onClick(int index, Object object) {
                    mTaskFeeList.get(pos).content = (String)object;
                    mTotalMoney = getTotalMoney();
                    mBottomTotalMoneyTxt.setText("¥ " + mTotalMoney);
                }
            }));

            feeET.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
                @Override
                public void onClick(int index, Object object) {
                    mTaskFeeList.get(pos).price = (String)object;
                    mTotalMoney = getTotalMoney();
                    mBottomTotalMoneyTxt.setText("¥ " + mTotalMoney);
                }
            }));
            delTxt.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // After removal the list is rebuilt; removing the only row leaves a fresh
                    // blank one.
                    mTaskFeeList.remove(pos);
                    showList();
                }
            });
            mDetailFeeLayout.addView(v);

            // Because this runs inside the loop, the label's value after the last pass covers all
            // rows.
            mTotalMoney = getTotalMoney();
            mBottomTotalMoneyTxt.setText("¥ " + mTotalMoney);
        }
    }
}

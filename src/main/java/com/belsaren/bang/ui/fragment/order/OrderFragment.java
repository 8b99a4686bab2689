/*
 * Lists the account's tasks from the server for one order status, with request type 1 when
 * mIsPushed is true and 2 otherwise, and runs the per-item actions. Every load goes through
 * getPushedTaskList with a cursor: 0 fetches the first page and replaces the adapter data, while
 * any other value appends the page after the item whose updated_at was saved in mLastUpdateAt.
 * onLazyLoad, becoming visible, pull-to-refresh, tapping the empty view, refreshData and
 * setPushStatus all load the first page; the adapter's load-more module loads the next one. Item
 * buttons open TaskCommitActivity or TaskOfferActivity, or call the pay, reject and check
 * requests, each wrapped in a wait dialog.
 */
package com.belsaren.bang.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.reflect.TypeToken;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.MyOrderListAdapter;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskOfferItemInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.MyTaskListResponse;
import com.belsaren.bang.okhttp.netsubscribe.PushTaskSubscribe;
import com.belsaren.bang.okhttp.netsubscribe.TaskTabSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.activity.task.TaskCommitActivity;
import com.belsaren.bang.ui.activity.task.TaskDetailActivity;
import com.belsaren.bang.ui.activity.task.TaskOfferActivity;
import com.belsaren.bang.ui.base.BaseFragment;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.SwipeRefreshRecyclerViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.swipe_fresh)
    SwipeRefreshLayout mRefreshView;
    protected SwipeRefreshRecyclerViewHelper refreshHelper;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLayout;

    @BindView(R.id.data_rcv)
    RecyclerView mOrderRcv;
    MyOrderListAdapter mAdapter;

    /**
     * Set by the first onLazyLoad and never cleared; until then setPushStatus, refreshData and
     * onFragmentVisible do not load.
     */
    private boolean mHasLayzyLoad = false;
    /**
     * Tracks visibility from onFragmentVisible and onFragmentInvisible; setPushStatus and
     * refreshData reload only while it is true.
     */
    private boolean mIsVisible = false;

    private int mIndex;
    private boolean mIsPushed;

    /**
     * Passed unchanged as the second argument of every getTaskList request.
     */
    private int mOrderStatus;

    /**
     * Cursor for the next page: the updated_at of the last item of the most recent non-empty page,
     * read before that page is reversed.
     */
    private long mLastUpdateAt;

    public static OrderFragment getInstance(int index, boolean isPushed, int orderStatus) {
        OrderFragment fragment = new OrderFragment();
        fragment.mIndex = index;
        fragment.mIsPushed = isPushed;
        fragment.mOrderStatus = orderStatus;
        return fragment;
    }


    /**
     * Needs mAdapter, so it may be called only after onFragmentInitView. The flag reaches the
     * adapter at once, but the list reloads only if the fragment has loaded before and is visible.
     */
    public void setPushStatus(boolean isPushed) {
        mIsPushed = isPushed;
        mAdapter.setIsPushed(mIsPushed);
        if (mHasLayzyLoad && mIsVisible) {
            LogUtil.d("setPushStatus===>>");
            onLazyLoad();
        }
    }

    /**
     * Reloads page one for an already loaded, visible fragment and does nothing otherwise, without
     * the dressUpAsRefreshStart call that onLazyLoad makes.
     */
    public void refreshData() {
        if (mHasLayzyLoad && mIsVisible) {
            getPushedTaskList(0);
        }
    }

    @Override
    protected View onFragmentInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_my_orderlist, container, false);
        mRootView.setTag(mIndex);
        ButterKnife.bind(this, mRootView);

        mAdapter = new MyOrderListAdapter(null);
        mAdapter.setIsPushed(mIsPushed);

        mOrderRcv.setAdapter(mAdapter);
        // The helper wraps the refresh view and the adapter; the dressUpAs calls in this class go
        // through it.
        refreshHelper = new SwipeRefreshRecyclerViewHelper(mRefreshView, mAdapter);
        return mRootView;
    }

    @Override
    protected void onInitListener() {
        mEmptyLayout.setOnClickListener(mClick);

        // Both paths post their request after 100 ms: load more continues from mLastUpdateAt,
        // while a pull restarts at cursor 0 and so replaces the data.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Items are cast to TaskDetailInfo and only their id is passed on to the detail
                // page.
                TaskDetailActivity.goTaskDetail(getContext(), ((TaskDetailInfo) mAdapter.getItem(position)).id);
            }
        });

        // Only views whose ids are registered here reach the child click listener below.
        mAdapter.addChildClickViewIds(R.id.go_pay_tv, R.id.refund_offer_tv, R.id.check_pass_tv, R.id.check_refund_tv, R.id.recommend_tv, R.id.go_commit_tv, R.id.go_offer_tv);

        //去提交订单，去报价
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                final TaskDetailInfo info = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.go_commit_tv: { // 打开任务提交页
                        Intent intent = new Intent();
                        intent.setClass(getContext(), TaskCommitActivity.class);
                        TaskCommitActivity.CreateParam param = new TaskCommitActivity.CreateParam();
                        param.taskInfo = info;
                        setCreationParam(intent, param);
                        startActivity(intent);
                    }
                    break;
                    case R.id.go_offer_tv: { // 弹出去报价页界面
                        Intent intent = new Intent();
                        intent.setClass(getContext(), TaskOfferActivity.class);

                        TaskOfferActivity.CreateParams params = new TaskOfferActivity.CreateParams();
                        params.taskId = info.id;

                        List<TaskOfferItemInfo> offerList = new ArrayList();
                        // The offer JSON is parsed only when non-empty; for example, a null or
                        // empty offer leaves offerList as the new empty list, and
                        // params.offerContent becomes an empty string.
                        if (!TextUtils.isEmpty(info.offer)) {
                            offerList = JsonUtil.jsonArray2List(info.offer, new TypeToken<List<TaskOfferItemInfo>>() {
                            });
                        }
                        if (!CollectionUtil.isEmptyList(offerList)) {
                            // A parsed list with entries is serialized again, so the offer page
                            // receives a JSON array string rather than the raw offer field.
                            params.offerContent = JsonUtil.obj2Json(offerList);
                        } else {
                            params.offerContent = "";
                        }
                        setCreationParam(intent, params);
                        startActivity(intent);
                    }
                    break;
                    case R.id.go_pay_tv: // 支付
                        payTask(info);

                        break;
                    case R.id.refund_offer_tv: // 拒绝服务方报价
                        rejectTaskOffer(info);

                        break;
                    // 确认验收(验收回单)
                    case R.id.check_pass_tv:
                        // Both check buttons call the same request, true for acceptance and false
                        // for rejection, and the flag also picks the success toast.
                        taskCheck(info, true);
                        break;
                    // 驳回订单
                    case R.id.check_refund_tv:
                        taskCheck(info, false);
                        break;
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // Marking the fragment as loaded first lets later visibility changes and setPushStatus
        // reload through this method.
        mHasLayzyLoad = true;
        LogUtil.d("onLazyLoad===>>");
        refreshHelper.dressUpAsRefreshStart();
        getPushedTaskList(0);
    }

    @Override
    protected void onFragmentVisible(boolean isVisible) {
        super.onFragmentVisible(isVisible);
        // Once loaded, each call reruns onLazyLoad, so every return to this page fetches the first
        // page again.
        this.mIsVisible = true;
        if (mHasLayzyLoad) {
            LogUtil.d("onFragmentVisible===>>");
            onLazyLoad();
        }
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
        // Clearing the flag makes setPushStatus and refreshData skip their reloads while the
        // fragment is hidden.
        this.mIsVisible = false;
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }


    /**
     * 刷新
     */
    private void refresh() {
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                getPushedTaskList(0);
            }
        }, 100);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // Paging uses the update time of the server's last item of the previous page as
                // the cursor, so the list must not be empty when load more fires.
                long updateTimeStamp = mLastUpdateAt;
                getPushedTaskList(updateTimeStamp);
            }
        }, 100);
    }


    /**
     * 获取发布(接取)的任务列表
     *
     * @param updateAt
     */
    private void getPushedTaskList(final long updateAt) {
        // The first argument is 1 when mIsPushed is true and 2 otherwise; the third is always an
        // empty string, and updateAt selects the page.
        TaskTabSubscribe.getTaskList(mIsPushed ? 1 : 2, mOrderStatus, "", updateAt, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse successResponse) {
                MyTaskListResponse response = JsonUtil.json2Obj(successResponse.data, MyTaskListResponse.class);
                // A missing or empty response clears the adapter only for the first page; on a
                // later page the loaded items stay, and the helper is told the data has ended.
                if (response == null || CollectionUtil.isEmptyList(response.list)) {
                    if (updateAt == 0) {
                        mAdapter.setList(null);
                    }
                    refreshHelper.dressUpAsDataEnd();
                } else {
                    List<TaskDetailInfo> list = response.list;
                    // The cursor comes from the page's last item before the reverse; for example,
                    // items with updated_at 30, 20, 10 store 10 as the cursor and are shown as 10,
                    // 20, 30.
                    mLastUpdateAt = list.get(list.size() - 1).updated_at;
                    Collections.reverse(list);

                    // Cursor 0 replaces the adapter data; any other cursor appends the page after
                    // the rows already shown.
                    if (updateAt == 0) {
                        mAdapter.setList(list);
                    } else {
                        mAdapter.addData(list);
                    }
                    refreshHelper.dressUpAsDataContinue();
                }
                // 展示空白页面或列表数据
                if (CollectionUtil.isEmptyList(mAdapter.getData())) {
                    V.setVisible(mEmptyLayout);
                    V.setGone(mOrderRcv);
                } else {
                    V.setVisible(mOrderRcv);
                    V.setGone(mEmptyLayout);
                }
            }

            @Override
            public void onFault(DefaultResponse faultResponse) {
                // A failed request shows a toast, keeps the list and ends the loading state so the
                // user can retry.
                ToastUtil.showToastCenter(faultResponse.message);
                mRefreshView.setRefreshing(false);
                // Only a paged request marks load more as failed; a failed first page just ends
                // the pull refresh.
                if (updateAt != 0) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onReturn() {
                // Closes the wait dialog opened by the empty_ll tap; loads started elsewhere reach
                // this call too.
                hideProgressWaitDialog();
            }
        });
    }


    /**
     * 支付费用
     *
     * @param info
     */
    private void payTask(final TaskDetailInfo info) {
        showProgressWaitDialog("");
        // Sends the task id and amount with a fixed string argument; the list is not reloaded
        // afterwards, so the item keeps its shown state until the next load.
        PushTaskSubscribe.taskPay(info.id, info.amount, "dummy", new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                ToastUtil.showToastCenter("服务付款成功");
            }

            @Override
            public void onFault(DefaultResponse faultResponse) {
                ToastUtil.showToastCenter(faultResponse.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }


    /**
     * 拒绝服务方报价
     *
     * @param info
     */
    private void rejectTaskOffer(final TaskDetailInfo info) {
        showProgressWaitDialog("");
        PushTaskSubscribe.rejectTaskOffer(info.id, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                ToastUtil.showToastCenter("您已拒绝服务方报价");
            }

            @Override
            public void onFault(DefaultResponse faultResponse) {
                ToastUtil.showToastCenter(faultResponse.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }


    /**
     * 需求发布者对待完成任务进行确认 通过或者拒绝(验收)
     *
     * @param info
     */
    private void taskCheck(final TaskDetailInfo info, final boolean isPass) {
        showProgressWaitDialog("");
        // isPass is sent as it is, together with the task id.
        PushTaskSubscribe.taskCheck(info.id, isPass, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                if (isPass) {
                    ToastUtil.showToastCenter("验收成功");
                } else {
                    ToastUtil.showToastCenter("已驳回订单");
                }
            }

            @Override
            public void onFault(DefaultResponse faultResponse) {
                ToastUtil.showToastCenter(faultResponse.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // A tap on the empty view opens a wait dialog and reloads the first page, and onReturn
            // of that request closes the dialog.
            switch (v.getId()) {
                case R.id.empty_ll: // 刷新
                    showProgressWaitDialog("");
                    getPushedTaskList(0);
                    break;
            }
        }
    };

}

/*
 * Shows recommended tasks filtered by the user's professional tags, with a horizontal tag strip on
 * top and a paged, swipe-refreshable task list below. Loading starts in onLazyLoad with
 * getProTagList, whose onReturn callback chains into getRecommendTaskList(0), so the tag request
 * is always followed by a first-page task request. Every task request reads the shared
 * mSelectedProTagId. A created_at of 0 replaces the list, while a nonzero created_at taken from
 * the last shown item appends the next page. Tag add and update events from the Rx bus reload the
 * tags, which then reload the first task page.
 */
package com.belsaren.bang.ui.fragment.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SquareTabProTagListAdapter;
import com.belsaren.bang.adapter.SquareTaskListAdapter;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.PersonalProTagInfo;
import com.belsaren.bang.model.SquareTaskItemInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.PersonalProTagResponse;
import com.belsaren.bang.okhttp.bean.response.SquareRecommendTaskListResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netsubscribe.TaskTabSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.login.LoginTypeActivity;
import com.belsaren.bang.ui.activity.mine.pro_tag.AddProTagActivity;
import com.belsaren.bang.ui.activity.mine.pro_tag.MyProTagListActivity;
import com.belsaren.bang.ui.activity.task.JoinTaskActivity;
import com.belsaren.bang.ui.base.BaseFragment;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.SwipeRefreshRecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendTaskFragment extends BaseFragment {

    // Title
    private String mTitle;
    // Index
    private int mIndex;

    /**
     * Id of the tag whose tasks are requested. 0 is also the id of the synthetic first entry that
     * getProTagList prepends, so every request carries 0 until the user taps another tag.
     */
    private long mSelectedProTagId = 0;

    /**
     * Built from the swipe layout and the task adapter. getRecommendTaskList tells it whether more
     * pages remain through dressUpAsDataEnd or dressUpAsDataContinue.
     */
    protected SwipeRefreshRecyclerViewHelper refreshHelper;

    @BindView(R.id.pro_tag_rcv)
    RecyclerView mProTagRcv;
    LinearLayoutManager mProTagLayoutManager;
    SquareTabProTagListAdapter mProTagAdapter;

    @BindView(R.id.task_rcv)
    RecyclerView mTaskRcv;
    SquareTaskListAdapter mTaskAdapter;

    @BindView(R.id.swipe_fresh)
    SwipeRefreshLayout mRefreshView;

    @BindView(R.id.task_empty_ll)
    LinearLayout mTaskEmptyLayout;
    @BindView(R.id.empty_pro_ll)
    LinearLayout mProTagEmptyLayout;
    @BindView(R.id.pro_menu_rl)
    RelativeLayout mProTagLayout;

    /**
     * Sets title and index on the new instance; the index later becomes the root view's tag in
     * onFragmentInitView.
     */
    public static RecommendTaskFragment getInstance(String title, int index){
        RecommendTaskFragment fragment = new RecommendTaskFragment();
        fragment.mTitle = title;
        fragment.mIndex = index;

        return fragment;
    }

    @Override
    protected View onFragmentInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in mRootView because onInitListener looks up the add-tag button in it,
        // so this must run before listeners are set.
        mRootView = inflater.inflate(R.layout.fragment_recommend_task, container, false);
        mRootView.setTag(mIndex);
        // Binding has to come after inflation and before the adapter setup below, which uses the
        // bound RecyclerViews.
        ButterKnife.bind(RecommendTaskFragment.this, mRootView);

        mProTagLayoutManager = new LinearLayoutManager(getContext());
        mProTagLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mProTagRcv.setLayoutManager(mProTagLayoutManager);
        // Both adapters start with no data; content only arrives from the network callbacks.
        mProTagAdapter = new SquareTabProTagListAdapter(null);
        mProTagRcv.setAdapter(mProTagAdapter);


        mTaskAdapter = new SquareTaskListAdapter(null);
        mTaskRcv.setAdapter(mTaskAdapter);

        refreshHelper = new SwipeRefreshRecyclerViewHelper(mRefreshView, mTaskAdapter);

        return mRootView;
    }

    @Override
    protected void onInitListener() {
        // add_pro_ll has no bound field, so it is found from mRootView. All three views share
        // mClick.
        mRootView.findViewById(R.id.add_pro_ll).setOnClickListener(mClick);
        mProTagEmptyLayout.setOnClickListener(mClick);
        mTaskEmptyLayout.setOnClickListener(mClick);

        mProTagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PersonalProTagInfo selectedProTagInfo = mProTagAdapter.getItem(position);
                // Tapping the tag that is already selected does nothing, which avoids a duplicate
                // reload.
                if (selectedProTagInfo.id == mSelectedProTagId) {
                    return;
                }

                mSelectedProTagId = selectedProTagInfo.id;
                // Highlights the new tag, then asks for the first page (created_at 0) so the old
                // tag's tasks are replaced rather than appended to.
                mProTagAdapter.setSelection(mSelectedProTagId);
                showProgressWaitDialog("");
                getRecommendTaskList(0);
            }
        });

        mTaskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the join screen for the tapped task, which is passed in a creation param
                // on the intent.
                JoinTaskActivity.CreateParam param = new JoinTaskActivity.CreateParam();
                param.taskInfo = mTaskAdapter.getItem(position);

                Intent intent = new Intent();
                intent.setClass(getContext(), JoinTaskActivity.class);
                setCreationParam(intent, param);
                startActivity(intent);
            }
        });

        // Load-more and pull-to-refresh both go through the delayed helpers below rather than
        // requesting directly.
        mTaskAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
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
    }

    @Override
    protected void onLazyLoad() {
        // The wait dialog opened here is closed by getRecommendTaskList's onReturn, which is
        // reached through getProTagList's onReturn.
        LogUtil.d("RecommendTaskFragment, onLazyLoad()===>>");
        showProgressWaitDialog("");
        getProTagList();
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        // Only tag add and update events are handled; any other code is ignored.
        switch (eventMsg.msgCode){
            case RxMsgCode.add_protag_success:
            case RxMsgCode.update_protag_success:
                getProTagList();
                break;
        }
    }


    private void refresh()
    {
        // Posts the request 100 ms later. created_at 0 asks for the first page and makes the
        // success handler replace the list.
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                getRecommendTaskList(0);
            }
        }, 100);
    }

    private void loadMore()
    {
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // The created_at of the last shown task is the paging cursor. For example, if the
                // last item has 1700, the request carries 1700, and because it is nonzero the
                // results are appended with addData.
                SquareTaskItemInfo lastInfo = mTaskAdapter.getLast();
                getRecommendTaskList(lastInfo.created_at);
            }
        }, 100);
    }


    /**
     * 获取个人专业标签列表
     */
    private void getProTagList() {
        AccountSubscribe.getProTagList(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse defaultResponse) {
                PersonalProTagResponse proTagListResponse = JsonUtil.json2Obj(defaultResponse.data, PersonalProTagResponse.class);
                // Tags exist, so the strip is shown. A synthetic entry with id 0 is prepended to
                // match the default mSelectedProTagId. For example, server tags 5 and 9 give
                // adapter data [0, 5, 9].
                if (proTagListResponse != null && !CollectionUtil.isEmptyList(proTagListResponse.list)) {
                    V.setGone(mProTagEmptyLayout);
                    V.setVisible(mProTagLayout);

                    List<PersonalProTagInfo> dataList = new ArrayList<>();
                    PersonalProTagInfo proTagAllInfo = new PersonalProTagInfo();
                    proTagAllInfo.id = 0;
                    dataList.add(proTagAllInfo);
                    dataList.addAll(proTagListResponse.list);

                    mProTagAdapter.setNewData(dataList);
                } else {
                    // No tags, or data that failed to parse, shows the empty-tag prompt, whose
                    // click leads to AddProTagActivity.
                    V.setVisible(mProTagEmptyLayout);
                    V.setGone(mProTagLayout);
                }
            }

            @Override
            public void onFault(DefaultResponse defaultResponse) {
                ToastUtil.showToastBottom(defaultResponse.detail);

                // On failure, tags that were already loaded stay visible; the empty prompt appears
                // only when the adapter holds nothing.
                if (CollectionUtil.isEmptyList(mProTagAdapter.getData())) {
                    V.setVisible(mProTagEmptyLayout);
                    V.setGone(mProTagLayout);;
                } else {
                    V.setGone( mProTagEmptyLayout);
                    V.setVisible(mProTagLayout);;
                }
            }

            @Override
            public void onReturn() {
                // Chains into the first task page for whatever tag is currently selected.
                getRecommendTaskList(0);
            }
        });
    }

    /**
     * 获取推荐任务列表
     */
    private void getRecommendTaskList(long created_at)
    {
        // Sends the shared mSelectedProTagId. created_at 0 means the first page, and any other
        // value is the cursor from loadMore.
        TaskTabSubscribe.getRecommendTaskList("", mSelectedProTagId, created_at, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse defaultResponse) {
                SquareRecommendTaskListResponse response = JsonUtil.json2Obj(defaultResponse.data, SquareRecommendTaskListResponse.class);
                // An empty or unparsable result clears the list only on a first-page request; a
                // later page keeps its items. Either way the helper is told that no more data
                // remains.
                if (response == null || CollectionUtil.isEmptyList(response.list)) {
                    if (created_at == 0) {
                        mTaskAdapter.setList(null);
                    }
                    refreshHelper.dressUpAsDataEnd();
                } else {
                    // A non-empty result replaces the list on the first page and appends on later
                    // pages, and load-more stays open.
                    if (created_at == 0)    mTaskAdapter.setList(response.list);
                    else                    mTaskAdapter.addData(response.list);
                    refreshHelper.dressUpAsDataContinue();
                }

                // Visibility depends on the adapter's total data, not on this response, so an
                // empty later page still shows the earlier items.
                if (CollectionUtil.isEmptyList(mTaskAdapter.getData())) {
                    V.setVisible(mTaskEmptyLayout);
                    V.setGone(mTaskRcv);
                } else {
                    V.setGone(mTaskEmptyLayout);
                    V.setVisible(mTaskRcv);
                }
            }

            @Override
            public void onFault(DefaultResponse defaultResponse) {
                ToastUtil.showToastBottom(defaultResponse.message);
                // A failure is reported as "continue" rather than "end", so the list is not marked
                // finished.
                refreshHelper.dressUpAsDataContinue();

                if (CollectionUtil.isEmptyList(mTaskAdapter.getData())) {
                    V.setVisible(mTaskEmptyLayout);
                    V.setGone(mTaskRcv);
                } else {
                    V.setGone(mTaskEmptyLayout);
                    V.setVisible(mTaskRcv);
                }
            }

            @Override
            public void onReturn() {
                // Closes the wait dialog opened by lazy load, by tag selection or by the
                // empty-task tap.
                hideProgressWaitDialog();
            }
        });
    }


    /**
     * Shared by the add-tag button and both empty layouts; the view id picks the action.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.add_pro_ll:       // 管理专业标签
                {
                    // Tag screens need a logged-in account; otherwise the login screen opens
                    // instead.
                    if (!AccountUtil.isLogin()) {
                        startActivity(new Intent(getContext(), LoginTypeActivity.class));
                        return;
                    }

                    startActivity(new Intent(getContext(), MyProTagListActivity.class));
                }
                break;
                case R.id.empty_pro_ll:     // 添加专业标签
                {
                    if (!AccountUtil.isLogin()) {
                        startActivity(new Intent(getContext(), LoginTypeActivity.class));
                        return;
                    }

                    startActivity(new Intent(getContext(), AddProTagActivity.class));
                }
                break;
                case R.id.task_empty_ll:    // 推荐任务为空时
                    // Tapping the empty task area retries the first page with the current tag.
                    showProgressWaitDialog("");
                    getRecommendTaskList(0);
                    break;
            }
        }
    };
}

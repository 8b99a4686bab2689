/*
 * Lists teams awaiting verification with pull-to-refresh, load-more and an empty placeholder, in
 * the same shape as the joined-team list. It calls the team request with false and shows no count.
 * onInitView binds the views and builds the adapter and refresh helper, onInitListener attaches
 * the listeners, and onInitData requests the first page. getTeamList replaces the rows when its
 * timestamp is zero and otherwise appends a page keyed by the last row's updated_at, then shows
 * either the list or the placeholder. Rows register reject and agree child views for clicks.
 */
package com.belsaren.bang.ui.activity.mine.team;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.WaitCheckTeamListAdapter;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.MyTeamListResponse;
import com.belsaren.bang.okhttp.netsubscribe.TeamSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.SwipeRefreshRecyclerViewHelper;
import com.belsaren.bang.widget.SlideRecyclerView;

public class MyWaitCheckTeamListActivity extends BaseActivity {

    @BindView(R.id.swipe_fresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLayout;
    /**
     * Declared as SlideRecyclerView rather than a plain RecyclerView; the binding looks it up with
     * that type.
     */
    @BindView(R.id.data_rcv)
    SlideRecyclerView mRcv;

    protected SwipeRefreshRecyclerViewHelper refreshHelper;
    WaitCheckTeamListAdapter mAdapter;

    @Override
    protected boolean setStatusBarDark() { return true; }

    @Override
    protected int getContentViewLayoutID() { return R.layout.activity_wait_check_team; }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Binding comes first because the lines after it use mRcv and mRefreshLayout.
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
        setTitle("待验证团队");

        mAdapter = new WaitCheckTeamListAdapter(null);
        mRcv.setAdapter(mAdapter);
        refreshHelper = new SwipeRefreshRecyclerViewHelper(mRefreshLayout, mAdapter);
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int viewId, Object para) {
                // The left menu finishes the activity; any other title click opens join step one,
                // as on the joined-team screen.
                if(viewId == R.id.left_menu_ll) finish();
                else  { // 加入团队
                    JoinTeamStep1Activity.getStep1(MyWaitCheckTeamListActivity.this);
                }
            }
        });

        // Tapping the placeholder shows the wait dialog and reloads page one; onReturn hides the
        // dialog again.
        mEmptyLayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showProgressWaitDialog("");
                getTeamList(0);
            }
        });

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After a 100 ms delay the next page is requested, using the updated_at of the
                // last loaded row as its cursor.
                UIThreadUtil.postTaskDelay(new Runnable() { @Override public void run() {
                    getTeamList(mAdapter.getLast().updated_at);
                } }, 100);
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                getTeamList(0);
            }
        });

        // Child clicks are reported only for view ids registered here, so the listener below
        // receives taps on reject_tv and agree_tv.
        mAdapter.addChildClickViewIds(R.id.reject_tv, R.id.agree_tv);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });
    }

    @Override
    protected void onInitData() {
        showProgressWaitDialog("");
        getTeamList(0);

    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        // This screen has the same reload trigger as the joined-team list: a join-request success
        // reloads page one, and other codes are ignored.
        if(eventMsg.msgCode == RxMsgCode.join_team_request_success) {
            getTeamList(0);
        }
    }

    public static final int PAGE_COUNT = 50;
    private void getTeamList(final long updatedAt) {    // updatedAt 如果为0则取第一页
        // The flag is false here and true on the joined-team screen; the page size is 50 in both.
        TeamSubscribe.getTeamList(updatedAt, PAGE_COUNT, false, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse res) {
                MyTeamListResponse response = JsonUtil.json2Obj(res.data, MyTeamListResponse.class);
                // An unparsable body leaves the rows and the load-more state as they were.
                if(response == null) return;
                if(CollectionUtil.isEmptyList(response.list)) {
                    // An empty page stops load-more; an empty first page also clears the existing rows.
                    refreshHelper.dressUpAsDataEnd();
                    if(updatedAt == 0) mAdapter.setNewData(response.list);
                } else {
                    refreshHelper.dressUpAsDataContinue();
                    if(updatedAt == 0) mAdapter.setNewData(response.list);
                    else mAdapter.addData(response.list);

                    mRcv.computeScroll();
                }
                // The placeholder depends on all loaded rows, so an empty page after earlier ones
                // keeps the list shown.
                boolean empty = CollectionUtil.isEmptyList(mAdapter.getData());
                V.setVisibleGone(mRcv, !empty);
                V.setVisibleGone(mEmptyLayout, empty);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }

            @Override
            public void onFault(DefaultResponse res) {
                // A failed request keeps load-more in its continue state and leaves the rows
                // unchanged.
                refreshHelper.dressUpAsDataContinue();
            }
        });
    }
}

/*
 * Shows the teams the user has joined as a pull-to-refresh list with load-more, an empty
 * placeholder and a total count. onInitView builds the adapter and the refresh helper,
 * onInitListener wires the title bar, the pull gesture and the load-more callback, and onInitData
 * starts the first request. Every load goes through getTeamList. A zero timestamp replaces the
 * rows, while a nonzero one, taken from the last row's updated_at, appends the next page. A
 * join-team success event or a tap on the empty placeholder reloads from the first page.
 */
package com.belsaren.bang.ui.activity.mine.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.MyJoinedTeamListAdapter;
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

public class MyTeamListActivity extends BaseActivity {

    @BindView(R.id.wait_check_count_tv)
    TextView mWaitCheckCountTxt;
    @BindView(R.id.swipe_fresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLayout;
    @BindView(R.id.data_rcv)
    RecyclerView mRcv;

    /**
     * Built over both the refresh layout and the adapter; after each response getTeamList switches
     * it between the data-end and data-continue states.
     */
    protected SwipeRefreshRecyclerViewHelper refreshHelper;
    MyJoinedTeamListAdapter mAdapter;

    @Override
    protected boolean setStatusBarDark() { return true; }

    @Override
    protected int getContentViewLayoutID() { return R.layout.activity_my_team; }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Binding must run before any annotated view field is read, and mRcv and mRefreshLayout
        // are used a few lines below.
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
        setTitle("我的团队");
        setRightTxt("加入团队");
        setRightTxtPadding(16, 5);

        // The adapter starts with no data; rows arrive only through setNewData or addData in
        // getTeamList.
        mAdapter = new MyJoinedTeamListAdapter(null);
        mRcv.setAdapter(mAdapter);
        refreshHelper = new SwipeRefreshRecyclerViewHelper(mRefreshLayout, mAdapter);
    }

    @Override
    protected void onInitListener() {
        // The left menu closes the screen; any other title click, including the right text set
        // above, opens the first join step.
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int viewId, Object para) {
                if(viewId == R.id.left_menu_ll) finish();
                else  { // 加入团队
                    JoinTeamStep1Activity.getStep1(MyTeamListActivity.this);
                }
            }
        });
        findViewById(R.id.wait_check_team_ll).setOnClickListener(click);
        mEmptyLayout.setOnClickListener(click);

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
                // Pulling down always restarts from the first page, which replaces the rows rather
                // than appending to them.
                getTeamList(0);
            }
        });
    }

    @Override
    protected void onInitData() {
        // The wait dialog shown here is hidden in the request callback's onReturn.
        showProgressWaitDialog("");
        getTeamList(0);
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        // Only this event code triggers a reload, and it reloads from the first page; other codes
        // are ignored.
        if(eventMsg.msgCode == RxMsgCode.join_team_request_success) {
            getTeamList(0);
        }
    }

    /**
     * Shared by the wait-check row and the empty placeholder; the clicked view's id picks the
     * action.
     */
    PerfectClickListener click = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int viewID = v.getId();
            if(viewID == R.id.empty_ll) {   // 空界面
                showProgressWaitDialog("");
                getTeamList(0);
            }
            else if (viewID == R.id.wait_check_team_ll) {   // 查看待验证团队列表
                startActivity(new Intent(MyTeamListActivity.this, MyWaitCheckTeamListActivity.class));
            }
        }
    };

    /**
     * Page size sent with every request; the third argument, true here, is false in the wait-check
     * list's otherwise matching call.
     */
    public static final int PAGE_COUNT = 50;
    private void getTeamList(final long updatedAt) {    // updatedAt 如果为0则取第一页
        TeamSubscribe.getTeamList(updatedAt, PAGE_COUNT, true, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse res) {
                // A body that fails to parse returns before the rows or the load-more state are
                // touched.
                MyTeamListResponse response = JsonUtil.json2Obj(res.data, MyTeamListResponse.class);
                if(response == null) return;
                if(CollectionUtil.isEmptyList(response.list)) {
                    // An empty page ends load-more; a first-page load that returns nothing also
                    // clears the old rows.
                    refreshHelper.dressUpAsDataEnd();
                    if(updatedAt == 0) mAdapter.setNewData(response.list);
                } else {
                    refreshHelper.dressUpAsDataContinue();
                    if(updatedAt == 0) mAdapter.setNewData(response.list);
                    else mAdapter.addData(response.list);
                }
                // Visibility follows all rows in the adapter, not just this page, so an empty
                // later page keeps the earlier rows on screen.
                boolean empty = CollectionUtil.isEmptyList(mAdapter.getData());
                V.setVisibleGone(mRcv, !empty);
                V.setVisibleGone(mEmptyLayout, empty);

                // The count is every team loaded so far, e.g. a second page of 20 after 50 shows 70.
                setTxtStr(R.id.team_count_tv, ""+mAdapter.getData().size());
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }

            @Override
            public void onFault(DefaultResponse res) {
                // A failed request sets load-more to the continue state rather than the end state
                // and leaves the rows unchanged.
                refreshHelper.dressUpAsDataContinue();
            }
        });
    }
}

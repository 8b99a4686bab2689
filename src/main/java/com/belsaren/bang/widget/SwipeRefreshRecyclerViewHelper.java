/*
 * Keeps a SwipeRefreshLayout and a BaseQuickAdapter in step across one refresh or load cycle. A
 * caller puts both into the loading state with dressUpAsRefreshStart, then ends the cycle with one
 * of the dressUpAs result methods. Each result method stops the spinner and re-enables
 * pull-to-refresh. It then chooses between the adapter's load-more footer and its empty view,
 * depending on whether the adapter already holds rows. The two Runnable fields and the two empty
 * hook methods let callers or subclasses add their own error or empty display.
 */
package com.belsaren.bang.widget;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsaren.bang.util.CollectionUtil;

/**
 * 要记得刷新开始时候调用dressUpAsRefreshStart()  刷新情况正常调用dressUpAsData，没有data调用，该类主要负责展示 空页面/加载更多样式
 * 其他样式需求自己处理
 */
public class SwipeRefreshRecyclerViewHelper {
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseQuickAdapter baseQuickAdapter;
    public Runnable dataErrorAction;
    public Runnable dataEmptyAction;

    public SwipeRefreshRecyclerViewHelper(SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter baseQuickAdapter) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.baseQuickAdapter = baseQuickAdapter;
    }

    public void dressUpAsRefreshStart() {
        // Measuring with two zero (unspecified) specs before turning the spinner on gives the
        // layout measured sizes even if it has not been laid out yet.
        swipeRefreshLayout.measure(0,0);
        swipeRefreshLayout.setRefreshing(true);
        // Load-more and the empty view are both switched off while refreshing, so neither the
        // footer nor an empty page shows during the first load.
        baseQuickAdapter.getLoadMoreModule().setEnableLoadMore(false);
        baseQuickAdapter.setUseEmpty(false);
    }

    /**
     * Does nothing here, so a subclass can override it to turn the empty view into an error state;
     * dressUpAsDataFail calls it after setUseEmpty(true).
     */
    public void onEmptyViewNeedShowError() {

    }

    /**
     * Does nothing here; it is called only from the private no-argument dressUpAsDataEmpty, after
     * dataEmptyAction.
     */
    public void onEmptyViewNeedShowEmpty() {

    }

    /**
     * Ends a load when no further pages follow: loadMoreEnd puts the footer into its end-of-list
     * state instead of loading again.
     */
    public void dressUpAsDataEnd() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        baseQuickAdapter.getLoadMoreModule().setEnableLoadMore(true);
        baseQuickAdapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * Ends a load when more pages can follow: loadMoreComplete marks the current page as done, so
     * a later scroll to the end can start the next load.
     */
    public void dressUpAsDataContinue(){
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        baseQuickAdapter.getLoadMoreModule().setEnableLoadMore(true);
        baseQuickAdapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * fullRefresh tells whether the failed request was a whole-list refresh rather than a
     * next-page load.
     */
    public void dressUpAsDataFail(boolean fullRefresh) {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        // With no rows there is nothing to page from, so the empty view is switched on to carry
        // the error; dataErrorAction runs before the hook.
        if (CollectionUtil.isEmptyList(baseQuickAdapter.getData())) {
            baseQuickAdapter.getLoadMoreModule().setEnableLoadMore(false);
            baseQuickAdapter.setUseEmpty(true);
            if (dataErrorAction != null) {
                dataErrorAction.run();
            }
            onEmptyViewNeedShowError();
        } else {
            // A failed full refresh clears the old rows with setNewData(null) so they do not
            // remain under the error view; a failed page load keeps the rows and shows the
            // footer's failed state through loadMoreFail.
            if (fullRefresh) {
                baseQuickAdapter.getLoadMoreModule().setEnableLoadMore(false);
                baseQuickAdapter.setNewData(null);
                baseQuickAdapter.setUseEmpty(true);
                onEmptyViewNeedShowError();
            } else {
                baseQuickAdapter.getLoadMoreModule().setEnableLoadMore(true);
                baseQuickAdapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    /**
     * 重要不要删除，有些case是没有data回调的
     */
    public void dressUpAsDataEmpty(View v) {
        // The caller's view becomes the empty page only when no rows exist; if rows are present
        // the call is handled as the end of paging, so an empty later page never wipes loaded
        // data.
        if (CollectionUtil.isEmptyList(baseQuickAdapter.getData())) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
            baseQuickAdapter.getLoadMoreModule().setEnableLoadMore(false);
            baseQuickAdapter.setUseEmpty(true);
            baseQuickAdapter.setNewData(null);
            baseQuickAdapter.setEmptyView(v);
        } else {
            dressUpAsDataEnd();
        }
    }

    /**
     * Same empty-state steps as the public variant, but with no custom view; it runs
     * dataEmptyAction and then the empty hook.
     */
    private void dressUpAsDataEmpty() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        baseQuickAdapter.getLoadMoreModule().setEnableLoadMore(false);
        baseQuickAdapter.setUseEmpty(true);
        baseQuickAdapter.setNewData(null);
        if (dataEmptyAction != null) {
            dataEmptyAction.run();
        }
        onEmptyViewNeedShowEmpty();
    }

}

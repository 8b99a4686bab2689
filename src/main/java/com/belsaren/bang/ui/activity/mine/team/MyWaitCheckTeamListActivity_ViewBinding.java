/*
 * Binds the wait-check screen's empty placeholder, refresh layout and SlideRecyclerView fields by
 * id, and releases them in unbind. The single-argument constructor searches from the activity
 * window's decor view.
 */
package com.belsaren.bang.ui.activity.mine.team;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.SlideRecyclerView;

public class MyWaitCheckTeamListActivity_ViewBinding implements Unbinder {
  private MyWaitCheckTeamListActivity target;

  public MyWaitCheckTeamListActivity_ViewBinding(MyWaitCheckTeamListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWaitCheckTeamListActivity_ViewBinding(MyWaitCheckTeamListActivity target,
      View source) {
    this.target = target;

    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLayout'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The recycler is fetched as SlideRecyclerView, so a layout that puts another view type under
    // data_rcv fails here.
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.data_rcv, "field 'mRcv'", SlideRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyWaitCheckTeamListActivity target = this.target;
    // Because target is cleared first, any second unbind throws rather than acting on stale
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mRefreshLayout = null;
    target.mRcv = null;
  }
}

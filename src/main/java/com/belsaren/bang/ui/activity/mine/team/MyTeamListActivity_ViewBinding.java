/*
 * Binds MyTeamListActivity's four view fields by id from a root view and clears them again. The
 * one-argument constructor uses the activity window's decor view as that root. unbind nulls every
 * field and can run only once.
 */
package com.belsaren.bang.ui.activity.mine.team;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class MyTeamListActivity_ViewBinding implements Unbinder {
  private MyTeamListActivity target;

  public MyTeamListActivity_ViewBinding(MyTeamListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamListActivity_ViewBinding(MyTeamListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the message names the field.
    target.mWaitCheckCountTxt = Utils.findRequiredViewAsType(source, R.id.wait_check_count_tv, "field 'mWaitCheckCountTxt'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLayout'", LinearLayout.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.data_rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyTeamListActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because the first one set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaitCheckCountTxt = null;
    target.mRefreshLayout = null;
    target.mEmptyLayout = null;
    target.mRcv = null;
  }
}

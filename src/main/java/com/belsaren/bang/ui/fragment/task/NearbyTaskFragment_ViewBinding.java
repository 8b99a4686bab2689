/*
 * Binds the refresh layout, the empty layout and the task list of NearbyTaskFragment from the root
 * view, and nulls those fields on unbind. If a view is missing or has the wrong type,
 * Utils.findRequiredViewAsType fails during binding.
 */
package com.belsaren.bang.ui.fragment.task;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class NearbyTaskFragment_ViewBinding implements Unbinder {
  private NearbyTaskFragment target;

  public NearbyTaskFragment_ViewBinding(NearbyTaskFragment target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_fresh, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mTaskEmptyLayout = Utils.findRequiredViewAsType(source, R.id.task_empty_ll, "field 'mTaskEmptyLayout'", LinearLayout.class);
    target.mTaskRcv = Utils.findRequiredViewAsType(source, R.id.task_rcv, "field 'mTaskRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NearbyTaskFragment target = this.target;
    // unbind may run only once; after target has been cleared, any further call throws instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mTaskEmptyLayout = null;
    target.mTaskRcv = null;
  }
}

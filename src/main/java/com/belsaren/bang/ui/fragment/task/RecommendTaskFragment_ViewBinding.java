/*
 * Looks up each view by id in the inflated root and assigns it to the fragment's package-visible
 * fields, and unbind clears them again. findRequiredViewAsType is given the field name as a
 * description for its error when a view is missing or has the wrong type. unbind works only once:
 * it nulls target first, so a second call throws IllegalStateException.
 */
package com.belsaren.bang.ui.fragment.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class RecommendTaskFragment_ViewBinding implements Unbinder {
  private RecommendTaskFragment target;

  /**
   * Needs the inflated view tree, so it runs inside ButterKnife.bind after inflation. add_pro_ll
   * is not bound here; the fragment finds it itself.
   */
  public RecommendTaskFragment_ViewBinding(RecommendTaskFragment target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_fresh, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mProTagEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_pro_ll, "field 'mProTagEmptyLayout'", LinearLayout.class);
    target.mProTagLayout = Utils.findRequiredViewAsType(source, R.id.pro_menu_rl, "field 'mProTagLayout'", RelativeLayout.class);
    target.mProTagRcv = Utils.findRequiredViewAsType(source, R.id.pro_tag_rcv, "field 'mProTagRcv'", RecyclerView.class);
    target.mTaskEmptyLayout = Utils.findRequiredViewAsType(source, R.id.task_empty_ll, "field 'mTaskEmptyLayout'", LinearLayout.class);
    target.mTaskRcv = Utils.findRequiredViewAsType(source, R.id.task_rcv, "field 'mTaskRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mProTagEmptyLayout = null;
    target.mProTagLayout = null;
    target.mProTagRcv = null;
    target.mTaskEmptyLayout = null;
    target.mTaskRcv = null;
  }
}

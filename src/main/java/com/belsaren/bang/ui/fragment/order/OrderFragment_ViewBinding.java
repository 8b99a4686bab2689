/*
 * Binds the three required views of OrderFragment (refresh layout, empty layout and list) from the
 * root view into the fragment's fields, then clears them again in unbind. A missing id or a view
 * of the wrong type makes Utils.findRequiredViewAsType fail at bind time rather than later in the
 * fragment.
 */
package com.belsaren.bang.ui.fragment.order;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_fresh, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLayout'", LinearLayout.class);
    target.mOrderRcv = Utils.findRequiredViewAsType(source, R.id.data_rcv, "field 'mOrderRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // unbind works once; the first call nulls target, so any second call reaches the
    // IllegalStateException below instead of touching a fragment that has already let go of its
    // views.
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mEmptyLayout = null;
    target.mOrderRcv = null;
  }
}

/*
 * Butter Knife binding that looks up five views by id in a source view and stores them in
 * MyOrderListActivity's fields, then clears them on unbind. The one-argument constructor uses the
 * activity window's decor view as the source. Each findRequired call throws if its id is missing
 * or has the wrong type, so the layout must contain all five.
 */
package com.belsaren.bang.ui.activity.mine.orderlist;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.ScrollDisallowViewPager;
import com.belsaren.bang.widget.slidingtab.SlidingScaleTabLayout;

public class MyOrderListActivity_ViewBinding implements Unbinder {
  private MyOrderListActivity target;

  public MyOrderListActivity_ViewBinding(MyOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderListActivity_ViewBinding(MyOrderListActivity target, View source) {
    this.target = target;

    target.mTab2 = Utils.findRequiredViewAsType(source, R.id.tab_view_2, "field 'mTab2'", SlidingScaleTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ScrollDisallowViewPager.class);
    target.mReplaceView = Utils.findRequiredView(source, R.id.replace_view, "field 'mReplaceView'");
    target.mProTagLayout = Utils.findRequiredViewAsType(source, R.id.pro_tag_rl, "field 'mProTagLayout'", RelativeLayout.class);
    target.mProtagRcv = Utils.findRequiredViewAsType(source, R.id.pro_tag_rcv, "field 'mProtagRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyOrderListActivity target = this.target;
    // Unbinding is allowed only once; the target is cleared before its fields, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab2 = null;
    target.mViewPager = null;
    target.mReplaceView = null;
    target.mProTagLayout = null;
    target.mProtagRcv = null;
  }
}

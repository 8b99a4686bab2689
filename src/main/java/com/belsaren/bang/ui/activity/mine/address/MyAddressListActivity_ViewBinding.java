/*
 * Butter Knife view binding for MyAddressListActivity. The constructor resolves five required
 * views under a root and stores them in the activity's fields. unbind nulls them and may be called
 * only once.
 */
package com.belsaren.bang.ui.activity.mine.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class MyAddressListActivity_ViewBinding implements Unbinder {
  private MyAddressListActivity target;

  @UiThread
  public MyAddressListActivity_ViewBinding(MyAddressListActivity target) {
    // The decor view of the activity's window serves as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressListActivity_ViewBinding(MyAddressListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has another view type; the quoted name identifies
    // the field in that error.
    target.mShowRcv = Utils.findRequiredViewAsType(source, R.id.show_rcv, "field 'mShowRcv'", RecyclerView.class);
    target.mEditRcv = Utils.findRequiredViewAsType(source, R.id.edit_rcv, "field 'mEditRcv'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLayout'", LinearLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_ll, "field 'mDataLayout'", LinearLayout.class);
    target.mDelTxt = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'mDelTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressListActivity target = this.target;
    // Fails on a repeated unbind, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references held by the activity.
    target.mShowRcv = null;
    target.mEditRcv = null;
    target.mEmptyLayout = null;
    target.mDataLayout = null;
    target.mDelTxt = null;
  }
}

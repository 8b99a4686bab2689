/*
 * Binds the five annotated view fields of `AddProTagActivity` by looking each one up by id in the
 * given view, which defaults to the window's decor view. Each lookup is required and typed, so a
 * missing or mistyped view fails the binding. `unbind` nulls the same fields and may be called
 * only once.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class AddProTagActivity_ViewBinding implements Unbinder {
  private AddProTagActivity target;

  public AddProTagActivity_ViewBinding(AddProTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddProTagActivity_ViewBinding(AddProTagActivity target, View source) {
    this.target = target;

    target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.add_ll, "field 'mAddLayout'", LinearLayout.class);
    target.mAddSuccessLayout = Utils.findRequiredViewAsType(source, R.id.add_success_ll, "field 'mAddSuccessLayout'", LinearLayout.class);
    target.mProTagTitleTxt = Utils.findRequiredViewAsType(source, R.id.pro_tag_title_tv, "field 'mProTagTitleTxt'", TextView.class);
    target.mDescTxt = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTxt'", TextView.class);
    target.mPicRcv = Utils.findRequiredViewAsType(source, R.id.pic_rcv, "field 'mPicRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddProTagActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddLayout = null;
    target.mAddSuccessLayout = null;
    target.mProTagTitleTxt = null;
    target.mDescTxt = null;
    target.mPicRcv = null;
  }
}

/*
 * Binds the description TextView and the picture RecyclerView of MyProTagDetailFragment from the
 * root view, and nulls both fields on unbind. A missing id or a view of the wrong type fails at
 * bind time.
 */
package com.belsaren.bang.ui.fragment.protag;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class MyProTagDetailFragment_ViewBinding implements Unbinder {
  private MyProTagDetailFragment target;

  public MyProTagDetailFragment_ViewBinding(MyProTagDetailFragment target, View source) {
    this.target = target;

    target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'mContentTxt'", TextView.class);
    target.mPicRcv = Utils.findRequiredViewAsType(source, R.id.pic_rcv, "field 'mPicRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyProTagDetailFragment target = this.target;
    // A second unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTxt = null;
    target.mPicRcv = null;
  }
}

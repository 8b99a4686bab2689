/*
 * Looks up the list screen's empty layout and RecyclerView by id, assigns them to its mEmptyLayout
 * and mRcv fields, and sets both fields back to null on unbind.
 */
package com.belsaren.bang.ui.activity.mine.wallet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class MyBankCardListActivity_ViewBinding implements Unbinder {
  private MyBankCardListActivity target;

  public MyBankCardListActivity_ViewBinding(MyBankCardListActivity target) {
    // With no root given, the search starts at the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyBankCardListActivity_ViewBinding(MyBankCardListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id under source and casts it to the given class;
    // the string names the field in its error message.
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLayout'", LinearLayout.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.card_rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyBankCardListActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mRcv = null;
  }
}

/*
 * Binds the four view fields of PickBankActivity by id from a root view, and sets them back to
 * null on unbind. The one-argument constructor uses the window's decor view as the root. Every
 * lookup is required, so a missing id or a view of the wrong type fails as soon as the binding is
 * built.
 */
package com.belsaren.bang.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.ClearEditText;
import com.belsaren.bang.widget.SideSingleLetterBar;

public class PickBankActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private PickBankActivity target;

  @UiThread
  public PickBankActivity_ViewBinding(PickBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickBankActivity_ViewBinding(PickBankActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is absent or of another class, and the string
    // names the field in that error.
    target.mSearchEdTxt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEdTxt'", ClearEditText.class);
    target.mBankRcv = Utils.findRequiredViewAsType(source, R.id.bank_rcv, "field 'mBankRcv'", RecyclerView.class);
    target.mSearchEmptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mSearchEmptyTxt'", TextView.class);
    target.mSiderBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSiderBar'", SideSingleLetterBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind throw the exception above.
    this.target = null;

    target.mSearchEdTxt = null;
    target.mBankRcv = null;
    target.mSearchEmptyTxt = null;
    target.mSiderBar = null;
  }
}

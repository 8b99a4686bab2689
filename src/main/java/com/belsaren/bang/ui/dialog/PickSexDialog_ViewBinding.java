/*
 * Assigns PickSexDialog's wheel field from the view passed to ButterKnife.bind, and clears it on
 * unbind. A second unbind throws because target is already null.
 */
package com.belsaren.bang.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.belsaren.bang.R;

public class PickSexDialog_ViewBinding implements Unbinder {
  private PickSexDialog target;

  public PickSexDialog_ViewBinding(PickSexDialog target, View source) {
    this.target = target;

    // Throws if the layout lacks the picker id or that view is not a WheelPicker.
    target.mSexPicker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'mSexPicker'", WheelPicker.class);
  }

  @Override
  public void unbind() {
    PickSexDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSexPicker = null;
  }
}

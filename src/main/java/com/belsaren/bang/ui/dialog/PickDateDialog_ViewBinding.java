/*
 * Assigns PickDateDialog's picker field from the view passed to ButterKnife.bind, and clears it on
 * unbind. Calling unbind a second time throws because target is already null.
 */
package com.belsaren.bang.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.belsaren.bang.R;

public class PickDateDialog_ViewBinding implements Unbinder {
  private PickDateDialog target;

  public PickDateDialog_ViewBinding(PickDateDialog target, View source) {
    this.target = target;

    // Throws if the layout lacks the picker id or that view is not a WheelDatePicker.
    target.mPicker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'mPicker'", WheelDatePicker.class);
  }

  @Override
  public void unbind() {
    PickDateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicker = null;
  }
}

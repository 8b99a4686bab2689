/*
 * Assigns PickCityDialog's picker field from the view passed to ButterKnife.bind, and clears it
 * again on unbind. A second unbind throws because target is already null.
 */
package com.belsaren.bang.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.widgets.WheelAreaPicker;
import com.belsaren.bang.R;

public class PickCityDialog_ViewBinding implements Unbinder {
  private PickCityDialog target;

  public PickCityDialog_ViewBinding(PickCityDialog target, View source) {
    this.target = target;

    // Throws if the layout lacks the picker id or the view there is not a WheelAreaPicker.
    target.mPicker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'mPicker'", WheelAreaPicker.class);
  }

  @Override
  public void unbind() {
    PickCityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicker = null;
  }
}

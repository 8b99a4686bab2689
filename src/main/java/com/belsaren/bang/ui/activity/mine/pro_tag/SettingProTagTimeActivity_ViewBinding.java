/*
 * Finds the twelve views the time-setting activity uses by resource ID and assigns them to its
 * fields, then nulls them on unbind. Every lookup is required, so a layout missing any of these
 * IDs, or holding a view of another type under one, fails at construction.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class SettingProTagTimeActivity_ViewBinding implements Unbinder {
  private SettingProTagTimeActivity target;

  public SettingProTagTimeActivity_ViewBinding(SettingProTagTimeActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingProTagTimeActivity_ViewBinding(SettingProTagTimeActivity target, View source) {
    // Kept so unbind clears the fields of the same activity that was bound.
    this.target = target;

    target.mBeginTimeTxt = Utils.findRequiredViewAsType(source, R.id.begin_time_tv, "field 'mBeginTimeTxt'", TextView.class);
    target.mBeginTimeImg = Utils.findRequiredViewAsType(source, R.id.begin_time_iv, "field 'mBeginTimeImg'", ImageView.class);
    target.mBeginPickerLayout = Utils.findRequiredViewAsType(source, R.id.begin_time_picker_ll, "field 'mBeginPickerLayout'", LinearLayout.class);
    target.mBeginPicker = Utils.findRequiredViewAsType(source, R.id.begin_time_picker, "field 'mBeginPicker'", TimePicker.class);
    target.mEndTimeTxt = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTxt'", TextView.class);
    target.mEndTimeImg = Utils.findRequiredViewAsType(source, R.id.end_time_iv, "field 'mEndTimeImg'", ImageView.class);
    target.mEndPickerLayout = Utils.findRequiredViewAsType(source, R.id.end_time_picker_ll, "field 'mEndPickerLayout'", LinearLayout.class);
    target.mEndPicker = Utils.findRequiredViewAsType(source, R.id.end_time_picker, "field 'mEndPicker'", TimePicker.class);
    target.mSelectedDayTxt = Utils.findRequiredViewAsType(source, R.id.selected_day_tv, "field 'mSelectedDayTxt'", TextView.class);
    target.mDateImg = Utils.findRequiredViewAsType(source, R.id.date_pick_iv, "field 'mDateImg'", ImageView.class);
    target.mDatePickerLayout = Utils.findRequiredViewAsType(source, R.id.date_picker_ll, "field 'mDatePickerLayout'", LinearLayout.class);
    target.mDatePickerRcv = Utils.findRequiredViewAsType(source, R.id.date_picker_rcv, "field 'mDatePickerRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingProTagTimeActivity target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call hits the check
    // above.
    this.target = null;

    // After this the activity's view fields are null and must not be touched until it is bound
    // again.
    target.mBeginTimeTxt = null;
    target.mBeginTimeImg = null;
    target.mBeginPickerLayout = null;
    target.mBeginPicker = null;
    target.mEndTimeTxt = null;
    target.mEndTimeImg = null;
    target.mEndPickerLayout = null;
    target.mEndPicker = null;
    target.mSelectedDayTxt = null;
    target.mDateImg = null;
    target.mDatePickerLayout = null;
    target.mDatePickerRcv = null;
  }
}

/*
 * Looks up the six code boxes and the keypad layout of ModifyPayPwdLastStepActivity and stores
 * each in the activity's field. unbind sets them all back to null.
 */
package com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class ModifyPayPwdLastStepActivity_ViewBinding implements Unbinder {
  private ModifyPayPwdLastStepActivity target;

  public ModifyPayPwdLastStepActivity_ViewBinding(ModifyPayPwdLastStepActivity target) {
    // Without an explicit root, the lookup runs on the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPayPwdLastStepActivity_ViewBinding(ModifyPayPwdLastStepActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with an exception that
    // names the quoted field.
    target.mCode1EdTxt = Utils.findRequiredViewAsType(source, R.id.code_1_et, "field 'mCode1EdTxt'", EditText.class);
    target.mCode2EdTxt = Utils.findRequiredViewAsType(source, R.id.code_2_et, "field 'mCode2EdTxt'", EditText.class);
    target.mCode3EdTxt = Utils.findRequiredViewAsType(source, R.id.code_3_et, "field 'mCode3EdTxt'", EditText.class);
    target.mCode4EdTxt = Utils.findRequiredViewAsType(source, R.id.code_4_et, "field 'mCode4EdTxt'", EditText.class);
    target.mCode5EdTxt = Utils.findRequiredViewAsType(source, R.id.code_5_et, "field 'mCode5EdTxt'", EditText.class);
    target.mCode6EdTxt = Utils.findRequiredViewAsType(source, R.id.code_6_et, "field 'mCode6EdTxt'", EditText.class);
    target.mKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_ll, "field 'mKeyboardLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ModifyPayPwdLastStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above instead of nulling the fields twice.
    this.target = null;

    target.mCode1EdTxt = null;
    target.mCode2EdTxt = null;
    target.mCode3EdTxt = null;
    target.mCode4EdTxt = null;
    target.mCode5EdTxt = null;
    target.mCode6EdTxt = null;
    target.mKeyboardLayout = null;
  }
}

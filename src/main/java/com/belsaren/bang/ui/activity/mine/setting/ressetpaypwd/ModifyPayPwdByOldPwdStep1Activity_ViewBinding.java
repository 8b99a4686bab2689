/*
 * Connects ModifyPayPwdByOldPwdStep1Activity's @BindView fields to views found by id and later
 * clears them. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. findRequiredViewAsType fails when an id is absent or
 * the view has a different type, so the layout must contain all seven ids. unbind works once: it
 * drops the target and nulls every bound field, and a second call throws IllegalStateException.
 */
package com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class ModifyPayPwdByOldPwdStep1Activity_ViewBinding implements Unbinder {
  private ModifyPayPwdByOldPwdStep1Activity target;

  public ModifyPayPwdByOldPwdStep1Activity_ViewBinding(ModifyPayPwdByOldPwdStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPayPwdByOldPwdStep1Activity_ViewBinding(ModifyPayPwdByOldPwdStep1Activity target,
      View source) {
    this.target = target;

    // These lines write the activity's fields directly, so those fields cannot be private and the
    // binder has to live in the same package.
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
    ModifyPayPwdByOldPwdStep1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

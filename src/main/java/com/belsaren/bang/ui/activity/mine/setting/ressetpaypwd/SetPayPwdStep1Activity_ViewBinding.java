/*
 * Binds the six code boxes and the keypad layout of SetPayPwdStep1Activity into its fields. On
 * unbind, it nulls them again.
 */
package com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class SetPayPwdStep1Activity_ViewBinding implements Unbinder {
  private SetPayPwdStep1Activity target;

  public SetPayPwdStep1Activity_ViewBinding(SetPayPwdStep1Activity target) {
    // Defaults the lookup root to the window's decor view, which holds the content layout once it
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPwdStep1Activity_ViewBinding(SetPayPwdStep1Activity target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a wrong view type throws with the quoted field
    // name.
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
    SetPayPwdStep1Activity target = this.target;
    // A second unbind hits the null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views of its layout.
    target.mCode1EdTxt = null;
    target.mCode2EdTxt = null;
    target.mCode3EdTxt = null;
    target.mCode4EdTxt = null;
    target.mCode5EdTxt = null;
    target.mCode6EdTxt = null;
    target.mKeyboardLayout = null;
  }
}

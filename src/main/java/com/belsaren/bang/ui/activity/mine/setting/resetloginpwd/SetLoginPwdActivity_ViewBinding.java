/*
 * Connects SetLoginPwdActivity's four view fields to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, and each lookup fails with an
 * error naming the field if its id is missing or has another type. unbind may run only once per
 * instance.
 */
package com.belsaren.bang.ui.activity.mine.setting.resetloginpwd;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class SetLoginPwdActivity_ViewBinding implements Unbinder {
  private SetLoginPwdActivity target;

  public SetLoginPwdActivity_ViewBinding(SetLoginPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetLoginPwdActivity_ViewBinding(SetLoginPwdActivity target, View source) {
    this.target = target;

    target.mNewPwdEdTxt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'mNewPwdEdTxt'", EditText.class);
    target.mConfirmPwdEdTxt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'mConfirmPwdEdTxt'", EditText.class);
    target.mNewPwdSeeImg = Utils.findRequiredViewAsType(source, R.id.hide_new_pwd_iv, "field 'mNewPwdSeeImg'", ImageView.class);
    target.mConfirmPwdSeeImg = Utils.findRequiredViewAsType(source, R.id.hide_confirm_pwd_iv, "field 'mConfirmPwdSeeImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetLoginPwdActivity target = this.target;
    // A second call throws because target was nulled by the first, and the activity's view fields
    // are nulled so it stops holding them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPwdEdTxt = null;
    target.mConfirmPwdEdTxt = null;
    target.mNewPwdSeeImg = null;
    target.mConfirmPwdSeeImg = null;
  }
}

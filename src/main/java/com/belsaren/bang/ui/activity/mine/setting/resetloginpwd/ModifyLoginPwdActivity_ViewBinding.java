/*
 * Connects ModifyLoginPwdActivity's six view fields to views in its layout and clears them again.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * looks up each id in the given source view. Utils.findRequiredViewAsType fails with an error
 * naming the field if an id is missing or has another view type. unbind may be called only once
 * per instance.
 */
package com.belsaren.bang.ui.activity.mine.setting.resetloginpwd;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class ModifyLoginPwdActivity_ViewBinding implements Unbinder {
  private ModifyLoginPwdActivity target;

  public ModifyLoginPwdActivity_ViewBinding(ModifyLoginPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyLoginPwdActivity_ViewBinding(ModifyLoginPwdActivity target, View source) {
    this.target = target;

    target.mOldPwdEdTxt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'mOldPwdEdTxt'", EditText.class);
    target.mNewPwdEdTxt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'mNewPwdEdTxt'", EditText.class);
    target.mConfirmPwdEdTxt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'mConfirmPwdEdTxt'", EditText.class);
    target.mOldPwdSeeImg = Utils.findRequiredViewAsType(source, R.id.hide_old_pwd_iv, "field 'mOldPwdSeeImg'", ImageView.class);
    target.mNewPwdSeeImg = Utils.findRequiredViewAsType(source, R.id.hide_new_pwd_iv, "field 'mNewPwdSeeImg'", ImageView.class);
    target.mConfirmPwdSeeImg = Utils.findRequiredViewAsType(source, R.id.hide_confirm_pwd_iv, "field 'mConfirmPwdSeeImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModifyLoginPwdActivity target = this.target;
    // A second call throws because the first one nulled target, and nulling the fields keeps the
    // activity from holding its views afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwdEdTxt = null;
    target.mNewPwdEdTxt = null;
    target.mConfirmPwdEdTxt = null;
    target.mOldPwdSeeImg = null;
    target.mNewPwdSeeImg = null;
    target.mConfirmPwdSeeImg = null;
  }
}

/*
 * Assigns the seven view fields of `PwdLoginActivity` from its layout, and clears them on unbind.
 * The one-argument constructor looks the views up under the window's decor view, so the content
 * layout must already be set. Each lookup throws if the id is missing or the view is not the
 * expected class, and the error message names the field. `unbind` drops the target before nulling
 * the fields, so it can succeed only once, and any later call throws `IllegalStateException`.
 */
package com.belsaren.bang.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.PhoneEditText;

public class PwdLoginActivity_ViewBinding implements Unbinder {
  private PwdLoginActivity target;

  public PwdLoginActivity_ViewBinding(PwdLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PwdLoginActivity_ViewBinding(PwdLoginActivity target, View source) {
    this.target = target;

    // `phone_et` must be a `PhoneEditText`, because the activity calls `getPhoneText` on this
    // field.
    target.mPhoneEdTxt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEdTxt'", PhoneEditText.class);
    target.mClearImg = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'mClearImg'", ImageView.class);
    target.mPwdEdTxt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEdTxt'", EditText.class);
    target.mHidePwdRBtn = Utils.findRequiredViewAsType(source, R.id.hide_pwd_rbtn, "field 'mHidePwdRBtn'", RadioButton.class);
    target.mLoginRBtn = Utils.findRequiredViewAsType(source, R.id.login_rbtn, "field 'mLoginRBtn'", RadioButton.class);
    target.mTipTxt = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTxt'", TextView.class);
    // `gouxuan_iv` is bound as an `ImageView`; the activity uses only its selected state, as the
    // agreement checkbox.
    target.mGouxuanTxt = Utils.findRequiredViewAsType(source, R.id.gouxuan_iv, "field 'mGouxuanTxt'", ImageView.class);
  }

  @Override
  public void unbind() {
    PwdLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEdTxt = null;
    target.mClearImg = null;
    target.mPwdEdTxt = null;
    target.mHidePwdRBtn = null;
    target.mLoginRBtn = null;
    target.mTipTxt = null;
    target.mGouxuanTxt = null;
  }
}

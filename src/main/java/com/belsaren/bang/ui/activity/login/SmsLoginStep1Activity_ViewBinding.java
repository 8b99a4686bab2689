/*
 * Assigns the six view fields of SmsLoginStep1Activity by id and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument form searches
 * the given source. Each lookup must find a view of the stated type. unbind nulls the stored
 * target before clearing the fields, so a second call throws instead of running twice.
 */
package com.belsaren.bang.ui.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.PhoneEditText;

public class SmsLoginStep1Activity_ViewBinding implements Unbinder {
  private SmsLoginStep1Activity target;

  public SmsLoginStep1Activity_ViewBinding(SmsLoginStep1Activity target) {
    // The window's decor view is the root of the whole activity, so every id in its layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public SmsLoginStep1Activity_ViewBinding(SmsLoginStep1Activity target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is absent or has the wrong
    // type.
    target.mPhoneEdTxt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEdTxt'", PhoneEditText.class);
    target.mClearImg = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'mClearImg'", ImageView.class);
    target.mSwitchPwdTxt = Utils.findRequiredViewAsType(source, R.id.switch_pwd_tv, "field 'mSwitchPwdTxt'", TextView.class);
    target.mSmsCodeRBtn = Utils.findRequiredViewAsType(source, R.id.sms_code_rbtn, "field 'mSmsCodeRBtn'", RadioButton.class);
    target.mTipTxt = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTxt'", TextView.class);
    target.mGouxuanTxt = Utils.findRequiredViewAsType(source, R.id.gouxuan_iv, "field 'mGouxuanTxt'", ImageView.class);
  }

  @Override
  public void unbind() {
    SmsLoginStep1Activity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mPhoneEdTxt = null;
    target.mClearImg = null;
    target.mSwitchPwdTxt = null;
    target.mSmsCodeRBtn = null;
    target.mTipTxt = null;
    target.mGouxuanTxt = null;
  }
}

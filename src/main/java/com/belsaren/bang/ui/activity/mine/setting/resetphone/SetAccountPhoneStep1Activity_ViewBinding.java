/*
 * Binds SetAccountPhoneStep1Activity's phone, code and send views. It looks each one up by id in
 * the given source view (the activity's decor view by default) and stores it in the activity's
 * field. unbind sets those fields and the stored target to null.
 */
package com.belsaren.bang.ui.activity.mine.setting.resetphone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.PhoneEditText;

public class SetAccountPhoneStep1Activity_ViewBinding implements Unbinder {
  private SetAccountPhoneStep1Activity target;

  public SetAccountPhoneStep1Activity_ViewBinding(SetAccountPhoneStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetAccountPhoneStep1Activity_ViewBinding(SetAccountPhoneStep1Activity target,
      View source) {
    this.target = target;

    target.mPhoneEdTxt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEdTxt'", PhoneEditText.class);
    target.mSmsCodeEdTxt = Utils.findRequiredViewAsType(source, R.id.sms_code_et, "field 'mSmsCodeEdTxt'", EditText.class);
    target.mSendSmsTxt = Utils.findRequiredViewAsType(source, R.id.send_sms_tv, "field 'mSendSmsTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    SetAccountPhoneStep1Activity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEdTxt = null;
    target.mSmsCodeEdTxt = null;
    target.mSendSmsTxt = null;
  }
}

/*
 * Looks up the certificate-number EditText of ModifyPayPwdByPhoneStep2Activity and stores it in
 * the activity's field. unbind clears that field again. The one-argument constructor searches the
 * activity window's decor view.
 */
package com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class ModifyPayPwdByPhoneStep2Activity_ViewBinding implements Unbinder {
  private ModifyPayPwdByPhoneStep2Activity target;

  public ModifyPayPwdByPhoneStep2Activity_ViewBinding(ModifyPayPwdByPhoneStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPayPwdByPhoneStep2Activity_ViewBinding(ModifyPayPwdByPhoneStep2Activity target,
      View source) {
    this.target = target;

    target.mCertNumEdTxt = Utils.findRequiredViewAsType(source, R.id.cert_num_et, "field 'mCertNumEdTxt'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyPayPwdByPhoneStep2Activity target = this.target;
    // A second unbind call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCertNumEdTxt = null;
  }
}

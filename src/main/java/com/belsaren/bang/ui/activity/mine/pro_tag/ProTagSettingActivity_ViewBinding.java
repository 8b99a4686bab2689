/*
 * Binds the activity's two radio-button fields to their views by id. The one-argument constructor
 * looks them up under the window's decor view. unbind nulls both fields and then refuses a second
 * call.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class ProTagSettingActivity_ViewBinding implements Unbinder {
  private ProTagSettingActivity target;

  public ProTagSettingActivity_ViewBinding(ProTagSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProTagSettingActivity_ViewBinding(ProTagSettingActivity target, View source) {
    this.target = target;

    target.mReceiveCertRBtn = Utils.findRequiredViewAsType(source, R.id.setting_receive_cert_rbtn, "field 'mReceiveCertRBtn'", RadioButton.class);
    target.mAllowPhoneCallRBtn = Utils.findRequiredViewAsType(source, R.id.setting_phone_rbtn, "field 'mAllowPhoneCallRBtn'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ProTagSettingActivity target = this.target;
    // A second unbind fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReceiveCertRBtn = null;
    target.mAllowPhoneCallRBtn = null;
  }
}

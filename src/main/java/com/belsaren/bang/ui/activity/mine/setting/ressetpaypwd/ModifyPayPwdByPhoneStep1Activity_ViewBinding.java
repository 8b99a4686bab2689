/*
 * Binds Step1's phone label, SMS code field and send button by id, and clears them again in
 * unbind. findRequiredViewAsType throws if any of them is missing or of the wrong type. The
 * one-argument constructor searches the window's decor view. unbind works once; a second call
 * throws IllegalStateException because target is already null.
 */
package com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class ModifyPayPwdByPhoneStep1Activity_ViewBinding implements Unbinder {
    private ModifyPayPwdByPhoneStep1Activity target;

    public ModifyPayPwdByPhoneStep1Activity_ViewBinding(ModifyPayPwdByPhoneStep1Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPayPwdByPhoneStep1Activity_ViewBinding(ModifyPayPwdByPhoneStep1Activity target, View source) {
        this.target = target;

        target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTxt'", TextView.class);
        target.mSmsCodeEdTxt = Utils.findRequiredViewAsType(source, R.id.sms_code_et, "field 'mSmsCodeEdTxt'", EditText.class);
        target.mSendSmsTxt = Utils.findRequiredViewAsType(source, R.id.send_sms_tv, "field 'mSendSmsTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        ModifyPayPwdByPhoneStep1Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneTxt = null;
        target.mSmsCodeEdTxt = null;
        target.mSendSmsTxt = null;
    }
}

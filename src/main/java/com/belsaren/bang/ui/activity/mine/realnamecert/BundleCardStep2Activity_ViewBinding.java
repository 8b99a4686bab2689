/*
 * Connects the four @BindView fields of BundleCardStep2Activity to their views, and unbind clears
 * them again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one looks up each id inside the given source view.
 */
package com.belsaren.bang.ui.activity.mine.realnamecert;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class BundleCardStep2Activity_ViewBinding implements Unbinder {
    private BundleCardStep2Activity target;

    public BundleCardStep2Activity_ViewBinding(BundleCardStep2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BundleCardStep2Activity_ViewBinding(BundleCardStep2Activity target, View source) {
        this.target = target;

        // findRequiredViewAsType requires each id to be found in source and cast to the declared
        // type, and the quoted field name identifies which binding did not match.
        target.mPhoneNumTxt = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTxt'", TextView.class);
        target.mSmsCodeEdTxt = Utils.findRequiredViewAsType(source, R.id.sms_code_et, "field 'mSmsCodeEdTxt'", EditText.class);
        target.mSendSmsTxt = Utils.findRequiredViewAsType(source, R.id.send_sms_tv, "field 'mSendSmsTxt'", TextView.class);
        target.mConfirmTxt = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'mConfirmTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        BundleCardStep2Activity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so any later unbind fails at the check
        // above.
        this.target = null;

        target.mPhoneNumTxt = null;
        target.mSmsCodeEdTxt = null;
        target.mSendSmsTxt = null;
        target.mConfirmTxt = null;
    }
}

/*
 * Connects the Step3 activity's annotated view fields to the views in its layout and later clears
 * them. The one-argument constructor looks the views up in the window's decor view, while the
 * two-argument one accepts any root. findRequiredViewAsType throws if an id is missing or its view
 * has the wrong type. unbind nulls every field and can run only once: a second call finds target
 * already null and throws IllegalStateException.
 */
package com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class ModifyPayPwdByOldPwdStep3Activity_ViewBinding implements Unbinder {
    private ModifyPayPwdByOldPwdStep3Activity target;

    public ModifyPayPwdByOldPwdStep3Activity_ViewBinding(ModifyPayPwdByOldPwdStep3Activity target) {
        // All seven ids are searched for in the whole window, so this constructor only succeeds
        // once the activity's content view is in place.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPayPwdByOldPwdStep3Activity_ViewBinding(ModifyPayPwdByOldPwdStep3Activity target, View source) {
        this.target = target;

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
        ModifyPayPwdByOldPwdStep3Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the check above instead of
        // touching the activity again.
        this.target = null;

        target.mCode1EdTxt = null;
        target.mCode2EdTxt = null;
        target.mCode3EdTxt = null;
        target.mCode4EdTxt = null;
        target.mCode5EdTxt = null;
        target.mCode6EdTxt = null;
        target.mKeyboardLayout = null;
    }
}

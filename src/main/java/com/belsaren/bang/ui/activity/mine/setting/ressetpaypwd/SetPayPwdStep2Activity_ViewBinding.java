/*
 * Butter Knife binder for SetPayPwdStep2Activity. It looks up the six code boxes and the keypad
 * layout by id in a view tree and stores them in the activity's fields. unbind nulls those fields
 * again and can run only once.
 */
package com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class SetPayPwdStep2Activity_ViewBinding implements Unbinder {
    private SetPayPwdStep2Activity target;

    public SetPayPwdStep2Activity_ViewBinding(SetPayPwdStep2Activity target) {
        // Without an explicit root view, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public SetPayPwdStep2Activity_ViewBinding(SetPayPwdStep2Activity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from the layout or the view is not the
        // requested type, so each layout change must keep these ids.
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
        SetPayPwdStep2Activity target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw instead of
        // silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

/*
 * Connects the name and ID number fields of RealNameCertActivity to their views, and unbind clears
 * them. The one-argument constructor searches the activity window's decor view.
 */
package com.belsaren.bang.ui.activity.mine.realnamecert;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class RealNameCertActivity_ViewBinding implements Unbinder {
    private RealNameCertActivity target;

    public RealNameCertActivity_ViewBinding(RealNameCertActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RealNameCertActivity_ViewBinding(RealNameCertActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source and to be an EditText.
        target.mNameEdTxt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEdTxt'", EditText.class);
        target.mCertEdTxt = Utils.findRequiredViewAsType(source, R.id.card_et, "field 'mCertEdTxt'", EditText.class);
    }

    @Override
    public void unbind() {
        RealNameCertActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameEdTxt = null;
        target.mCertEdTxt = null;
    }
}

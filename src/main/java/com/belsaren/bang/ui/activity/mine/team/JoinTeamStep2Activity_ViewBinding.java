/*
 * Butter Knife binder that finds the description EditText and the header ShapedImageView by id and
 * puts them into JoinTeamStep2Activity's fields, then clears both on unbind.
 */
package com.belsaren.bang.ui.activity.mine.team;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.ShapedImageView;

public class JoinTeamStep2Activity_ViewBinding implements Unbinder {
    private JoinTeamStep2Activity target;

    public JoinTeamStep2Activity_ViewBinding(JoinTeamStep2Activity target) {
        // The window's decor view serves as the search root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    public JoinTeamStep2Activity_ViewBinding(JoinTeamStep2Activity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has a different type, so the layout
        // must keep desc_et as an EditText and header_iv as a ShapedImageView.
        target.mDescEdTxt = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'mDescEdTxt'", EditText.class);
        target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'mHeaderImg'", ShapedImageView.class);
    }

    @Override
    public void unbind() {
        JoinTeamStep2Activity target = this.target;
        // The binding is single-use, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDescEdTxt = null;
        target.mHeaderImg = null;
    }
}

/*
 * Butter Knife binder that finds the invite-code EditText by id and stores it in
 * JoinTeamStep1Activity's field, then nulls that field on unbind.
 */
package com.belsaren.bang.ui.activity.mine.team;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class JoinTeamStep1Activity_ViewBinding implements Unbinder {
    private JoinTeamStep1Activity target;

    public JoinTeamStep1Activity_ViewBinding(JoinTeamStep1Activity target) {
        // With no root given, the activity window's decor view is searched for the id.
        this(target, target.getWindow().getDecorView());
    }

    public JoinTeamStep1Activity_ViewBinding(JoinTeamStep1Activity target, View source) {
        this.target = target;

        target.mCodeEdTxt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEdTxt'", EditText.class);
    }

    @Override
    public void unbind() {
        JoinTeamStep1Activity target = this.target;
        // Nulling target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCodeEdTxt = null;
    }
}

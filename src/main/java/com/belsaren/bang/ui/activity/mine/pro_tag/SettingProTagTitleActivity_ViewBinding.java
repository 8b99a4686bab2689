/*
 * Wires SettingProTagTitleActivity's two view fields by looking up their ids under a root view,
 * which is the window's decor view when only the activity is given. findRequiredViewAsType fails
 * when an id is missing or has another type. unbind clears both fields and the stored target.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class SettingProTagTitleActivity_ViewBinding implements Unbinder {
    private SettingProTagTitleActivity target;

    public SettingProTagTitleActivity_ViewBinding(SettingProTagTitleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingProTagTitleActivity_ViewBinding(SettingProTagTitleActivity target, View source) {
        this.target = target;
        target.mEdTxt = Utils.findRequiredViewAsType(source, R.id.pro_tag_title_et, "field 'mEdTxt'", EditText.class);
        target.mWordCountTxt = Utils.findRequiredViewAsType(source, R.id.word_count_tv, "field 'mWordCountTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingProTagTitleActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdTxt = null;
        target.mWordCountTxt = null;
    }
}

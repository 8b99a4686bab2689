/*
 * Fills the five view fields of EditMyInfoActivity by id from a source view, and nulls them again
 * on unbind. The one-argument constructor uses the window's decor view as the source.
 * findRequiredViewAsType throws if an id is missing or has the wrong view type.
 */
package com.belsaren.bang.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.ShapedImageView;

public class EditMyInfoActivity_ViewBinding implements Unbinder {
    private EditMyInfoActivity target;

    public EditMyInfoActivity_ViewBinding(EditMyInfoActivity target) {
        // The whole window is searched, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public EditMyInfoActivity_ViewBinding(EditMyInfoActivity target, View source) {
        this.target = target;

        target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'mHeaderImg'", ShapedImageView.class);
        target.mNickTxt = Utils.findRequiredViewAsType(source, R.id.nick_et, "field 'mNickTxt'", EditText.class);
        target.mSexTxt = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'mSexTxt'", TextView.class);
        target.mAreaTxt = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'mAreaTxt'", TextView.class);
        target.mBirthTxt = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'mBirthTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        EditMyInfoActivity target = this.target;
        // unbind works only once. A second call throws because target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first lets the activity go, even though its fields are cleared
        // next.
        this.target = null;

        target.mHeaderImg = null;
        target.mNickTxt = null;
        target.mSexTxt = null;
        target.mAreaTxt = null;
        target.mBirthTxt = null;
    }
}

/*
 * Wires ShowProTagActivity's five view fields by looking up their ids under a root view, which is
 * the window's decor view when only the activity is given. findRequiredViewAsType fails when an id
 * is missing or its view is not of the expected class. unbind nulls every field and the stored
 * target.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class ShowProTagActivity_ViewBinding implements Unbinder {
    private ShowProTagActivity target;

    public ShowProTagActivity_ViewBinding(ShowProTagActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShowProTagActivity_ViewBinding(ShowProTagActivity target, View source) {
        this.target = target;
        // The field names given here only appear in the error message when a lookup fails.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackImg'", ImageView.class);
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTxt'", TextView.class);
        target.mMenuTxt = Utils.findRequiredViewAsType(source, R.id.menu_tv, "field 'mMenuTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        ShowProTagActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mTitleBar = null;
        target.mBackImg = null;
        target.mTitleTxt = null;
        target.mMenuTxt = null;
    }
}

/*
 * Connects the five view fields of OtherSingleProtagActivity to its layout and clears them again.
 * The one-argument constructor searches from the window's decor view, and each lookup requires the
 * id to exist with the stated class. unbind nulls the target first, so a second call throws, and
 * then nulls every field.
 */
package com.belsaren.bang.ui.activity.otherpage;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.ShapedImageView;

public class OtherSingleProtagActivity_ViewBinding implements Unbinder {
    private OtherSingleProtagActivity target;

    public OtherSingleProtagActivity_ViewBinding(OtherSingleProtagActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OtherSingleProtagActivity_ViewBinding(OtherSingleProtagActivity target, View source) {
        this.target = target;

        target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'mHeaderImg'", ShapedImageView.class);
        target.mNickTxt = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTxt'", TextView.class);
        target.mProTagNameTxt = Utils.findRequiredViewAsType(source, R.id.pro_tag_name_tv, "field 'mProTagNameTxt'", TextView.class);
        target.mProTagDetailTxt = Utils.findRequiredViewAsType(source, R.id.pro_tag_detail_tv, "field 'mProTagDetailTxt'", TextView.class);
        // The quoted text names the field in the exception thrown when the id is missing or
        // belongs to another class.
        target.mPicRcv = Utils.findRequiredViewAsType(source, R.id.pic_rcv, "field 'mPicRcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OtherSingleProtagActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderImg = null;
        target.mNickTxt = null;
        target.mProTagNameTxt = null;
        target.mProTagDetailTxt = null;
        target.mPicRcv = null;
    }
}

/*
 * Connects GroupConverSettingActivity's header image and member list fields to views looked up by
 * id under a root view, and nulls them on unbind. Without an explicit root, the activity window's
 * decor view is searched. A missing or wrongly typed view raises an error that names the field.
 */
package com.belsaren.bang.ui.activity.chat.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.ShapedImageView;

public class GroupConverSettingActivity_ViewBinding implements Unbinder {
    private GroupConverSettingActivity target;

    @UiThread
    public GroupConverSettingActivity_ViewBinding(GroupConverSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupConverSettingActivity_ViewBinding(GroupConverSettingActivity target, View source) {
        this.target = target;

        target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.pusher_header_iv, "field 'mHeaderImg'", ShapedImageView.class);
        target.mMemberRcv = Utils.findRequiredViewAsType(source, R.id.member_rcv, "field 'mMemberRcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupConverSettingActivity target = this.target;
        // Guards against unbinding twice, since target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderImg = null;
        target.mMemberRcv = null;

    }
}

/*
 * Connects GroupChatConverListActivity's three view fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. findRequiredViewAsType fails when an id is missing or a view has another
 * type, and names the field in its message.
 */
package com.belsaren.bang.ui.activity.chat.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.ClearEditText;

public class GroupChatConverListActivity_ViewBinding implements Unbinder {
    private GroupChatConverListActivity target;

    @UiThread
    public GroupChatConverListActivity_ViewBinding(GroupChatConverListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupChatConverListActivity_ViewBinding(GroupChatConverListActivity target, View source) {
        this.target = target;

        target.mKeyEdTxt = Utils.findRequiredViewAsType(source, R.id.key_et, "field 'mKeyEdTxt'", ClearEditText.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
        target.mRcv = Utils.findRequiredViewAsType(source, R.id.data_rcv, "field 'mRcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupChatConverListActivity target = this.target;
        // Unbind may run only once: a second call throws because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKeyEdTxt = null;
        target.mRefreshView = null;
        target.mRcv = null;

    }
}

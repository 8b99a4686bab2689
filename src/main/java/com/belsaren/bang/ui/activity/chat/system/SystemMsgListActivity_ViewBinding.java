/*
 * Binds and clears the list field of SystemMsgListActivity for ButterKnife. The one-argument
 * constructor searches the window's decor view, and the lookup fails if chat_msg_rcv is missing or
 * is the wrong type. unbind nulls the field and the target.
 */
package com.belsaren.bang.ui.activity.chat.system;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class SystemMsgListActivity_ViewBinding implements Unbinder {

    private SystemMsgListActivity target;

    public SystemMsgListActivity_ViewBinding(SystemMsgListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SystemMsgListActivity_ViewBinding(SystemMsgListActivity target, View source) {
        this.target = target;
        target.mRcv = Utils.findRequiredViewAsType(source, R.id.chat_msg_rcv, "field \'mRcv\'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SystemMsgListActivity target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRcv = null;
    }
}

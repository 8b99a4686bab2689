/*
 * Binds TaskDetailActivity's single view field, the root RelativeLayout, and clears it again in
 * unbind.
 */
package com.belsaren.bang.ui.activity.task;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {

    private TaskDetailActivity target;

    public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
        // Looks the view up in the activity's window decor view, which covers the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view_rl, "field 'mRootView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TaskDetailActivity target = this.target;
        // unbind works only once, because a second call finds target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
    }
}

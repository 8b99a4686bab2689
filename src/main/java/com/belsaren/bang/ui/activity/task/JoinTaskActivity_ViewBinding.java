/*
 * Looks up the root RelativeLayout by id inside the given view, which defaults to the window's
 * decor view, and stores it in the activity's mRootView. unbind clears that field again.
 */
package com.belsaren.bang.ui.activity.task;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class JoinTaskActivity_ViewBinding implements Unbinder {
  private JoinTaskActivity target;

  public JoinTaskActivity_ViewBinding(JoinTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinTaskActivity_ViewBinding(JoinTaskActivity target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view_rl, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JoinTaskActivity target = this.target;
    // A second unbind throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
  }
}

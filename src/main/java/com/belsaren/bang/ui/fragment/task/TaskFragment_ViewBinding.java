/*
 * Binds the pager, tab layout and count text of TaskFragment by view id, and unbind clears them
 * again. Each lookup names its field, so a missing or mistyped view fails with a readable message.
 * Because target is nulled on the first unbind, a second call throws.
 */
package com.belsaren.bang.ui.fragment.task;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.slidingtab.SlidingScaleTabLayout;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tab_task_tablayout, "field 'mTabView'", SlidingScaleTabLayout.class);
    target.mTaskCountTxt = Utils.findRequiredViewAsType(source, R.id.task_count_tv, "field 'mTaskCountTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local so the field can be nulled before the fragment's views are cleared.
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTabView = null;
    target.mTaskCountTxt = null;
  }
}

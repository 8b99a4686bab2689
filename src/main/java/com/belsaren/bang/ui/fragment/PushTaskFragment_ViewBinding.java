/*
 * Binds PushTaskFragment's three @BindView fields to views of the inflated layout and clears them
 * again; ButterKnife.bind in the fragment creates this binding.
 */
package com.belsaren.bang.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class PushTaskFragment_ViewBinding implements Unbinder {
  private PushTaskFragment target;

  /**
   * Each lookup uses findRequiredViewAsType, so a layout that lacks one of these ids, or holds a
   * view of another type under it, fails here.
   */
  public PushTaskFragment_ViewBinding(PushTaskFragment target, View source) {
    this.target = target;

    target.mTaskCountTxt = Utils.findRequiredViewAsType(source, R.id.task_count_tv, "field 'mTaskCountTxt'", TextView.class);
    target.mPushHistoryLayout = Utils.findRequiredViewAsType(source, R.id.push_history_ll, "field 'mPushHistoryLayout'", LinearLayout.class);
    target.mPushHitoryRcv = Utils.findRequiredViewAsType(source, R.id.push_history_rcv, "field 'mPushHitoryRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PushTaskFragment target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTaskCountTxt = null;
    target.mPushHistoryLayout = null;
    target.mPushHitoryRcv = null;
  }
}

/*
 * Binds TaskCommitActivity's seven view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view. Each lookup is
 * required, with the field name string used in its error message. unbind is single-use: it drops
 * the target reference first, so a second call throws IllegalStateException.
 */
package com.belsaren.bang.ui.activity.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class TaskCommitActivity_ViewBinding implements Unbinder {
  private TaskCommitActivity target;

  @UiThread
  public TaskCommitActivity_ViewBinding(TaskCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCommitActivity_ViewBinding(TaskCommitActivity target, View source) {
    this.target = target;

    // Each id must exist under source and be of the given class.
    target.mCancelImg = Utils.findRequiredViewAsType(source, R.id.cancel_iv, "field 'mCancelImg'", ImageView.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTxt'", TextView.class);
    target.mHistoryTxt = Utils.findRequiredViewAsType(source, R.id.menu_tv, "field 'mHistoryTxt'", TextView.class);
    target.mFeeRcv = Utils.findRequiredViewAsType(source, R.id.offer_fee_rcv, "field 'mFeeRcv'", RecyclerView.class);
    target.mPicLayout = Utils.findRequiredViewAsType(source, R.id.pic_ll, "field 'mPicLayout'", LinearLayout.class);
    target.mContentEdTxt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEdTxt'", EditText.class);
    target.mConfirmTxt = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'mConfirmTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.mCancelImg = null;
    target.mTitleTxt = null;
    target.mHistoryTxt = null;
    target.mFeeRcv = null;
    target.mPicLayout = null;
    target.mContentEdTxt = null;
    target.mConfirmTxt = null;
  }
}

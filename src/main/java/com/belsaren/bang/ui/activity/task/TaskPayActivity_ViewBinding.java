/*
 * Binds TaskPayActivity's seven annotated view fields by looking up their ids under a source view,
 * and sets them back to null on unbind.
 */
package com.belsaren.bang.ui.activity.task;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.ShapedImageView;

public class TaskPayActivity_ViewBinding implements Unbinder {
  private TaskPayActivity target;

  /**
   * Without an explicit source, the activity window's decor view is the root for every lookup.
   */
  public TaskPayActivity_ViewBinding(TaskPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskPayActivity_ViewBinding(TaskPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'mHeaderImg'", ShapedImageView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTxt'", TextView.class);
    target.mProTagTxt = Utils.findRequiredViewAsType(source, R.id.pro_tag_tv, "field 'mProTagTxt'", TextView.class);
    target.mFeeRcv = Utils.findRequiredViewAsType(source, R.id.fee_rcv, "field 'mFeeRcv'", RecyclerView.class);
    target.mTotalFeeTxt = Utils.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'mTotalFeeTxt'", TextView.class);
    target.mPayMoneyTxt = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'mPayMoneyTxt'", TextView.class);
    target.mConfirmPayTxt = Utils.findRequiredViewAsType(source, R.id.confirm_pay_tv, "field 'mConfirmPayTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskPayActivity target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the activity from holding views after unbinding.
    target.mHeaderImg = null;
    target.mNameTxt = null;
    target.mProTagTxt = null;
    target.mFeeRcv = null;
    target.mTotalFeeTxt = null;
    target.mPayMoneyTxt = null;
    target.mConfirmPayTxt = null;
  }
}

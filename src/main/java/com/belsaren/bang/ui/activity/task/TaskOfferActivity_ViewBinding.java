/*
 * Finds each view the activity marks with BindView inside a root view, assigns it to the matching
 * field, and clears those fields again on unbind. A second unbind call throws.
 */
package com.belsaren.bang.ui.activity.task;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class TaskOfferActivity_ViewBinding implements Unbinder {
  private TaskOfferActivity target;

  @UiThread
  public TaskOfferActivity_ViewBinding(TaskOfferActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskOfferActivity_ViewBinding(TaskOfferActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing or the view has
    // another type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mBottomTotalMoneyTxt = Utils.findRequiredViewAsType(source, R.id.bottom_total_money_tv, "field 'mBottomTotalMoneyTxt'", TextView.class);
    target.mConfirmOfferTxt = Utils.findRequiredViewAsType(source, R.id.confirm_offer_tv, "field 'mConfirmOfferTxt'", TextView.class);
    target.mWholeFeeLayout = Utils.findRequiredViewAsType(source, R.id.task_whole_fee_ll, "field 'mWholeFeeLayout'", LinearLayout.class);
    target.mWholeFeeEdTxt = Utils.findRequiredViewAsType(source, R.id.whole_fee_et, "field 'mWholeFeeEdTxt'", EditText.class);
    target.mTimeEdTxt = Utils.findRequiredViewAsType(source, R.id.time_et, "field 'mTimeEdTxt'", EditText.class);
    target.mDetailFeeRBtn = Utils.findRequiredViewAsType(source, R.id.detail_fee_rbtn, "field 'mDetailFeeRBtn'", RadioButton.class);
    target.mDetailFeeTipTxt = Utils.findRequiredViewAsType(source, R.id.detail_fee_tip_tv, "field 'mDetailFeeTipTxt'", TextView.class);
    target.mCollapseLayout = Utils.findRequiredViewAsType(source, R.id.collapse_ll, "field 'mCollapseLayout'", LinearLayout.class);
    target.mAddFeeLayout = Utils.findRequiredViewAsType(source, R.id.add_fee_ll, "field 'mAddFeeLayout'", LinearLayout.class);
    target.mDetailFeeLayout = Utils.findRequiredViewAsType(source, R.id.fee_ll, "field 'mDetailFeeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskOfferActivity target = this.target;
    // Seeing the target already null means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeat call hit the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.mScrollView = null;
    target.mBottomTotalMoneyTxt = null;
    target.mConfirmOfferTxt = null;
    target.mWholeFeeLayout = null;
    target.mWholeFeeEdTxt = null;
    target.mTimeEdTxt = null;
    target.mDetailFeeRBtn = null;
    target.mDetailFeeTipTxt = null;
    target.mCollapseLayout = null;
    target.mAddFeeLayout = null;
    target.mDetailFeeLayout = null;
  }
}

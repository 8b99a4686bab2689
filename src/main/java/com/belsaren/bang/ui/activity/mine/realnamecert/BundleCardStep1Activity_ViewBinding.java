/*
 * Wires BundleCardStep1Activity's four view fields by looking up their ids under a root view,
 * which is the window's decor view when only the activity is given. findRequiredViewAsType fails
 * when an id is missing or its view is not of the expected class. The card and phone fields are
 * looked up as the app's own edit widgets.
 */
package com.belsaren.bang.ui.activity.mine.realnamecert;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.PhoneEditText;
import com.belsaren.bang.widget.RongDivisionEditText;

public class BundleCardStep1Activity_ViewBinding implements Unbinder {
  private BundleCardStep1Activity target;

  public BundleCardStep1Activity_ViewBinding(BundleCardStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BundleCardStep1Activity_ViewBinding(BundleCardStep1Activity target, View source) {
    this.target = target;

    target.mCardNumEdTxt = Utils.findRequiredViewAsType(source, R.id.card_num_et, "field 'mCardNumEdTxt'", RongDivisionEditText.class);
    target.mBankNameTxt = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'mBankNameTxt'", TextView.class);
    target.mPhoneEdTxt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEdTxt'", PhoneEditText.class);
    target.mConfirmTxt = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'mConfirmTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    BundleCardStep1Activity target = this.target;
    // Throws on a second call because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so they cannot be used
    // after this.
    target.mCardNumEdTxt = null;
    target.mBankNameTxt = null;
    target.mPhoneEdTxt = null;
    target.mConfirmTxt = null;
  }
}

/*
 * Assigns WalletWithdrawDialog's three amount TextViews from the view passed to ButterKnife.bind,
 * and clears them on unbind, after which the dialog no longer holds those views. A second unbind
 * throws because target is already null.
 */
package com.belsaren.bang.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class WalletWithdrawDialog_ViewBinding implements Unbinder {
  private WalletWithdrawDialog target;

  public WalletWithdrawDialog_ViewBinding(WalletWithdrawDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or its view is not a TextView, so the layout must
    // hold all three.
    target.mWechatMoneyTxt = Utils.findRequiredViewAsType(source, R.id.wechat_money_tv, "field 'mWechatMoneyTxt'", TextView.class);
    target.mZfbMoneyTxt = Utils.findRequiredViewAsType(source, R.id.zfb_money_tv, "field 'mZfbMoneyTxt'", TextView.class);
    target.mCardMoneyTxt = Utils.findRequiredViewAsType(source, R.id.card_money_tv, "field 'mCardMoneyTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletWithdrawDialog target = this.target;
    // The check ensures unbind runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWechatMoneyTxt = null;
    target.mZfbMoneyTxt = null;
    target.mCardMoneyTxt = null;
  }
}

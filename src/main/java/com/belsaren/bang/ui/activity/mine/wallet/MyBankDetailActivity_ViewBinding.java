/*
 * Looks up the detail screen's background layout, logo image and default button by id, assigns
 * them to its fields, and sets those fields back to null on unbind.
 */
package com.belsaren.bang.ui.activity.mine.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class MyBankDetailActivity_ViewBinding implements Unbinder {
  private MyBankDetailActivity target;

  public MyBankDetailActivity_ViewBinding(MyBankDetailActivity target) {
    // With no root given, the search starts at the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyBankDetailActivity_ViewBinding(MyBankDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the string
    // names the target field in its error message.
    target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.bg_rl, "field 'mBgLayout'", RelativeLayout.class);
    target.mLogoImg = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'mLogoImg'", ImageView.class);
    target.mDefaultRBtn = Utils.findRequiredViewAsType(source, R.id.default_rbtn, "field 'mDefaultRBtn'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MyBankDetailActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgLayout = null;
    target.mLogoImg = null;
    target.mDefaultRBtn = null;
  }
}

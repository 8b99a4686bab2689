/*
 * Looks up the wallet screen's outer layout, collapsible layout and arrow image by id, assigns
 * them to its fields, and sets those fields back to null on unbind.
 */
package com.belsaren.bang.ui.activity.mine.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // With no root given, the search starts at the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the string
    // names the target field in its error message.
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.whole_wallet_ll, "field 'mParentLayout'", LinearLayout.class);
    target.mHideLayout = Utils.findRequiredViewAsType(source, R.id.hide_ll, "field 'mHideLayout'", LinearLayout.class);
    target.mHideMenuImg = Utils.findRequiredViewAsType(source, R.id.hide_menu_iv, "field 'mHideMenuImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLayout = null;
    target.mHideLayout = null;
    target.mHideMenuImg = null;
  }
}

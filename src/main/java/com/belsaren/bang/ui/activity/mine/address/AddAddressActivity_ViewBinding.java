/*
 * Butter Knife view binding for AddAddressActivity. The constructor looks up six views by id under
 * a root view and assigns them to the activity's fields. unbind sets those fields back to null and
 * may be called once.
 */
package com.belsaren.bang.ui.activity.mine.address;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // The one-argument form uses the window's decor view as the root, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name is used in that error message.
    target.mHomeTagTxt = Utils.findRequiredViewAsType(source, R.id.home_tag_tv, "field 'mHomeTagTxt'", TextView.class);
    target.mCompanyTagTxt = Utils.findRequiredViewAsType(source, R.id.company_tag_tv, "field 'mCompanyTagTxt'", TextView.class);
    target.mOtherTagTxt = Utils.findRequiredViewAsType(source, R.id.other_tag_tv, "field 'mOtherTagTxt'", TextView.class);
    target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTxt'", TextView.class);
    target.mDetailEdTxt = Utils.findRequiredViewAsType(source, R.id.detail_et, "field 'mDetailEdTxt'", EditText.class);
    target.mDefaultRBtn = Utils.findRequiredViewAsType(source, R.id.default_rbtn, "field 'mDefaultRBtn'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references means the activity no longer holds its views after unbinding.
    target.mHomeTagTxt = null;
    target.mCompanyTagTxt = null;
    target.mOtherTagTxt = null;
    target.mAddressTxt = null;
    target.mDetailEdTxt = null;
    target.mDefaultRBtn = null;
  }
}

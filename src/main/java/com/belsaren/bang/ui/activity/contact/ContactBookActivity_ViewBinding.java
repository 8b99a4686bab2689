/*
 * Assigns the activity's view pager and tab layout fields from its layout, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. Each lookup throws if
 * the id is absent or the view has another class.
 */
package com.belsaren.bang.ui.activity.contact;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;
import com.belsaren.bang.widget.slidingtab.SlidingScaleTabLayout;

public class ContactBookActivity_ViewBinding implements Unbinder {
  private ContactBookActivity target;

  public ContactBookActivity_ViewBinding(ContactBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactBookActivity_ViewBinding(ContactBookActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabView'", SlidingScaleTabLayout.class);
  }

  @Override
  public void unbind() {
    ContactBookActivity target = this.target;
    // `unbind` can succeed only once. The target is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTabView = null;
  }
}

/*
 * Binds LocalUriPicGalleryActivity's pager and surrounding layout by id from a root view, which
 * defaults to the window's decor view, with a type check on each lookup. unbind clears both fields
 * and throws if it is called a second time.
 */
package com.belsaren.bang.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.bang.R;

public class LocalUriPicGalleryActivity_ViewBinding implements Unbinder {
  private LocalUriPicGalleryActivity target;

  public LocalUriPicGalleryActivity_ViewBinding(LocalUriPicGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocalUriPicGalleryActivity_ViewBinding(LocalUriPicGalleryActivity target, View source) {
    this.target = target;

    // Both ids must exist in the bound layout, or binding fails here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LocalUriPicGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.ll_layout = null;
  }
}

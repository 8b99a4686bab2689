/*
 * Connects each view field of MyPersonalPageActivity to its view in the layout and clears the
 * fields again. The constructor looks up each id in the source view and casts it to the field's
 * type with Utils.findRequiredViewAsType, or uses findRequiredView where the field is a plain
 * View. The one-argument constructor uses the activity window's decor view as the source. unbind
 * nulls the stored target first and then every bound field, so a second call throws
 * IllegalStateException.
 */
package com.belsaren.bang.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belsaren.bang.R;
import com.belsaren.bang.widget.ShapedImageView;
import com.belsaren.bang.widget.slidingtab.SlidingScaleTabLayout;

public class MyPersonalPageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MyPersonalPageActivity target;

  public MyPersonalPageActivity_ViewBinding(MyPersonalPageActivity target) {
    // The decor view holds the whole content layout, so every id below is searched there.
    this(target, target.getWindow().getDecorView());
  }

  public MyPersonalPageActivity_ViewBinding(MyPersonalPageActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // field description appears in the message; the layout must therefore contain all 17 ids.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackImg'", ImageView.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTxt'", TextView.class);
    target.mMenuTxt = Utils.findRequiredViewAsType(source, R.id.menu_tv, "field 'mMenuTxt'", TextView.class);
    target.mHeaderBgImg = Utils.findRequiredViewAsType(source, R.id.header_bg_iv, "field 'mHeaderBgImg'", ImageView.class);
    target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'mHeaderImg'", ShapedImageView.class);
    target.mCooLayout = Utils.findRequiredViewAsType(source, R.id.view_coordinator, "field 'mCooLayout'", CoordinatorLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBar'", AppBarLayout.class);
    target.mCollapseLayout = Utils.findRequiredViewAsType(source, R.id.collapse_view, "field 'mCollapseLayout'", CollapsingToolbarLayout.class);
    target.mPersonalDynamicLayout = Utils.findRequiredViewAsType(source, R.id.my_personal_page_ll, "field 'mPersonalDynamicLayout'", LinearLayout.class);
    target.mDynamicCountTxt = Utils.findRequiredViewAsType(source, R.id.dynamic_count_tv, "field 'mDynamicCountTxt'", TextView.class);
    // Stored as a plain View, so no type check is made.
    target.mReplaceView = Utils.findRequiredView(source, R.id.replace_view, "field 'mReplaceView'");
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabView'", SlidingScaleTabLayout.class);
    target.mTabView1 = Utils.findRequiredViewAsType(source, R.id.tablayout1, "field 'mTabView1'", SlidingScaleTabLayout.class);
    target.mLine = Utils.findRequiredView(source, R.id.divider_line, "field 'mLine'");
    target.mProTagEmptyLayout = Utils.findRequiredViewAsType(source, R.id.pro_tag_empty_view, "field 'mProTagEmptyLayout'", NestedScrollView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyPersonalPageActivity target = this.target;
    // Reading target into a local and nulling it first means a repeated call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every view field on the activity is null, so nothing may touch them afterwards.
    target.mTitleBar = null;
    target.mBackImg = null;
    target.mTitleTxt = null;
    target.mMenuTxt = null;
    target.mHeaderBgImg = null;
    target.mHeaderImg = null;
    target.mCooLayout = null;
    target.mAppBar = null;
    target.mCollapseLayout = null;
    target.mPersonalDynamicLayout = null;
    target.mDynamicCountTxt = null;
    target.mReplaceView = null;
    target.mTabView = null;
    target.mTabView1 = null;
    target.mLine = null;
    target.mProTagEmptyLayout = null;
    target.viewPager = null;
  }
}

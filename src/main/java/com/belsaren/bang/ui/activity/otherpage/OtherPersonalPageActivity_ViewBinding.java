/*
 * Connects the fields of OtherPersonalPageActivity to the views of its layout and clears them
 * again. The one-argument constructor uses the activity window's decor view as the root to search.
 * The two-argument constructor looks up each id under that root, checking the class wherever the
 * field is narrower than View. unbind sets every bound field back to null and works only once per
 * binding.
 */
package com.belsaren.bang.ui.activity.otherpage;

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

public class OtherPersonalPageActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it becomes null after unbind, which is how a second unbind
     * call is detected.
     */
    private OtherPersonalPageActivity target;

    public OtherPersonalPageActivity_ViewBinding(OtherPersonalPageActivity target) {
        // Searching from the decor view reaches the activity's content, so the lookups find the
        // layout's views only after the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public OtherPersonalPageActivity_ViewBinding(OtherPersonalPageActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field given in the quoted text if the id
        // is absent or, for the typed calls, belongs to another class. A successful binding
        // therefore leaves no field null.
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
        // mReplaceView and mLine are declared as plain View, so the untyped lookup is enough.
        target.mReplaceView = Utils.findRequiredView(source, R.id.replace_view, "field 'mReplaceView'");
        target.mTabView = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabView'", SlidingScaleTabLayout.class);
        target.mTabView1 = Utils.findRequiredViewAsType(source, R.id.tablayout1, "field 'mTabView1'", SlidingScaleTabLayout.class);
        target.mLine = Utils.findRequiredView(source, R.id.divider_line, "field 'mLine'");
        target.mProTagEmptyLayout = Utils.findRequiredViewAsType(source, R.id.pro_tag_empty_view, "field 'mProTagEmptyLayout'", NestedScrollView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OtherPersonalPageActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views; code that runs after
        // unbind must not touch them.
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

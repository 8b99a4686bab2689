/*
 * Builds one equal-width TextView tab per page of a ViewPager's adapter and restyles them whenever
 * the pager selects a page: the selected tab is scaled by SELECTED_SCALE and darkened, and the
 * others are reset. Tabs are built only in setViewPager, so it must run after the adapter is set
 * and again after the page count changes.
 */
package com.belsaren.bang.widget.slidingtab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A tab strip for a ViewPager: one tab per page title; the current page's tab is shown larger
 * and a tap on a tab selects its page.
 */
public class SlidingScaleTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final float SELECTED_SCALE = 1.2f;

    private final LinearLayout mTabs;

    public SlidingScaleTabLayout(Context context) {
        this(context, null);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the inner row to the scroll view's width, so the weighted tabs
        // have that width to share.
        setFillViewport(true);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(final ViewPager viewPager) {
        // Removing first keeps a repeated call from registering this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        mTabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 12, 24, 12);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share; three pages in a 600-pixel row
            // get 200 pixels each.
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Styles the initial tab; a current item outside the tabs, as with no adapter, leaves
        // every tab unselected.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            // The cast holds because setViewPager adds only TextViews.
            TextView tab = (TextView) mTabs.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setScaleX(selected ? SELECTED_SCALE : 1f);
            tab.setScaleY(selected ? SELECTED_SCALE : 1f);
            tab.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

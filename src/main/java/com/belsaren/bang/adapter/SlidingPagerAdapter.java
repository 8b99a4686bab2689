/*
 * Supplies fragment pages and their tab titles to a ViewPager from two parallel collections, which
 * setData replaces together. The page count comes from the titles array, so each title index needs
 * a fragment at the same index in the list.
 */
package com.belsaren.bang.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SlidingPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;

    public void setData(List<Fragment> fragmentList, String[] titleList) {
        mFragments = fragmentList;
        mTitles = titleList;
        notifyDataSetChanged();
    }

    public SlidingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Returns zero pages before setData is first called, because the title array starts out
        // null.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // Page objects are the fragments; one no longer in the list has no position.
        int index = mFragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}

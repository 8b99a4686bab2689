/*
 * Shows a contact book as two swipeable pages under a scaling tab strip: a personal-contacts
 * fragment and a `NullFragment` page. `onInitData` uses the pager and tab views bound in
 * `onInitView`, so the binding must run first. The title array and fragment list are
 * index-matched: the title at position 0 labels the first page and the title at position 1 labels
 * the second.
 */
package com.belsaren.bang.ui.activity.contact;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SlidingPagerAdapter;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.ui.fragment.NullFragment;
import com.belsaren.bang.ui.fragment.contact.PersonalContactFragment;
import com.belsaren.bang.widget.slidingtab.SlidingScaleTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ContactBookActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    SlidingScaleTabLayout mTabView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Tab titles, read by index. Their order must match the order the fragments are added, or the
     * tabs will label the wrong pages.
     */
    private String[] mTitleList = new String[]{"个人联系人", "企业联系人"};
    private SlidingPagerAdapter mAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    protected void onInitListener() {

    }

    @Override
    protected void onInitData() {
        // Each fragment receives its own title and page index (0 or 1), matching its position in
        // `mFragmentList`.
        mFragmentList.add(PersonalContactFragment.getInstance(mTitleList[0], 0));
        mFragmentList.add(NullFragment.getInstance(mTitleList[1], 1));
        mAdapter = new SlidingPagerAdapter(getSupportFragmentManager());
        mAdapter.setData(mFragmentList, mTitleList);
        viewPager.setAdapter(mAdapter);
        // The limit equals the page count, which is 2 here, so the pager keeps both fragments
        // alive instead of dropping the unseen one while the user swipes.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        // Attached last, once the pager already has its adapter and pages.
        mTabView.setViewPager(viewPager);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_contacts_book;
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

}

/*
 * Hosts a tab strip over a ViewPager whose pages are child fragments built on lazy load.
 * onLazyLoad fills mFragmentList with one NearbyTaskFragment under the single title in mTitleList,
 * attaches the pager adapter and the tab layout, and chooses the starting page from the login
 * state. When the pager selects page 0, a logged-out user is sent to the login screen. A
 * multi_login Rx event moves the pager to position 1.
 */
package com.belsaren.bang.ui.fragment.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SlidingPagerAdapter;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.login.LoginTypeActivity;
import com.belsaren.bang.ui.base.BaseFragment;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.widget.slidingtab.SlidingScaleTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment {
    // 标题栏名称
    private String mTitle;
    // 标识
    private int mIndex;
    // 标题List
    private String[] mTitleList = new String[] { "附近的任务"};
    // Fragment列表
    private List<Fragment> mFragmentList = new ArrayList<>();
    // 适配器
    private SlidingPagerAdapter mAdapter;

    @BindView(R.id.tab_task_tablayout)
    SlidingScaleTabLayout mTabView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.task_count_tv)
    TextView mTaskCountTxt;

    public static TaskFragment getInstance(String title, int index) {
        TaskFragment fragment = new TaskFragment();
        fragment.mTitle = title;
        fragment.mIndex = index;
        return fragment;
    }

    @Override
    protected View onFragmentInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_task, container, false);
        // The index is stored as the root view's tag, in the same way RecommendTaskFragment does.
        view.setTag(mIndex);
        ButterKnife.bind(TaskFragment.this, view);

        return view;
    }

    @Override
    protected void onInitListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 is checked. A logged-out user who reaches it is sent to login, but
                // the page change itself still happens.
                if (position == 0) {
                    if (!AccountUtil.isLogin()) {
                        startActivity(new Intent(getContext(), LoginTypeActivity.class));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onLazyLoad() {
        mFragmentList.add(NearbyTaskFragment.getInstance(mTitleList[0], 0));
        mAdapter = new SlidingPagerAdapter(getChildFragmentManager());
        mAdapter.setData(mFragmentList, mTitleList);
        viewPager.setAdapter(mAdapter);
        // Setting the offscreen limit to the page count keeps every page's fragment alive while
        // the pager scrolls.
        viewPager.setOffscreenPageLimit(mFragmentList.size());

        mTabView.setViewPager(viewPager);

        // The starting item depends on login state: 0 when logged in, 1 otherwise.
        if (AccountUtil.isLogin()) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg){
        if (eventMsg.msgCode == RxMsgCode.multi_login) {
            viewPager.setCurrentItem(1);
        }
    }

}

/*
 * Displays a profile page with the avatar and nickname from AccountUtil and one pager page per
 * professional tag, or an empty view when there are no tags. onInitData reads the start tag list
 * and page from CreateParam and calls showData, which rebuilds the fragments, the adapter and both
 * tab strips. Rx events for added or updated tags call getProTagList, which refills the same list
 * from the server and calls showData again. An app bar offset listener fades the title bar in and
 * swaps to a pinned tab strip once the header has collapsed far enough. mCurrentPosition follows
 * the selected page, so rebuilds keep it.
 */
package com.belsaren.bang.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SlidingPagerAdapter;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.PersonalProTagInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.PersonalProTagResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.mine.pro_tag.ProTagSettingActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.ui.fragment.protag.MyProTagDetailFragment;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.ScreenUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.ShapedImageView;
import com.belsaren.bang.widget.slidingtab.SlidingScaleTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPersonalPageActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.back_iv)
    ImageView mBackImg;
    @BindView(R.id.title_tv)
    TextView mTitleTxt;
    @BindView(R.id.menu_tv)
    TextView mMenuTxt;
    @BindView(R.id.header_bg_iv)
    ImageView mHeaderBgImg;
    @BindView(R.id.header_iv)
    ShapedImageView mHeaderImg;
    @BindView(R.id.view_coordinator)
    CoordinatorLayout mCooLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBar;
    @BindView(R.id.collapse_view)
    CollapsingToolbarLayout mCollapseLayout;
    @BindView(R.id.my_personal_page_ll)
    LinearLayout mPersonalDynamicLayout;
    @BindView(R.id.dynamic_count_tv)
    TextView mDynamicCountTxt;
    /**
     * Placeholder that appears and disappears together with the pinned strip mTabView1 and the
     * divider mLine.
     */
    @BindView(R.id.replace_view)
    View mReplaceView;
    /**
     * mTabView scrolls with the header and mTabView1 is the pinned copy; both are attached to the
     * same pager in showData.
     */
    @BindView(R.id.tablayout)
    SlidingScaleTabLayout mTabView;
    @BindView(R.id.tablayout1)
    SlidingScaleTabLayout mTabView1;
    @BindView(R.id.divider_line)
    View mLine;
    @BindView(R.id.pro_tag_empty_view)
    NestedScrollView mProTagEmptyLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private SlidingPagerAdapter mAdapter;
    /**
     * Cleared and refilled by showData in the same order as mProTagList, so page i always shows
     * tag i.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Starts at CreateParam.currentPosition and is then updated by onPageSelected; showData
     * selects it again after every rebuild.
     */
    private int mCurrentPosition = 0;
    private CreateParam mCreateParams;
    /**
     * Replaced by the CreateParam list in onInitData; getProTagList then clears and refills that
     * same object, and its emptiness decides the empty view and whether the offset listener swaps
     * tab strips.
     */
    private List<PersonalProTagInfo> mProTagList = new ArrayList<>();
    /**
     * Collapse offset in pixels at or beyond which the pinned tab strip replaces the scrolling
     * one.
     */
    private int mCollapseLayoutHeight;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_personal_page;
    }

    @Override
    protected boolean setStatusBarDark() {
        mIsStatusbarPic = true;
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The threshold is the measured height of my_personal_page_ll plus 255dp in pixels. For
        // example, a 150px layout at density 3 gives 150 + 765 = 915px.
        int linearHeight = ScreenUtil.getViewHeight(findViewById(R.id.my_personal_page_ll));
        mCollapseLayoutHeight = linearHeight + ScreenUtil.dip2px(255.0F);

    }

    @Override
    protected void onInitListener() {
        // Every clickable view shares mClick, which picks its action by view id.
        findViewById(R.id.back_iv).setOnClickListener(mClick);
        findViewById(R.id.menu_tv).setOnClickListener(mClick);
        findViewById(R.id.edit_pro_tag_tv).setOnClickListener(mClick);
        findViewById(R.id.personal_info_ll).setOnClickListener(mClick);
        mHeaderImg.setOnClickListener(mClick);
        mDynamicCountTxt.setOnClickListener(mClick);
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values while collapsing,
                // so the absolute value is the number of pixels collapsed.
                int offset = Math.abs(verticalOffset);

                // Fully expanded: the title bar is transparent over the header image, with white
                // text, a white back arrow and a transparent status bar.
                if (offset <= 0) {
                    mTitleBar.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                    mTitleTxt.setTextColor(Color.WHITE);
                    mMenuTxt.setTextColor(Color.WHITE);
                    mBackImg.setImageDrawable(ResUtil.getDrawable(R.mipmap.title_back_white));
                    setStatusBarBgColor(R.color.transparent);

                } else if (offset > 0 && offset <= 360) {
                    // From 1 to 360px only the background alpha changes, and it grows linearly; an
                    // offset of 180 gives (int)(255 × 0.5) = 127. The text and icon colours stay
                    // as the last outer band set them.
                    int num = (int) (255f * ((float) offset / 360f));
                    mTitleBar.setBackgroundColor(Color.argb(num, 255, 255, 255));
                } else {
                    // Past 360px the bar is opaque white, with black text, a black back arrow and
                    // a white status bar.
                    mTitleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mTitleTxt.setTextColor(Color.BLACK);
                    mMenuTxt.setTextColor(Color.BLACK);
                    mBackImg.setImageDrawable(ResUtil.getDrawable(R.mipmap.title_back_black));
                    setStatusBarBgColor(R.color.color_ffffff);
                }

                // 折叠到顶部时显示悬浮的标签栏
                if (!CollectionUtil.isEmptyList(mProTagList)) {
                    // Compared in pixels against mCollapseLayoutHeight; the swap runs only while
                    // tags exist.
                    if (offset >= mCollapseLayoutHeight) {
                        V.setGone(mTabView);
                        V.setVisible(mReplaceView);
                        V.setVisible(mTabView1);
                        V.setVisible(mLine);
                    } else {
                        V.setVisible(mTabView);
                        V.setGone(mReplaceView);
                        V.setGone(mTabView1);
                        V.setGone(mLine);
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so that showData's setCurrentItem can return to this page after a reload
                // rebuilds the adapter.
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onInitData() {
        // With no creation parameter the activity shows a toast and finishes, and the return skips
        // filling any views.
        mCreateParams = (CreateParam) getCreationParam(CreateParam.class);
        if (mCreateParams == null) {
            ToastUtil.showToastCenter("参数错误");
            finish();
            return;
        }
        // The avatar and nickname come from AccountUtil, not from CreateParam.
        GlideUtils.loadHeaderImg(mHeaderImg, AccountUtil.getUserAvatar());
        setTxtStr(R.id.nick_tv, AccountUtil.getUserNick());
        // From here mProTagList is the parameter's list object, and later reloads clear and refill
        // it in place.
        mProTagList = mCreateParams.proTagList;
        // The start position is not checked against the list size; setCurrentItem clamps it, and
        // the edit click reads the pager's current item.
        mCurrentPosition = mCreateParams.currentPosition;
        showData();
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        switch (eventMsg.msgCode) {
            // These events reload the tag list from the server. A profile update only refreshes
            // the avatar and nickname from AccountUtil.
            case RxMsgCode.add_protag_success:
            case RxMsgCode.update_protag_success:
                getProTagList();
                break;
            case RxMsgCode.update_personal_info_success:
                GlideUtils.loadHeaderImg(mHeaderImg, AccountUtil.getUserAvatar());
                setTxtStr(R.id.nick_tv, AccountUtil.getUserNick());
                break;

        }
    }

    //获取专业标签列表
    private void getProTagList() {
        AccountSubscribe.getProTagList(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                // The list is cleared before parsing, so a null response or an empty list leaves
                // it empty and showData shows the empty view.
                mProTagList.clear();

                PersonalProTagResponse personalProTagListResponse = JsonUtil.json2Obj(result.data, PersonalProTagResponse.class);
                if (personalProTagListResponse != null && !CollectionUtil.isEmptyList(personalProTagListResponse.list)) {
                    mProTagList.addAll(personalProTagListResponse.list);
                }

                showData();
            }

            @Override
            public void onFault(DefaultResponse result) {
                // On failure the list and the pages stay unchanged and only the server message is
                // shown.
                ToastUtil.showToastBottom(result.message);
            }

            @Override
            public void onReturn() {
                // Hides the progress wait dialog once the request returns.
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * Called from onInitData and after each successful reload. An empty list shows the empty view;
     * otherwise every page is rebuilt from mProTagList.
     */
    private void showData() {
        if (CollectionUtil.isEmptyList(mProTagList)) {
            V.setGone(mTabView);
            V.setVisible(mProTagEmptyLayout);
            V.setGone(viewPager);

        } else {
            V.setVisible(mTabView);
            V.setGone(mProTagEmptyLayout);
            V.setVisible(viewPager);

            // Titles, fragments and mProTagList share indices, and each fragment receives its tag
            // text, its index and its tag info.
            String[] titles = new String[mProTagList.size()];
            mFragmentList.clear();
            for (int i = 0; i < mProTagList.size(); i++) {
                titles[i] = mProTagList.get(i).tag;
                MyProTagDetailFragment mProTagDetailFragment = MyProTagDetailFragment.getInstance(titles[i], i, mProTagList.get(i));
                mFragmentList.add(mProTagDetailFragment);
            }

            // A new adapter on every call replaces the old pages rather than updating them.
            mAdapter = new SlidingPagerAdapter(getSupportFragmentManager());
            mAdapter.setData(mFragmentList, titles);
            viewPager.setAdapter(mAdapter);
            // The offscreen limit equals the page count, so every tag page stays alive; with 4
            // tags the limit is 4.
            viewPager.setOffscreenPageLimit(mFragmentList.size());
            // Both strips follow the same pager, so a tap in either one changes the page and both
            // show the same selection.
            mTabView.setViewPager(viewPager);
            mTabView1.setViewPager(viewPager);
            // This runs last, after the new adapter is set, so the index refers to the rebuilt
            // pages.
            viewPager.setCurrentItem(mCurrentPosition);
        }
    }

    /**
     * Handles every click wired in onInitListener and dispatches on the view id.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View mView) {
            switch (mView.getId()) {
                case R.id.back_iv:
                    finish();
                    break;
                case R.id.personal_info_ll:
                case R.id.header_iv:
                    // The info row and the avatar both open EditMyInfoActivity; the page refreshes
                    // its avatar and nickname when update_personal_info_success arrives.
                    startActivity(new Intent(MyPersonalPageActivity.this, EditMyInfoActivity.class));
                    break;
                case R.id.menu_tv:
                    // The menu and dynamic-count items only show a toast.
                    ToastUtil.showToastCenter("开店证明 ");
                    break;
                case R.id.edit_pro_tag_tv:
                    // Only reachable from the non-empty layout, where the pager's current item
                    // indexes a shown page.
                    ProTagSettingActivity.goEdit(MyPersonalPageActivity.this, mProTagList.get(viewPager.getCurrentItem()));
                    break;
                case R.id.dynamic_count_tv:
                    ToastUtil.showToastCenter("动态列表 ");
                    break;
            }

        }
    };

    /**
     * Read by getCreationParam in onInitData: proTagList becomes the page list and currentPosition
     * the first selected page.
     */
    public static class CreateParam implements Serializable {
        public List<PersonalProTagInfo> proTagList;
        public int currentPosition;

    }
}

/*
 * Shows another user's profile page: onInitData reads the uid passed at launch, getPersonInfo
 * fetches that user's data, and the reply fills the avatar, the nickname and one tab page per tag.
 * Tags drive the layout: with none, an empty view replaces the tabs and pager; with some, a pager
 * of MyProTagDetailFragment pages is bound to two tab strips. An app-bar offset listener fades the
 * title bar from transparent to white as the header scrolls away and, once the offset reaches
 * mCollapseLayoutHeight, swaps the in-header tab strip for a pinned copy. Clicks go through one
 * PerfectClickListener that either finishes the page or starts a chat with the shown user.
 */
package com.belsaren.bang.ui.activity.otherpage;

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
import com.belsaren.bang.okhttp.bean.response.MySelfResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.activity.chat.personal.PersonalChatActivity;
import com.belsaren.bang.ui.activity.chat.personal.PersonalChatUtil;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.ui.fragment.protag.MyProTagDetailFragment;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.ScreenUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.ShapedImageView;
import com.belsaren.bang.widget.slidingtab.SlidingScaleTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OtherPersonalPageActivity extends BaseActivity {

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
    @BindView(R.id.replace_view)
    View mReplaceView;
    /**
     * Two tab strips show the same pager: mTabView while the header is open, and mTabView1 (with
     * mReplaceView and mLine) once the app bar has moved at least mCollapseLayoutHeight.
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
    /**
     * Scroll offset in pixels at which the tab strips swap; set in onInitView from the height of
     * my_personal_page_ll plus dip2px(255).
     */
    private int mCollapseLayoutHeight;

    private CreateParam mCreateParams;

    /**
     * One page per tag, filled in showProTag in the same order as mProTagList, so page i and tab
     * title i describe the same tag.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<PersonalProTagInfo> mProTagList = new ArrayList<>();//支持的项目列表

    private SlidingPagerAdapter mAdapter;

    /**
     * Nickname and avatar of the shown user, set only when getPersonInfo succeeds; until then they
     * are null, and a chat started earlier saves them as null.
     */
    private String mPersonAvatar;
    private String mPersonNick;

    /**
     * Shared click handler; PerfectClickListener routes clicks to onNoDoubleClick, and ids with no
     * case below are ignored.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.back_iv:
                    finish();
                    break;
                case R.id.menu_tv:
                    ToastUtil.showToastCenter("开店证明 ");

                    break;
                case R.id.personal_chat_tv://发起聊天
                    // Saves the conversation entry with the fetched nick and avatar first, then
                    // posts the opening of the chat screen for the same uid with a 500 ms delay.
                    PersonalChatUtil.savePersonalChatConver(mCreateParams.uid, mPersonNick, mPersonAvatar);
                    UIThreadUtil.postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            PersonalChatActivity.goPersonalChat(OtherPersonalPageActivity.this, mCreateParams.uid);
                        }
                    }, 500);
                    break;
                case R.id.dynamic_count_tv:
                    ToastUtil.showToastCenter("动态列表 ");
                    break;
            }
        }
    };


    @Override
    protected boolean setStatusBarDark() {
        // Sets the inherited mIsStatusbarPic flag before answering true; the offset listener later
        // changes the status bar colour itself.
        mIsStatusbarPic = true;
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // The swap threshold is the measured height plus dip2px(255); for example, a 150 px height
        // plus 765 px gives 915, so the pinned tabs appear only after the app bar has moved 915
        // px.
        int viewHeight = ScreenUtil.getViewHeight(findViewById(R.id.my_personal_page_ll));
        mCollapseLayoutHeight = viewHeight + ScreenUtil.dip2px(255);
    }

    @Override
    protected void onInitListener() {
        findViewById(R.id.back_iv).setOnClickListener(mClick);
        findViewById(R.id.personal_chat_tv).setOnClickListener(mClick);
        mHeaderImg.setOnClickListener(mClick);
        mDynamicCountTxt.setOnClickListener(mClick);

        // AppBarLayout reports 0 when fully expanded and negative values as it scrolls up, so the
        // absolute value is the distance scrolled.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int offset = Math.abs(i);
                // Fully expanded: transparent bar, white title, menu text and back arrow, and a
                // transparent status bar.
                if (offset <= 0) {
                    mTitleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    mTitleTxt.setTextColor(Color.WHITE);
                    mMenuTxt.setTextColor(Color.WHITE);
                    mBackImg.setImageDrawable(ResUtil.getDrawable(R.mipmap.title_back_white));
                    setStatusBarBgColor(R.color.transparent);
                } else if (offset > 0 && offset <= 360) {
                    mTitleBar.setBackgroundColor(Color.argb((int) ((offset / 360f) * 255), 255, 255, 255));
                } else {
                    mTitleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mTitleTxt.setTextColor(Color.BLACK);
                    mMenuTxt.setTextColor(Color.BLACK);
                    mBackImg.setImageDrawable(ResUtil.getDrawable(R.mipmap.title_back_black));
                    setStatusBarBgColor(R.color.color_ffffff);
                }
                // Without tags the tab strips stay as showProTag left them, so the swap below is
                // skipped.
                if (CollectionUtil.isEmptyList(mProTagList)) {
                    return;
                }
                // Collapsed to the threshold or beyond: hide the in-header strip and show the
                // pinned strip, its placeholder view and the divider. Below the threshold the
                // reverse applies.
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
        });

    }

    @Override
    protected void onInitData() {
        // Launch argument set by the caller with setCreationParam; without it there is no uid to
        // load, so the page shows a toast and closes before any request.
        mCreateParams = getCreationParam(CreateParam.class);
        if (mCreateParams == null) {
            ToastUtil.showToastCenter("参数错误");
            finish();
            return;
        }
        getPersonInfo();
    }

    private void getPersonInfo() {
        // The wait dialog is closed again in onReturn.
        showProgressWaitDialog("");
        AccountSubscribe.getOtherPersonInfo(mCreateParams.uid, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                // A reply whose data does not parse leaves the page as it is, with tags and header
                // unchanged.
                MySelfResponse personResponse = JsonUtil.json2Obj(result.data, MySelfResponse.class);
                if (personResponse == null) {
                    return;
                }
                // Clearing first makes mProTagList match the latest reply; a null or empty tag
                // array leaves it empty, which makes showProTag show the empty view.
                mProTagList.clear();
                if (personResponse.tag != null && personResponse.tag.length > 0) {
                    for (int i = 0; i < personResponse.tag.length; i++) {
                        mProTagList.add(personResponse.tag[i]);
                    }
                }
                showProTag();
                // Avatar and nick are kept for the chat click as well as shown here.
                mPersonAvatar = personResponse.user.avatar;
                mPersonNick = personResponse.user.nickname;
                GlideUtils.loadHeaderImg(mHeaderImg, personResponse.user.avatar);
                setTxtStr(R.id.nick_tv, personResponse.user.nickname);
            }

            @Override
            public void onFault(DefaultResponse error) {
                // Shows the server's message; the page keeps its current content.
                ToastUtil.showToastCenter(error.message);
            }


            @Override
            public void onReturn() {
                // Hides the dialog opened at the start of getPersonInfo.
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * Chooses between the empty view and the tab pager based on mProTagList and, when tags exist,
     * builds one page per tag.
     */
    private void showProTag() {
        if (CollectionUtil.isEmptyList(mProTagList)) {//没有支持的项目
            V.setGone(mTabView);
            V.setVisible(mProTagEmptyLayout);
            V.setGone(viewPager);
            return;
        }
        V.setVisible(mTabView);
        V.setGone(mProTagEmptyLayout);
        V.setVisible(viewPager);

        // Titles and pages are built in one pass so that index i matches. With three tags, proTags
        // holds their three tag strings and three fragments are added, each given its tag text,
        // position and PersonalProTagInfo.
        String[] proTags = new String[mProTagList.size()];
        for (int i = 0; i < mProTagList.size(); i++) {
            proTags[i] = mProTagList.get(i).tag;
            MyProTagDetailFragment mInstance = MyProTagDetailFragment.getInstance(proTags[i], i, mProTagList.get(i));
            mFragmentList.add(mInstance);
        }
        mAdapter = new SlidingPagerAdapter(getSupportFragmentManager());
        mAdapter.setData(mFragmentList, proTags);
        viewPager.setAdapter(mAdapter);
        // An offscreen limit equal to the page count keeps every page alive while swiping; with
        // three tags the limit is 3.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        // Both strips follow the same pager, so the selected tab stays in step when the listener
        // swaps which strip is visible.
        mTabView.setViewPager(viewPager);
        mTabView1.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_other_personal_page;
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }


    /**
     * Launch argument carried by the intent; uid names the user whose page is loaded.
     */
    public static class CreateParam implements Serializable {
        public long uid;
    }

}

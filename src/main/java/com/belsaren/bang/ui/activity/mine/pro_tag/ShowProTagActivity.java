/*
 * Shows a scrolling ability page whose title bar fades from transparent to opaque white as the
 * content scrolls. Only the scroll listener set in onInitListener changes the bar. It picks a
 * colour band from scrollY and repaints the bar background. At the two ends it also swaps the text
 * colours, back icon and status bar colour.
 */
package com.belsaren.bang.ui.activity.mine.pro_tag;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.ResUtil;

/**
 * 显示能力
 */
public class ShowProTagActivity extends BaseActivity {
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.back_iv)
    ImageView mBackImg;
    @BindView(R.id.title_tv)
    TextView mTitleTxt;
    @BindView(R.id.menu_tv)
    TextView mMenuTxt;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_show_pro_tag;
    }

    @Override
    protected boolean setStatusBarDark() {
        // Sets the inherited mIsStatusbarPic flag as a side effect of this query, so it takes
        // effect whenever BaseActivity asks for it.
        mIsStatusbarPic = true;
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    protected void onInitListener() {

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtil.d("scrollY===>>" + scrollY);
                // Three bands: at or above the top it is transparent with white text, from 1 to
                // 300 only the background alpha ramps, and past 300 it is opaque with black text.
                if (scrollY <= 0) {
                    //透明
                    mTitleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    mTitleTxt.setTextColor(Color.WHITE);
                    mMenuTxt.setTextColor(Color.WHITE);
                    mBackImg.setImageDrawable(ResUtil.getDrawable(R.mipmap.title_back_white));
                    setStatusBarBgColor(R.color.transparent);
                } else if (scrollY > 0 && scrollY <= 300) {
                    //做渐变
                    float scale = (float) scrollY / 300;
                    float alpha = (255 * scale);
                    mTitleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    //不透明
                    mTitleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mTitleTxt.setTextColor(Color.BLACK);
                    mMenuTxt.setTextColor(Color.BLACK);
                    mBackImg.setImageDrawable(ResUtil.getDrawable(R.mipmap.title_back_black));
                    setStatusBarBgColor(R.color.color_ffffff);
                }

            }
        });
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }
}

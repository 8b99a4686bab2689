/*
 * Shows a service rating form with five star images, a score text and four tag texts that can each
 * be toggled. A single debounced click listener handles every view. A tag click flips its selected
 * state, and a click on star N selects stars 1 to N, clears the others and shows N as the score.
 * The form opens at five stars, set in onInitData after the views are bound.
 */
package com.belsaren.bang.ui.activity.task;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.base.BaseActivity;

/**
 * @description: 服务评价
 */

public class TaskEvaluateActivity extends BaseActivity {

    @BindView(R.id.star_1_iv)
    ImageView mStar1Img;
    @BindView(R.id.star_2_iv)
    ImageView mStar2Img;
    @BindView(R.id.star_3_iv)
    ImageView mStar3Img;
    @BindView(R.id.star_4_iv)
    ImageView mStar4Img;
    @BindView(R.id.star_5_iv)
    ImageView mStar5Img;
    @BindView(R.id.score_tv)
    TextView mScoreTxt;
    @BindView(R.id.attitude_tv)
    TextView mAttitudeTxt;
    @BindView(R.id.dscr_tv)
    TextView mDscrTxt;
    @BindView(R.id.service_tv)
    TextView mServiceTxt;
    @BindView(R.id.profession_tv)
    TextView mProfessionTxt;

    /**
     * The debounced click handler shared by all stars and tags. The view id picks the branch, and
     * each tag toggles on its own, so any mix of tags can be selected.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.attitude_tv: {
                    mAttitudeTxt.setSelected(!mAttitudeTxt.isSelected());
                }
                break;
                case R.id.dscr_tv: {
                    mDscrTxt.setSelected(!mDscrTxt.isSelected());
                }
                break;
                case R.id.profession_tv: {
                    mProfessionTxt.setSelected(!mProfessionTxt.isSelected());
                }
                break;
                case R.id.service_tv: {
                    mServiceTxt.setSelected(!mServiceTxt.isSelected());
                }
                break;
                // Each star case passes one selected flag per star plus the score. For example,
                // star 3 passes true, true, true, false, false and a score of 3.
                case R.id.star_1_iv: {
                    showStar(true, false, false, false, false, 1);
                }
                break;
                case R.id.star_2_iv: {
                    showStar(true, true, false, false, false, 2);
                }
                break;
                case R.id.star_3_iv: {
                    showStar(true, true, true, false, false, 3);
                }
                break;
                case R.id.star_4_iv: {
                    showStar(true, true, true, true, false, 4);
                }
                break;
                case R.id.star_5_iv: {
                    showStar(true, true, true, true, true, 5);
                }
                break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_task_evaluate;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Binding has to come before setTitle and before onInitListener, since the listener setup
        // uses the bound fields.
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitle("服务评价");
    }

    @Override
    protected void onInitListener() {
        // Every title-bar click closes the screen, whatever the id.
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object ext) {
                finish();
            }
        });
        mStar1Img.setOnClickListener(mClick);
        mStar2Img.setOnClickListener(mClick);
        mStar3Img.setOnClickListener(mClick);
        mStar4Img.setOnClickListener(mClick);
        mStar5Img.setOnClickListener(mClick);
        mAttitudeTxt.setOnClickListener(mClick);
        mDscrTxt.setOnClickListener(mClick);
        mServiceTxt.setOnClickListener(mClick);
        mProfessionTxt.setOnClickListener(mClick);
        findViewById(R.id.commit_tv).setOnClickListener(mClick);
    }

    @Override
    protected void onInitData() {
        // Starts at the full rating: all five stars selected and the score set to 5.
        showStar(true, true, true, true, true, 5);
    }

    @Override
    protected void onReceivedRx(EventMsg event) {

    }

    /**
     * Applies one selected flag to each star and writes the score. Because score is a float,
     * string concatenation shows it with a decimal, so 4 appears as 4.0.
     */
    private void showStar(boolean one, boolean two, boolean three, boolean four, boolean five,
                          float score) {
        mStar1Img.setSelected(one);
        mStar2Img.setSelected(two);
        mStar3Img.setSelected(three);
        mStar4Img.setSelected(four);
        mStar5Img.setSelected(five);
        mScoreTxt.setText(score+"");
    }


}

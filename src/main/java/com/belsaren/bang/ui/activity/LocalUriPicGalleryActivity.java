/*
 * Shows a swipeable pager of the local image paths passed in CreateParaqms, opening on
 * currentPosition. The screen closes straight away when no parameters or no pictures are given,
 * and again whenever the adapter reports a click. Touches on the surrounding layout are forwarded
 * to the pager.
 */
package com.belsaren.bang.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.PhotoGallery.LocalUriPicAdapter;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 本地图片预览界面
 */
public class LocalUriPicGalleryActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager       mViewPager;
    @BindView(R.id.ll_layout)
    RelativeLayout  ll_layout;

    /**
     * 构造参数
     */
    public CreateParaqms mCreateParams;
    LocalUriPicAdapter   mAdapter;

    /**
     * picList feeds the adapter's pages, and currentPosition picks the page shown first.
     */
    public static class CreateParaqms implements Serializable {
        public int             currentPosition;
        public List<String>    picList;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

    }

    @Override
    protected void onInitListener() {
        ll_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touches landing on ll_layout are replayed into the pager, and the pager's result
                // decides whether the layout consumes them.
                return mViewPager.dispatchTouchEvent(event);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_photo_gallery;
    }

    @Override
    protected void onInitData() {
        mCreateParams = (CreateParaqms) getCreationParam(CreateParaqms.class);
        // Null parameters or an empty list end the screen before the pager gets an adapter.
        if (mCreateParams == null || CollectionUtil.isEmptyList(mCreateParams.picList))
            finish();
        else{
            mAdapter = new LocalUriPicAdapter(this, mCreateParams.picList);
            mViewPager.setAdapter(mAdapter);
            // The offscreen limit equals the picture count, so every page is kept alive once
            // created: with five pictures, up to five pages are kept on each side.
            mViewPager.setOffscreenPageLimit(mCreateParams.picList.size());
            mViewPager.setCurrentItem(mCreateParams.currentPosition);

            mAdapter.setListener(new MyOnClickListener() {
                @Override
                public void onClick(int id, Object o) {
                    finish();
                }
            });
        }
    }


    @Override
    protected void onReceivedRx(EventMsg msg) {

    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }
}

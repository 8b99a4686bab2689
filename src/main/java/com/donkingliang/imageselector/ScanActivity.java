/*
 * Full-screen pager for viewing a list of images, with a top bar that slides away and back on tap.
 * openActivity hands the list over through a static field, and onCreate takes it and clears it.
 * The window is laid out behind the status bar, so the top bar's margin and the status bar flags
 * change together when the bar is shown or hidden. Every exit goes through finish, which always
 * returns result code 18 with an is_confirm extra.
 */
package com.donkingliang.imageselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.donkingliang.imageselector.adapter.ImagePagerAdapter;
import com.donkingliang.imageselector.entry.Image;
import com.donkingliang.imageselector.utils.VersionUtils;
import com.donkingliang.imageselector.view.MyViewPager;

import java.util.ArrayList;

public class ScanActivity extends AppCompatActivity {

    /**
     * Holds the image list only between openActivity and onCreate, because the list is not put in
     * the Intent.
     */
    private static ArrayList<Image> tempImages;

    private ArrayList<Image> mImages;
    private ArrayList<Image> mSelectImages;

    private MyViewPager vpImage;
    private TextView tvIndicator;
    private RelativeLayout rlTopBar;
    private boolean isShowBar = true;
    private boolean isConfirm = false;
    private boolean isSingle;
    private int mMaxCount;

    /**
     * 打开查看大图界面
     *
     * @param activity
     */
    public static void openActivity(Activity activity, ArrayList<Image> images, int position) {
        tempImages = images;
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra("position", position);
        // Request code 18; finish returns 18 as the result code as well.
        activity.startActivityForResult(intent, 18);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        if (VersionUtils.isAndroidP()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // From Android P on, content may extend into the display cutout along the short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Lays content out behind the status bar while the bar stays visible.
        setStatusBarVisible(true);
        mImages = tempImages;
        // Cleared at once so the static field holds no list after this screen takes it.
        tempImages = null;
        // The list is null if this screen was started without openActivity or recreated after
        // process death, so the screen closes instead of showing an empty pager.
        if (mImages == null) {
            finish();
            return;
        }
        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra("max_select_count", 0);
        isSingle = intent.getBooleanExtra("is_single", false);

        setStatusBarColor();
        initView();
        initListener();
        initViewPager();
        // The text is set here for a start at page 0, which fires no page change. Any other start
        // position triggers onPageSelected, whose listener is already attached by initViewPager.
        tvIndicator.setText(1 + "/" + mImages.size());
        vpImage.setCurrentItem(intent.getIntExtra("position", 0));
    }

    private void initView() {
        vpImage = findViewById(R.id.vp_image);
        tvIndicator = findViewById(R.id.tv_indicator);

        rlTopBar = findViewById(R.id.rl_top_bar);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) rlTopBar.getLayoutParams();
        // Pushes the bar below the status bar, since the layout draws behind it.
        layoutParams.topMargin = getStatusBarHeight(this);
        rlTopBar.setLayoutParams(layoutParams);
    }

    private void initListener() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewPager() {
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, mImages);
        vpImage.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImagePagerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, Image image) {
                // A tap on any image toggles the bar; isShowBar tracks the state.
                if (isShowBar) {
                    hideBar();
                } else {
                    showBar();
                }
            }
        });
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page indexes are 0-based, so the shown number adds 1; page 2 of 5 reads "3/5".
                String total = "" + (i + 1) + "/" + mImages.size();
                tvIndicator.setText(total);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setStatusBarColor() {
        if (VersionUtils.isAndroidL()) {
            Window window = this.getWindow();

            // Let the window draw the system bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // 设置状态栏颜色
            window.setStatusBarColor(Color.parseColor("#373c3d"));
        }
    }

    /**
     * Get height of status bar
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int result = 0;
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, and the height then stays 0.
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void setStatusBarVisible(boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Hiding adds FULLSCREEN but keeps LAYOUT_FULLSCREEN, so the content does not shift
            // when the status bar comes and goes.
            int Visible = show ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(Visible);
        }
    }

    private void showBar() {
        isShowBar = true;
        setStatusBarVisible(true);
        // The slide-in starts 100 ms after the status bar is restored. It animates from the
        // current translation to 0, so a bar that is partly hidden returns smoothly.
        rlTopBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlTopBar != null) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlTopBar, "translationY", rlTopBar.getTranslationY(), 0)
                            .setDuration(300);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            if (rlTopBar != null) {
                                // hideBar leaves the bar GONE, so it must be made visible before
                                // it slides in.
                                rlTopBar.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    objectAnimator.start();
                }
            }
        }, 100);


    }

    private void hideBar() {
        isShowBar = false;
        // Slides the bar up by its own height, measured when the hide begins.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rlTopBar, "translationY", 0, -rlTopBar.getHeight())
                .setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (rlTopBar != null) {
                    // The bar is removed from layout only after it has slid out, and the status
                    // bar is hidden 5 ms after that.
                    rlTopBar.setVisibility(View.GONE);
                    rlTopBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setStatusBarVisible(false);
                        }
                    }, 5);

                }
            }
        });
        objectAnimator.start();
    }


    /**
     * 销毁前返回选择的结果
     */
    @Override
    public void finish() {
        // Every exit, including the back button and the missing-list case in onCreate, returns
        // this Intent with result code 18 rather than RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("is_confirm", isConfirm);
        setResult(18, intent);
        super.finish();
    }
}

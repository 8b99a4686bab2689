/*
 * Shows or hides a view by animating its layout height (toggle) or width (expand) with a
 * ValueAnimator, and can also rotate an indicator view between 0 and 90 degrees. The factory used
 * picks the mode: height plus indicator, or width only. The other size stays 0, so calling the
 * other mode's method animates toward 0. Each call builds new animators and cancels none, so a
 * close still running will set the view GONE when it ends.
 */
package com.belsaren.bang.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class HiddenAnimUtils {

   /* 1. 使用 RotatAnimation 实现向下翻转动画*/
    private RotateAnimation animation;

    /**
     * The view whose height or width is animated; it is hidden with GONE once a close ends.
     */
    private View hideView;
    /**
     * Indicator rotated on each call; null in width mode, which skips rotation.
     */
    private View down;

    /**
     * Open height in pixels, set only by the height constructor.
     */
    private int mHeight;

    /**
     * Open width in pixels, set only by the width constructor.
     */
    private int mWidth;

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param hideView 需要隐藏的View
     * @param down     切换时旋转的View
     * @param height   View展开后的高度（dp）
     */
    public static HiddenAnimUtils newInstance(Context context, View hideView, View down, int height) {
        HiddenAnimUtils hiddenAnimUtils = new HiddenAnimUtils(context, hideView, down, height);
        return hiddenAnimUtils;
    }
    /**
     * Width mode has no indicator view.
     */
    public static HiddenAnimUtils newInstance(Context context, View hideView, int width) {
        HiddenAnimUtils hiddenAnimUtils = new HiddenAnimUtils(context, hideView, width);
        return hiddenAnimUtils;
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param hideView 需要隐藏的View
     * @param down     切换时旋转的View
     * @param height   View展开后的高度（dp）
     */
    private HiddenAnimUtils(Context context, View hideView, View down, int height) {
        this.hideView = hideView;
        this.down = down;
        // Converts dp to pixels and rounds to the nearest pixel: 45 dp at density 1.5 gives 67.5 +
        // 0.5 = 68.
        mHeight = (int) ((height * context.getResources().getDisplayMetrics().density) + 0.5);
    }
    private HiddenAnimUtils(Context context, View hideView, int width) {
        this.hideView = hideView;
        // Same dp-to-pixel rounding as the height constructor.
        mWidth = (int) ((width * context.getResources().getDisplayMetrics().density) + 0.5);
    }

    /**
     * 纵向展开或收起
     *
     * @param show true 展开，false 关闭
     */
    public void toggle(boolean show) {
        // The rotation runs first because startAnimation reads hideView's visibility before
        // openAnim or closeAnimate changes it.
        if (down != null) {
            startAnimation();
        }

        if (!show) {
            closeAnimate(hideView);
        } else {
            openAnim(hideView);
        }


    }
    /**
     * Horizontal version of toggle; it uses mWidth and the width animator.
     */
    public void expand(boolean show) {
        if (down != null) {
            startAnimation();
        }

        if (!show) {
            collepaseAnimate(hideView);
        } else {
            expandAnim(hideView);
        }


    }

    /**
     * 根据隐藏View是否可见决定旋转方向
     */
    private void startAnimation() {
        // A visible view is about to close, so the indicator turns from 90 back to 0; a hidden one
        // turns from 0 to 90. setFillAfter keeps the final angle after the 100 ms.
        if (hideView.getVisibility()==View.VISIBLE) {
            animation = new RotateAnimation(90, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
        } else {
            animation = new RotateAnimation(0, 90,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
        }
        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        down.startAnimation(animation);
    }

    private void openAnim(View hideView) {
        // Made visible before growing so frames are drawn; growth always starts at 0, whatever the
        // current height.
        hideView.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = createDropAnimator(hideView, 0, mHeight);
        valueAnimator.start();
    }

    private void closeAnimate(final View hideView) {

        // Starts from the current measured height, so a partly open view shrinks from where it is.
        // GONE is set only when the animation ends.
        int origHeight = hideView.getHeight();

        ValueAnimator valueAnimator = createDropAnimator(hideView, origHeight, 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();
    }

    /**
     * For 500 ms, each frame writes the value into the view's LayoutParams.height, which triggers
     * a new layout. The view needs LayoutParams, so it must already be in a layout.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(500);//设置动画播放时间
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int value = (int) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }


    private void expandAnim(View hideView) {
        hideView.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = createExpandAnimator(hideView, 0, mWidth);
        valueAnimator.start();
    }

    private void collepaseAnimate(final View hideView) {
        // Starts from the current width, even though the variable is named origHeight.
        int origHeight = hideView.getWidth();
        ValueAnimator valueAnimator = createExpandAnimator(hideView, origHeight, 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();
    }

    /**
     * Same as createDropAnimator, but for LayoutParams.width over 600 ms.
     */
    private ValueAnimator createExpandAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(600);//设置动画播放时间
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int value = (int) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.width = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

}

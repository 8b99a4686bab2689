/*
 * Animates a view's height from zero up to a target, or from a starting height down to zero, over
 * ANIMATION_TIME milliseconds. Each method builds an anonymous Animation whose applyTransformation
 * writes layoutParams.height on every frame and requests a layout, so the surrounding layout
 * reflows as the view changes size. The overloads with a height argument use it directly, and the
 * others measure the view first. Expanding makes the view visible before starting, and collapsing
 * hides it with GONE on the final frame.
 */
package com.belsaren.bang.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

public class AnimUtil {
    public static final int ANIMATION_TIME = 500;

    public static void expand(final View view, final int viewHeight) {
        // Height goes to 0 before the view is made visible, so it does not appear at full size
        // before the first animation frame.
        view.getLayoutParams().height = 0;
        view.requestLayout();
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            // 所有动画效果都是在该方法中执行
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                if (interpolatedTime == 1) {
                    // 计算出最终的高度，精确到像素点
                    view.getLayoutParams().height = viewHeight;
                } else {
                    // Intermediate frames truncate toward zero: viewHeight 300 at interpolatedTime
                    // 0.5 gives 150.
                    view.getLayoutParams().height = (int) (viewHeight * interpolatedTime);
                }
                view.requestLayout();
            }
        };
        animation.setDuration(ANIMATION_TIME);
        animation.setInterpolator(new FastOutLinearInInterpolator());
        view.startAnimation(animation);
    }

    public static void expand(final View view) {
        // The target height comes from this measurement rather than from the caller, so it
        // reflects the view's content at the moment expand is called.
        view.measure(-1, -2);
        final int viewHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                if (interpolatedTime == 1) {
                    // The last frame sets -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT, so
                    // after the animation the view follows its content instead of staying at the
                    // measured pixel height.
                    view.getLayoutParams().height = -2;
                } else {
                    view.getLayoutParams().height = (int) (viewHeight * interpolatedTime);
                }
                view.requestLayout();
            }
        };
        animation.setDuration(ANIMATION_TIME);
        animation.setInterpolator(new FastOutLinearInInterpolator());
        view.startAnimation(animation);
    }

    public static void collapse(final View view, final int viewHeight) {
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                // The final frame hides the view instead of setting height 0, so its height keeps
                // the last intermediate value. Both expand overloads overwrite that with 0 before
                // showing the view again.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Remaining height is the start minus the shrunk part: viewHeight 300 at
                    // interpolatedTime 0.25 gives 300 - 75 = 225.
                    view.getLayoutParams().height = viewHeight - (int) (viewHeight * interpolatedTime);
                    view.requestLayout();
                }
            }
        };
        animation.setDuration(ANIMATION_TIME);
        animation.setInterpolator(new FastOutLinearInInterpolator());
        view.startAnimation(animation);
    }

    public static void collapse(final View view) {
        view.measure(-1, -2);
        final int viewHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = viewHeight - (int) (viewHeight * interpolatedTime);
                    view.requestLayout();
                }
            }
        };
        animation.setDuration(ANIMATION_TIME);
        animation.setInterpolator(new FastOutLinearInInterpolator());
        view.startAnimation(animation);
    }
}

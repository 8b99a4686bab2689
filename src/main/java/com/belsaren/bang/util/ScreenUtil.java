/*
 * Holds the screen size and density in static fields shared by every caller. instance fills them
 * once, and dip2px and the size getters read them.
 */
package com.belsaren.bang.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

/**
 * Screen size and dp conversion, measured from the display metrics at start.
 */
public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    /**
     * Starts at 1, so dip2px before any measurement returns the dp value unchanged as pixels.
     */
    public static float density = 1f;

    /**
     * Always overwrites all three fields, unlike instance.
     */
    public static void reCalculateScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    /**
     * Measures the screen only if that has not happened yet.
     */
    public static void instance(Context context) {
        // A width of 0 marks the fields as not yet measured.
        if (screenWidth == 0) {
            reCalculateScreenSize(context);
        }
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5 +
        // 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * The height the view wants when nothing limits it.
     */
    public static int getViewHeight(View view) {
        // The spec is UNSPECIFIED on both axes, so neither width nor height is limited. measure
        // also stores the result on the view.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    public static void setUnderLine(TextView textView) {
        // OR-ing with the current flags keeps the other paint flags. Anti-aliasing smooths the
        // drawn underline.
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }
}

/*
 * A GridView that asks to be as tall as all of its rows by replacing the height spec in onMeasure;
 * width measuring is left unchanged.
 */
package com.belsaren.bang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class WrapHeightGridView extends GridView {
    public WrapHeightGridView(Context context) {
        this(context, null);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent's height limit is discarded. The shift keeps the size within the 30 bits a
     * MeasureSpec reserves for size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**  Integer.MAX_VALUE >> 2 = 0x1fffffff = 536870911
         * 高度按 AT_MOST 取极大值测量，使 GridView 展开显示全部内容
         */
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}

/*
 * A RecyclerView subclass that adds nothing. Both constructors pass straight to RecyclerView, and
 * the (context, attrs) one lets it be inflated from XML.
 */
package com.belsaren.bang.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the team requests awaiting verification. Its callers use it as a RecyclerView only
 * (adapter, visibility, computeScroll); a row's reject/agree menu is shown in the row itself.
 */
public class SlideRecyclerView extends RecyclerView {

    public SlideRecyclerView(Context context) {
        super(context);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

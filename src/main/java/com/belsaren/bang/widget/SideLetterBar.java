/*
 * Extends SideSingleLetterBar to show and hide an overlay TextView.
 */
package com.belsaren.bang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z bar of the city picker: a SideSingleLetterBar that also shows the touched letter in an
 * overlay text view while the finger is down.
 */
public class SideLetterBar extends SideSingleLetterBar {

    /**
     * May be set before or after the listener, because it is read when each event happens.
     */
    private TextView mOverlay;

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlay(TextView overlay) {
        mOverlay = overlay;
    }

    @Override
    public void setOnLetterChangedListener(final OnLetterChangedListener listener) {
        // Wraps the caller's listener so the overlay is updated first; the listener passed in must
        // be non-null.
        super.setOnLetterChangedListener(new OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                if (mOverlay != null) {
                    mOverlay.setText(letter);
                    mOverlay.setVisibility(View.VISIBLE);
                }
                listener.onLetterChanged(letter);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Lifting or cancelling the touch hides the overlay before the parent class handles the
        // event.
        if (mOverlay != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mOverlay.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Draws one entry of LETTERS per equal band of the view's height and maps a touch's y position to
 * the band under it. A press or slide reports each newly entered letter once. Lifting or
 * cancelling resets the remembered index, so the next press reports again.
 */
package com.belsaren.bang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of the letters A-Z beside a list; touching or sliding over it reports the letter under
 * the finger.
 */
public class SideSingleLetterBar extends View {

    private static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener mListener;
    private int mChoose = -1;

    public SideSingleLetterBar(Context context) {
        this(context, null);
    }

    public SideSingleLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at each band's bottom minus the descent, which keeps descenders
            // inside the band.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - mPaint.descent(), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For a 520-pixel bar with 26 entries, y = 45 gives (int) 2.25 = 2, the third letter; the
        // clamp below keeps slides past either end on the first or last letter.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
        } else if (index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onLetterChanged(LETTERS[index]);
            }
        }
        // Consuming every event keeps the rest of the gesture's move events coming to this view.
        return true;
    }
}

/*
 * Adds nothing to AppCompatEditText beyond its two constructors, so it behaves exactly like a
 * plain EditText.
 */
package com.belsaren.bang.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search field of the pick screens; callers use it as a plain EditText.
 */
public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Regroups the digits into fours after every edit.
 */
package com.belsaren.bang.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A bank card number field that shows the digits in groups of four ("6222 0202 0011").
 */
public class RongDivisionEditText extends AppCompatEditText {

    public RongDivisionEditText(Context context) {
        this(context, null);
    }

    public RongDivisionEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the default EditText look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RongDivisionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed first, so regrouping always starts from the bare digits.
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before every digit whose index is a multiple of 4, except the
                    // first: "622202020011" becomes "6222 0202 0011".
                    if (i > 0 && i % 4 == 0) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                // Only a changed text is written back, so the afterTextChanged call that the
                // replace triggers does nothing and the loop ends.
                if (!sb.toString().equals(s.toString())) {
                    s.replace(0, s.length(), sb);
                }
            }
        });
    }
}

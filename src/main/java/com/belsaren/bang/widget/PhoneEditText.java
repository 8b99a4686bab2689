/*
 * Regroups the digits after every edit, and getPhoneText returns them without the spaces.
 */
package com.belsaren.bang.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A phone number field that shows the digits grouped 3-4-4 ("138 1234 5678").
 */
public class PhoneEditText extends AppCompatEditText {

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the default EditText look when the view is built from code
        // or XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
                // Spaces are stripped first, so regrouping starts from the bare digits whatever
                // the user changed.
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before the 4th and the 8th digit: "13812345678" becomes "138
                    // 1234 5678". Digits past the 11th get no more spaces.
                    if (i == 3 || i == 7) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                // The replace fires afterTextChanged again. The second pass finds the text already
                // grouped and stops, which prevents endless recursion.
                if (!sb.toString().equals(s.toString())) {
                    s.replace(0, s.length(), sb);
                }
            }
        });
    }

    /**
     * The number without the group spaces.
     */
    public String getPhoneText() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}

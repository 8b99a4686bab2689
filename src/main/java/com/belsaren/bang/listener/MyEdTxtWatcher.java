/*
 * Holds two separate helpers for EditText input: a TextWatcher that passes the whole text to a
 * MyOnClickListener after each edit, and a static money formatter. If formateMoney is called from
 * that listener, its setText fires afterTextChanged again. The second pass finds the text already
 * well formed and leaves it alone, so the loop ends.
 */
package com.belsaren.bang.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Hands the text to the listener after each change (id 0, the text as a String).
 */
public class MyEdTxtWatcher implements TextWatcher {

    private final MyOnClickListener mListener;

    public MyEdTxtWatcher(MyOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mListener != null) {
            mListener.onClick(0, s.toString());
        }
    }

    /**
     * Keeps a money amount well formed: at most two decimals, "0." before a leading point, no
     * leading zeros. The field is rewritten only when the text changes.
     */
    public static void formateMoney(String text, EditText editText) {
        String money = text;
        if (money.startsWith(".")) {
            money = "0" + money;
        }
        // "007.5" loses its zeros and becomes "7.5". "0.5" stays because the zero is followed by a
        // point. "0" alone stays because its length of 1 stops the loop.
        while (money.length() > 1 && money.startsWith("0") && money.charAt(1) != '.') {
            money = money.substring(1);
        }
        int point = money.indexOf('.');
        // For "3.456" the point is at 1, so 5-1-1 = 3 decimals, which is more than 2. The text is
        // cut at index 4 to "3.45"; digits are cut, not rounded.
        if (point >= 0 && money.length() - point - 1 > 2) {
            money = money.substring(0, point + 3);
        }
        if (!money.equals(text)) {
            editText.setText(money);
            // setText moves the cursor, so it is put back at the end.
            editText.setSelection(money.length());
        }
    }
}

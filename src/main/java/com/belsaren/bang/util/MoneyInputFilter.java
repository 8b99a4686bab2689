/*
 * Validates each edit against the text it would produce and either accepts it or drops it.
 */
package com.belsaren.bang.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount field a money value: digits with at most one point, at most the set number of
 * decimals and no more than the set maximum.
 */
public class MoneyInputFilter implements InputFilter {

    /**
     * Both limits are read on every filter call, so a change applies to the next keystroke.
     */
    private int mDecimalLength = 2;
    private int mMaxValue = Integer.MAX_VALUE;

    public void setDecimalLength(int decimalLength) {
        mDecimalLength = decimalLength;
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would look after the edit, from what lies before dstart, the new
        // input and what lies after dend.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            // Null tells the framework to keep the edit as typed. An empty result, such as
            // deleting everything, is always allowed.
            return null;
        }
        if (!result.matches("\\d*(\\.\\d{0," + mDecimalLength + "})?")) {
            // Returning "" discards the edit. With 2 decimals, "12." and "." pass, but "12.345"
            // and "1.2.3" are rejected.
            return "";
        }
        // A leading point is parsed with a 0 in front, so ".5" is compared as 0.5. With a maximum
        // of 100, typing "1001" is rejected at its last digit.
        if (!result.equals(".") && Double.parseDouble(result.startsWith(".") ? "0" + result : result) > mMaxValue) {
            return "";
        }
        return null;
    }
}

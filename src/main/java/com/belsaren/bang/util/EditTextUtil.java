/*
 * Static helpers for EditText: masking or unmasking a password, reading text, turning text input
 * on or off, and installing filters for length and emoji-range characters. setMaxLengthByFilter
 * and setFilter both call setFilters, which replaces the whole filter array, so whichever runs
 * last wins.
 */
package com.belsaren.bang.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtil {

    /**
     * isHide false shows plain text and true masks it; in both branches the cursor goes back to
     * the end of the text after the transformation is swapped.
     */
    public static void setCheckBoxForPwdVisibility(final EditText editText, final boolean isHide) {
        if (!isHide) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editText.setSelection(editText.getText().length());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * A checked box shows plain text. The field's current state is not synced here; it changes
     * only on the first check change.
     */
    public static void setCheckBoxForPwdVisibility(final EditText editText, final CheckBox checkBox) {

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkBox.isChecked()) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editText.setSelection(editText.getText().length());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editText.setSelection(editText.getText().length());
                }
            }
        });
    }

    /**
     * True for a zero-length string; the text is read through getText below.
     */
    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(getText(editText));
    }

    public static String getText(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * TYPE_NULL turns off text input; allowing sets plain TYPE_CLASS_TEXT, which drops any earlier
     * type flags such as password or number.
     */
    public static void setInputAllow(EditText editText, boolean isAllow) {
        if (isAllow) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * The anonymous subclass only delegates to LengthFilter, so it behaves like a plain
     * LengthFilter(max).
     */
    public static void setMaxLengthByFilter(EditText editText, int max) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});
    }

    /**
     * Installs two filters that run in order: the emoji check on inserted text, then a cap of max
     * characters.
     */
    public static void setFilter(EditText editText, int max) {

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The pattern is compiled again on every filter call; it covers two surrogate-pair
                // ranges and one single-character range.
                Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                Matcher emojiMatcher = emoji.matcher(source);
                // One match rejects the whole inserted chunk, so pasting text that mixes letters
                // with one matching character inserts nothing. Returning null keeps the input as
                // typed.
                if (emojiMatcher.find()) {
                    ToastUtil.showToastCenter("不支持输入表情");
                    return "";
                }
                return null;
            }
        };

        // LengthFilter counts chars, so a surrogate pair that passes the first filter uses two of
        // max.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(max)});

    }

    //检查是否含有emoji表情
    public static boolean isEmojiCharacter(char codePoint) {
        // Because && binds tighter than ||, this is true for control chars below 0x20 other than
        // tab, LF and CR, for surrogate units 0xD800–0xDFFF, and for 0xFFFE and 0xFFFF; 'a' (0x61)
        // gives false.
        return (codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA) &&
                (codePoint != 0xD) && ((codePoint < 0x20) || (codePoint > 0xD7FF)) &&
                ((codePoint < 0xE000) || (codePoint > 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

}

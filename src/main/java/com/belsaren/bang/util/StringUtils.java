/*
 * Static string helpers: substring extraction around a separator, regex checks for digits,
 * letters, Chinese characters and phone numbers, random alphanumeric generation and phone masking.
 * Each regex check compiles its pattern on every call and uses matches(), so the whole string must
 * fit the pattern. getFormatePhoneNum relies on isMobileNumberValid to guarantee an 11-character
 * input before it slices.
 */
package com.belsaren.bang.util;

import android.text.TextUtils;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

    public StringUtils() {

    }

    /**
     * Returns the text before the first separator. A null or empty str comes back unchanged, a
     * null separator returns str, an empty separator returns "", and a separator that is not found
     * returns the whole str. For example, ("a.b.c", ".") gives "a".
     */
    public static String substringBefore(String str, String separator) {
        if (!TextUtils.isEmpty(str) && separator != null) {
            if (separator.isEmpty()) {
                return "";
            } else {
                int pos = str.indexOf(separator);
                return pos < 0 ? str : str.substring(0, pos);
            }
        } else {
            return str;
        }
    }

    /**
     * Returns the text after the first separator. An empty str comes back unchanged, and a null
     * separator or no match gives "". For example, ("a.b.c", ".") gives "b.c"; an empty separator
     * is found at 0, so str is returned whole.
     */
    public static String substringAfter(String str, String separator) {
        if (TextUtils.isEmpty(str)) {
            return str;
        } else if (separator == null) {
            return "";
        } else {
            int pos = str.indexOf(separator);
            return pos == -1 ? "" : str.substring(pos + separator.length());
        }
    }

    public static boolean hasDigit(String content) {
        boolean flag = false;
        // With matches(), the surrounding .* must cover the whole input, and . excludes line
        // terminators by default, so text containing a line break does not match.
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches()) {
            flag = true;
        }
        return flag;
    }

    public static boolean isAllDigit(String content) {
        boolean flag = false;
        // The * quantifier accepts the empty string, so "" counts as all digits; isAllLetter and
        // isAllChnCharacter use + and reject it.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(content);
        if (m.matches()) {
            flag = true;
        }
        return flag;
    }

    public static boolean hasLetter(String content) {
        boolean flag = false;
        Pattern p = Pattern.compile(".*[a-zA-Z]+.*");
        Matcher m = p.matcher(content);
        if (m.matches()) {
            flag = true;
        }
        return flag;
    }

    public static boolean isAllLetter(String content) {
        boolean flag = false;
        Pattern p = Pattern.compile("[a-zA-Z]+");
        Matcher m = p.matcher(content);
        if (m.matches()) {
            flag = true;
        }
        return flag;
    }

    public static boolean isAllChnCharacter(String content) {
        boolean flag = false;
        // The range runs from U+4E00 to U+9FA5, inside the CJK Unified Ideographs block.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher m = p.matcher(content);
        if (m.matches()) {
            flag = true;
        }
        return flag;
    }

    /**
     * Takes a single UTF-16 char and is true when its Unicode block is one of the listed CJK
     * blocks or when Character.isLetter reports a letter.
     */
    public static boolean isChnCharacterOrLetter(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT ||
                Character.isLetter(c);
    }

    /**
     * Any 11-digit string that starts with 1, e.g. "13812345678".
     */
    public static final String REGEX_PHONE_NO = "^1([0-9]{10})$";

    public static boolean isMobileNumberValid(String phone) {
        Pattern p = Pattern.compile(REGEX_PHONE_NO);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static boolean isPhoneLegal(String str) {
        try {
            // An exception from either check is printed and reported as false instead of being
            // thrown.
            return isChinaPhoneLegal(str) || isHKPhoneLegal(str);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // A three-digit prefix from the listed groups followed by exactly 8 digits, 11 in all;
        // "13812345678" passes through 13[0-9].
        String regExp = "^((13[0-9])|(14[5,7,9])|(15[0-3,5-9])|(166)|(17[3,5,6,7,8])|(18[0-9])|(19[8,9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isHKPhoneLegal(String str) throws PatternSyntaxException {
        // Eight digits starting with 5, 6, 8 or 9, e.g. "51234567".
        String regExp = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // 62 is the alphabet's length, so every index from 0 to 61 picks a character; a length
            // of zero or less yields "".
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    // Masks the middle four digits, e.g. "138 **** 5678"
    public static String getFormatePhoneNum(String phone) {
        if (!isMobileNumberValid(phone)) {
            return "";
        }
        String num = "";
        num += phone.substring(0, 3);
        num += " **** ";
        // The validity check guarantees 11 characters, so substring(7) keeps exactly the last
        // four, and positions 3 to 6 are replaced by the mask.
        num += phone.substring(7);
        return num;
    }
}

/*
 * Picks an index heading from a string's first character: an ASCII letter comes back uppercased,
 * "1" gives 热门, and "0", empty input or anything else gives 定位.
 */
package com.belsaren.bang.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    public static String getFirstLetter(String str) {

        if (TextUtils.isEmpty(str)){
            return "定位";
        }

        String firstChar = str.substring(0, 1);

        Pattern p = Pattern.compile("^[A-Za-z]+$");

        if (p.matcher(firstChar).matches()){
            return firstChar.toUpperCase();
        }else if("0".equals(firstChar)){
            return "定位";
        }else if("1".equals(firstChar)){
            return "热门";
        }

        return "定位";
    }
}

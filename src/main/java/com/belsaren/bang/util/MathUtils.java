/*
 * Formats distances, percentages and a boot clock reading for display, using DecimalFormat and
 * NumberFormat.
 */
package com.belsaren.bang.util;

import android.os.SystemClock;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 距离、百分数格式化
 */
public class MathUtils {

    /**
     * 距离格式化
     *
     * @param sourceDistance
     * @return
     */
    public static String subDecimals(Double sourceDistance) {
        DecimalFormat myformat = new DecimalFormat("######0.00");
        // A null argument throws on unboxing; NaN fails both tests and is the only value that
        // reaches the empty-string branch. Examples: 12.3 gives "12.30m", 1500 gives "1.50km".
        if (sourceDistance < 1000) {
            return myformat.format(sourceDistance) + "m";
        } else if (sourceDistance >= 1000) {
            return myformat.format(sourceDistance / 1000) + "km";
        } else {
            return "";
        }

    }

    public static String distanceDecimals(Double sourceDistance) {
        if (sourceDistance < 1000) {
            // No fraction digits below 1000, so 523.7 gives "524m"; from 1000 up it switches to
            // kilometres with two decimals.
            DecimalFormat myformat = new DecimalFormat("######");
            return myformat.format(sourceDistance) + "m";
        } else if (sourceDistance >= 1000) {
            DecimalFormat myformat = new DecimalFormat("######0.00");
            return myformat.format(sourceDistance / 1000) + "km";
        } else {
            return "";
        }

    }

    public static String subDecimalsSize(Double sourceDistance) {
        DecimalFormat myformat = new DecimalFormat("######0.000000");
        if (sourceDistance < 1000) {
            return "" + myformat.format(sourceDistance);
        } else if (sourceDistance >= 1000) {
            // Values of 1000 or more are divided by 1000 but no unit is added, so 2500 and 2.5
            // both give "2.500000".
            return "" + myformat.format(sourceDistance / 1000);
        } else {
            return "";
        }

    }

    /**
     * 将float类型的分子分母转换为百分数
     *
     * @param numerator   分子
     * @param denominator 分母
     * @return
     */
    public static String convertScale(float numerator, float denominator) {
        // The ratio is multiplied by 100 here before the overload below formats it, so 1 over 3
        // becomes 33.333… and then "33.33%".
        return convertScale(numerator / denominator * 100, 2);
    }

    /**
     * 将float类型转换为百分数
     *
     * @param num    原始数字
     * @param effect 有效小数位数
     * @return
     */
    public static String convertScale(float num, int effect) {
        NumberFormat nFormat = NumberFormat.getInstance();
        // Uses the default locale, so grouping and decimal separators follow it, and extra digits
        // are dropped rather than padded: 50 gives "50%".
        nFormat.setMaximumFractionDigits(effect);
        return nFormat.format(num) + "%";
    }

    /**
     * 将double类型转换为百分数
     *
     * @param num    原始数字
     * @param effect 有效小数位数
     * @return
     */
    public static String convertScale(double num, int effect) {
        NumberFormat nFormat = NumberFormat.getInstance();
        nFormat.setMaximumFractionDigits(effect);
        return nFormat.format(num) + "%";
    }


    /***
     * 获取开机时间，纳秒级返回结果
     *
     * @return
     */
    public static long bootTime() {
        // Nanoseconds since boot, including time spent in deep sleep, from a clock that does not
        // jump when the wall time changes.
        return SystemClock.elapsedRealtimeNanos();
    }
}

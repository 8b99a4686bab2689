/*
 * Groups static helpers. The package lookups return fallbacks on failure, and the keyboard helpers
 * hide the system keyboard and toggle a custom keypad layout.
 */
package com.belsaren.bang.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

/**
 * App, device and keyboard helpers.
 */
public class SystemUtil {

    private static PackageInfo getPackageInfo() {
        Context context = ResUtil.getContext();
        try {
            // Flags 0 asks for the basic package info only. A missing package logs the error and
            // returns null, which the version getters turn into a fallback.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        // "" when the package info could not be read.
        return info == null ? "" : info.versionName;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOSModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getCurrentProcessName() {
        // Finds the name by matching this process's pid among the running app processes. It
        // returns null when the list is null or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) ResUtil.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static int apiLevelOfCurrentDeviceOS() {
        return Build.VERSION.SDK_INT;
    }

    public static int apiLevelOf_6_OS() {
        // The Android 6 level constant, 23, for comparison with apiLevelOfCurrentDeviceOS.
        return Build.VERSION_CODES.M;
    }

    /**
     * Shows the hint in its own text size, so typed text keeps the field's size.
     */
    public static void setEditTextHintWithSize(EditText editText, String hint, int sizeSp) {
        SpannableString span = new SpannableString(hint);
        // With the second argument true, the span takes its size in dp. The span covers the whole
        // hint text and applies only to the hint, not to typed text.
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(span);
    }

    public static void closeKeybord(Activity activity) {
        // Does nothing when no view has focus, because the keyboard is hidden through the focused
        // view's window token.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(focus);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the screen's own number keypad in place of the system keyboard.
     */
    public static void showMyKeyboard(Activity activity, LinearLayout keyboardLayout) {
        // The system keyboard is closed first so it and the keypad are not shown together.
        closeKeybord(activity);
        V.setVisible(keyboardLayout);
    }

    public static void hideMyKeyboard(Activity activity, LinearLayout keyboardLayout) {
        // Only hides the keypad layout; the system keyboard is left as it is.
        V.setGone(keyboardLayout);
    }

    public static boolean isLocServiceEnable() {
        LocationManager lm = (LocationManager) ResUtil.getContext().getSystemService(Context.LOCATION_SERVICE);
        // True if either the GPS or the network provider is on.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            // Finding the package info means that package is installed; the lookup throws
            // NameNotFoundException when it is not, which gives false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/*
 * Thin wrappers over android.util.Log that print only while sIsDebug is true, using either the
 * caller's tag or the fixed TAG.
 */
package com.belsaren.bang.util;

import android.util.Log;

public class LogUtil {
    // 调试开关
    public static boolean sIsDebug = false;
    // TAG
    private static String TAG = "新萝卜";

    public static void d(String tag, String msg) {
        if(sIsDebug){
            Log.d(tag, msg);
        }
    }

    /**
     * Unlike the other methods, this one logs regardless of sIsDebug.
     */
    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if(sIsDebug){
            Log.e(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if(sIsDebug){
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if(sIsDebug){
            Log.e(tag, msg);
        }
    }

}

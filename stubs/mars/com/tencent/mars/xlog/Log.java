/*
 * Stand-in for Tencent Mars xlog (com.tencent.mars.xlog): logs through the implementation the app
 * sets, or android.util.Log before that.
 */
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void logI(String tag, String msg);

        void logE(String tag, String msg);

        void appenderClose();
    }

    private static LogImp sLogImp;

    public static void setLogImp(LogImp imp) {
        sLogImp = imp;
    }

    public static void i(String tag, String msg) {
        if (sLogImp != null) {
            sLogImp.logI(tag, msg);
        } else {
            android.util.Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sLogImp != null) {
            sLogImp.logE(tag, msg);
        } else {
            android.util.Log.e(tag, msg);
        }
    }

    public static void appenderClose() {
        if (sLogImp != null) {
            sLogImp.appenderClose();
        }
    }
}

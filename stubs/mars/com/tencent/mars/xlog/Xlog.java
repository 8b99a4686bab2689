/*
 * Stand-in for Tencent Mars xlog (com.tencent.mars.xlog), whose native file appender no registry
 * serves: log lines go to android.util.Log while the appender is open and console output is on.
 */
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {

    private static boolean sConsoleOpen;
    private static boolean sAppenderOpen;

    public static void setConsoleLogOpen(boolean open) {
        sConsoleOpen = open;
    }

    /**
     * Every argument is ignored and no log file is written; the real appender writes logs under
     * logDir.
     */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                                    int cacheDays, String pubKey) {
        sAppenderOpen = true;
    }

    @Override
    public void logI(String tag, String msg) {
        if (sConsoleOpen && sAppenderOpen) {
            android.util.Log.i(tag, msg);
        }
    }

    @Override
    public void logE(String tag, String msg) {
        if (sConsoleOpen && sAppenderOpen) {
            android.util.Log.e(tag, msg);
        }
    }

    @Override
    public void appenderClose() {
        sAppenderOpen = false;
    }
}

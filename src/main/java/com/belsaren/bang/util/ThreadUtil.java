/*
 * Tells whether the current thread's Looper is the main Looper.
 */
package com.belsaren.bang.util;

import android.os.Looper;

public class ThreadUtil {

    public static boolean isCurrentThreadUIThread() {
        // A thread without a Looper gets null and so compares false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

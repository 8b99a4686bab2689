/*
 * Stand-in for Tencent Mars (com.tencent.mars): the app's foreground state, which the real engine
 * uses to tune its long link.
 */
package com.tencent.mars;

public class BaseEvent {

    static volatile boolean sForeground;

    public static void onForeground(boolean foreground) {
        sForeground = foreground;
    }
}

/*
 * Stand-in for Tencent Mars (com.tencent.mars), a native networking engine no registry serves.
 * There is no native library to load on this host.
 */
package com.tencent.mars;

public class Mars {

    public static void loadDefaultMarsLibrary() {
    }

    public static void onDestroy() {
    }
}

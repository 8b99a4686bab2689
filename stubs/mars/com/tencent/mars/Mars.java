/*
 * Stand-in for Tencent Mars (com.tencent.mars), a native networking engine no registry serves.
 * There is no native library to load on this host; destroying Mars closes its long link.
 */
package com.tencent.mars;

import com.tencent.mars.stn.StnLogic;

public class Mars {

    public static void loadDefaultMarsLibrary() {
    }

    public static void onDestroy() {
        StnLogic.reset();
    }
}

/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: keeps the
 * application context and the coordinate type the app sets; there is no native map engine.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    static Context sContext;
    static CoordType sCoordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setCoordType(CoordType coordType) {
        sCoordType = coordType;
    }
}

/*
 * Stand-in for iknow.android.utils (the video trimmer's helper library), which no registry
 * serves: keeps the context the app hands it.
 */
package iknow.android.utils;

import android.content.Context;

public class BaseUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}

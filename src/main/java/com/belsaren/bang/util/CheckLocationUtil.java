/*
 * Asks for coarse and fine location permissions together by handing both, with the caller's
 * activity and listener, to PermissionUtils.checkAndGetPermissionArray.
 */
package com.belsaren.bang.util;

import android.Manifest;
import android.app.Activity;

public class CheckLocationUtil {
    public static void checkBeforeLocation(Activity context, PermissionUtils.PermissionGettingListener listener) {
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        PermissionUtils.checkAndGetPermissionArray(permissions, context, listener);
    }
}

/*
 * Fetches version info with no parameters. The factory is obtained from MapSortUtil with a null
 * map, and the getVersionInfo call is subscribed with the listener.
 */
package com.belsaren.bang.okhttp.netsubscribe;

import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import com.belsaren.bang.util.mapsort.MapSortUtil;

public class VersionSubscribe {
    public static void getVersionInfo(OnSuccessAndFaultListener listener) {
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(null);
        retrofit.toSubscribe(retrofit.getHttpApi().getVersionInfo(), listener);
    }
}

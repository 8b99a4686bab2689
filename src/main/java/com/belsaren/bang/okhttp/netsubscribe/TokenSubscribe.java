/*
 * Requests a token refresh. The refresh token goes into a HashMap used to get a RetrofitFactory
 * from MapSortUtil and into a RefreshTokenRequestBean, and the refreshToken call is subscribed
 * with the listener.
 */
package com.belsaren.bang.okhttp.netsubscribe;

import com.belsaren.bang.okhttp.bean.request.RefreshTokenRequestBean;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import com.belsaren.bang.util.mapsort.MapSortUtil;

import java.util.HashMap;
import java.util.Map;

public class TokenSubscribe {
    /**
     * The token is passed unchanged, with no null or empty check.
     */
    public static void refreshToken(String refresh_token, OnSuccessAndFaultListener listener) {
        Map<String, Object> sortMap = new HashMap<>();
        sortMap.put("refresh_token", refresh_token);
        RefreshTokenRequestBean requestBean = new RefreshTokenRequestBean();
        requestBean.refresh_token = refresh_token;
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(sortMap);
        retrofit.toSubscribe(retrofit.getHttpApi().refreshToken(requestBean),listener);
    }
}

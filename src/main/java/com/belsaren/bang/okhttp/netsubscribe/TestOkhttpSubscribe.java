/*
 * Sends a single request carrying a mobile value. The value goes into a HashMap, used to get a
 * RetrofitFactory from MapSortUtil, and into a TestRequestBean, whose okhttpTest call is
 * subscribed with the caller's listener.
 */
package com.belsaren.bang.okhttp.netsubscribe;

import com.belsaren.bang.okhttp.bean.request.TestRequestBean;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import com.belsaren.bang.util.mapsort.MapSortUtil;

import java.util.HashMap;
import java.util.Map;

public class TestOkhttpSubscribe {

    public static void okhttpTest(String mobile, OnSuccessAndFaultListener listener) {
        Map<String, Object> sortMap = new HashMap<>();
        sortMap.put("mobile", mobile);
        TestRequestBean requestBean = new TestRequestBean();
        requestBean.mobile = mobile;
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(sortMap);
        retrofit.toSubscribe(retrofit.getHttpApi().okhttpTest(requestBean), listener);
    }
}

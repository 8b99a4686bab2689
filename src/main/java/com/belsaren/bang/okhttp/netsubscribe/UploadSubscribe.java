/*
 * Requests upload tokens, either one for a given category and suffix or several at once. Both
 * methods mirror their parameters into a HashMap for MapSortUtil.getRetrofitFactory and into a
 * request bean whose API call is subscribed with the listener.
 */
package com.belsaren.bang.okhttp.netsubscribe;

import android.text.TextUtils;

import com.belsaren.bang.okhttp.bean.request.GetMultiPicUploadTokenRequestBean;
import com.belsaren.bang.okhttp.bean.request.GetOneUploadTokenRequestBean;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import com.belsaren.bang.util.mapsort.MapSortUtil;

import java.util.HashMap;
import java.util.Map;

public class UploadSubscribe {
    public static void getOneUploadToken(int category, String suffix, OnSuccessAndFaultListener listener) {
        Map<String, Object> sortMap = new HashMap<>();
        sortMap.put("category", category);
        // suffix is optional and is left out of both the map and the bean when null or empty;
        // category is always included.
        if (!TextUtils.isEmpty(suffix)) {
            sortMap.put("suffix", suffix);
        }

        GetOneUploadTokenRequestBean requestBean = new GetOneUploadTokenRequestBean();
        requestBean.category = category;
        if (!TextUtils.isEmpty(suffix)) {
            requestBean.suffix = suffix;
        }
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(sortMap);
        retrofit.toSubscribe(retrofit.getHttpApi().getOneUploadToken(requestBean), listener);
    }

    /**
     * Builds total beans, each with category 2 and no suffix; for a total of 3 the array holds
     * three such beans. A total of 0 gives an empty array, and a negative total throws
     * NegativeArraySizeException.
     */
    public static void getMultiPicUploadToken(int total, OnSuccessAndFaultListener listener) {
        GetOneUploadTokenRequestBean[] requestBeans = new GetOneUploadTokenRequestBean[total];
        for (int i = 0; i < total; i++) {
            GetOneUploadTokenRequestBean requestBean = new GetOneUploadTokenRequestBean();
            requestBean.category = 2;
            requestBeans[i] = requestBean;
        }

        Map<String, Object> sortMap = new HashMap<>();
        // The map and the outer bean hold the same array object, so both carry identical entries.
        sortMap.put("data", requestBeans);

        GetMultiPicUploadTokenRequestBean requestBean = new GetMultiPicUploadTokenRequestBean();
        requestBean.data = requestBeans;
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(sortMap);
        retrofit.toSubscribe(retrofit.getHttpApi().getMultiPicUploadToken(requestBean), listener);
    }

}

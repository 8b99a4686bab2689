/*
 * Builds and sends task requests: square task and service lists, joining a task, recommended and
 * personal task lists, and a task existence check. Every method follows one pattern. It fills a
 * HashMap and a request bean with the same keys and values, hands the map to
 * MapSortUtil.getRetrofitFactory, and passes the bean's API call plus the caller's listener to
 * toSubscribe. The methods share no state, so they can be called in any order. Each returns void
 * and leaves the outcome to the listener given to toSubscribe.
 */
package com.belsaren.bang.okhttp.netsubscribe;

import android.text.TextUtils;

import com.belsaren.bang.okhttp.bean.request.ExistTaskRequestInfo;
import com.belsaren.bang.okhttp.bean.request.GetSquareTaskListRequestBean;
import com.belsaren.bang.okhttp.bean.request.JoinTaskRequestBean;
import com.belsaren.bang.okhttp.bean.request.MyTaskListRequestInfo;
import com.belsaren.bang.okhttp.bean.request.RecommendTaskListRequestInfo;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import com.belsaren.bang.util.mapsort.MapSortUtil;

import java.util.HashMap;
import java.util.Map;

public class TaskTabSubscribe {

    /**
     * The map and the bean must stay in step, key for key; a field added to one but not the other
     * would make the map the factory sees differ from the request body. Location values stay
     * strings and pass through unchanged, while limit is boxed to an Integer in the map.
     */
    public static void getSquareTaskList(String lat, String lng, int limit, String min_distance, OnSuccessAndFaultListener listener) {
        Map<String, Object> sortMap = new HashMap<>();
        sortMap.put("lng", lng);
        sortMap.put("lat", lat);
        sortMap.put("min_distance", min_distance);
        sortMap.put("limit", limit);
        GetSquareTaskListRequestBean requestBean = new GetSquareTaskListRequestBean();
        requestBean.lng = lng;
        requestBean.lat = lat;
        requestBean.min_distance = min_distance;
        requestBean.limit = limit;
        // The factory is obtained per request from this map, and that one instance supplies both
        // the API object and toSubscribe.
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(sortMap);
        retrofit.toSubscribe(retrofit.getHttpApi().getSquareTaskList(requestBean), listener);
    }

    /**
     * Builds the same map and the same bean type as getSquareTaskList; only the API endpoint
     * called differs.
     */
    public static void getSquareServiceList(String lat, String lng, int limit, String min_distance, OnSuccessAndFaultListener listener) {
        Map<String, Object> sortMap = new HashMap<>();
        sortMap.put("lng", lng);
        sortMap.put("lat", lat);
        sortMap.put("min_distance", min_distance);
        sortMap.put("limit", limit);
        GetSquareTaskListRequestBean requestBean = new GetSquareTaskListRequestBean();
        requestBean.lng = lng;
        requestBean.lat = lat;
        requestBean.min_distance = min_distance;
        requestBean.limit = limit;
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(sortMap);
        retrofit.toSubscribe(retrofit.getHttpApi().getSquareServiceList(requestBean), listener);
    }

    /**
     * Both ids are boxed to Long in the map and copied unchanged into the bean, with no check that
     * they are positive.
     */
    public static void joinTask(long task_id, long tag_id, OnSuccessAndFaultListener listener) {
        Map<String, Object> sortMap = new HashMap<>();
        sortMap.put("task_id", task_id);
        sortMap.put("tag_id", tag_id);
        JoinTaskRequestBean requestBean = new JoinTaskRequestBean();
        requestBean.task_id = task_id;
        requestBean.tag_id = tag_id;
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(sortMap);
        retrofit.toSubscribe(retrofit.getHttpApi().joinTask(requestBean), listener);
    }

    /**
     * An empty or null content is left out of both the map and the bean, so the two agree on
     * whether it is present.
     */
    public static void getRecommendTaskList(String content, long tag_id, long offset, OnSuccessAndFaultListener listener) {
        Map<String, Object> sortMap = new HashMap<>();
        if (!TextUtils.isEmpty(content)) {
            sortMap.put("content", content);
        }
        // tag_id and offset are always included, even when zero.
        sortMap.put("tag_id", tag_id);
        sortMap.put("offset", offset);
        RecommendTaskListRequestInfo requestBean = new RecommendTaskListRequestInfo();
        if (!TextUtils.isEmpty(content)) {
            requestBean.content = content;
        }
        requestBean.tag_id = tag_id;
        requestBean.offset = offset;
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(sortMap);
        retrofit.toSubscribe(retrofit.getHttpApi().getRecommendTaskList(requestBean), listener);
    }

    /**
     * cmd, sel and offset are always included, but content goes into the map and the bean only
     * when it is neither null nor empty. For example, a null content gives a three-key map and a
     * bean whose content field keeps its default.
     */
    public static void getTaskList(int cmd, int sel, String content, long offset,
                                   OnSuccessAndFaultListener listener) {
        Map<String, Object> sortMap = new HashMap<>();
        sortMap.put("cmd", cmd);
        sortMap.put("sel", sel);
        sortMap.put("offset", offset);
        if (!TextUtils.isEmpty(content)) {
            sortMap.put("content", content);
        }

        MyTaskListRequestInfo requestBean = new MyTaskListRequestInfo();
        requestBean.cmd = cmd;
        requestBean.sel = sel;
        requestBean.offset = offset;
        if (!TextUtils.isEmpty(content)) {
            requestBean.content = content;
        }
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(sortMap);
        retrofit.toSubscribe(retrofit.getHttpApi().getMyTaskList(requestBean), listener);
    }

    /**
     * Sends only the task id, so the map and the bean each hold a single value.
     */
    public static void existTask(long task_id, OnSuccessAndFaultListener listener) {
        Map<String, Object> sortMap = new HashMap<>();
        sortMap.put("task_id", task_id);
        ExistTaskRequestInfo requestBean = new ExistTaskRequestInfo();
        requestBean.task_id = task_id;
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(sortMap);
        retrofit.toSubscribe(retrofit.getHttpApi().existTask(requestBean), listener);
    }
}

/*
 * Builds and sends team requests: listing teams, checking an invite code, and joining a team. Each
 * method copies its arguments into a HashMap and a matching request bean. It then gets a
 * RetrofitFactory from MapSortUtil using the map and subscribes the listener to the API call built
 * from the bean.
 */
package com.belsaren.bang.okhttp.netsubscribe;

import android.text.TextUtils;

import com.belsaren.bang.okhttp.bean.request.GetTeamListRequestInfo;
import com.belsaren.bang.okhttp.bean.request.JoinTeamRequestInfo;
import com.belsaren.bang.okhttp.bean.request.VerifyInviteCodeRequestInfo;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import com.belsaren.bang.util.mapsort.MapSortUtil;

import java.util.HashMap;
import java.util.Map;

public class TeamSubscribe {
    /**
     * offset, limit and is_join are always included. is_join is boxed to a Boolean in the map, so
     * false is placed there as a value rather than omitted.
     */
    public static void getTeamList(long offset, int limit, boolean is_join, OnSuccessAndFaultListener listener) {
        Map<String, Object> sortMap = new HashMap<>();
        sortMap.put("offset", offset);
        sortMap.put("limit", limit);
        sortMap.put("is_join", is_join);

        GetTeamListRequestInfo requestBean = new GetTeamListRequestInfo();
        requestBean.offset = offset;
        requestBean.limit = limit;
        requestBean.is_join = is_join;
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(sortMap);
        retrofit.toSubscribe(retrofit.getHttpApi().getTeamList(requestBean), listener);
    }

    /**
     * The code is passed through unchanged with no null or empty check, unlike the optional
     * content in joinTeam.
     */
    public static void verifyInviteCode(String code, OnSuccessAndFaultListener listener) {
        Map<String, Object> sortMap = new HashMap<>();
        sortMap.put("code", code);
        VerifyInviteCodeRequestInfo requestBean = new VerifyInviteCodeRequestInfo();
        requestBean.code = code;
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(sortMap);
        retrofit.toSubscribe(retrofit.getHttpApi().verifyInviteCode(requestBean), listener);
    }

    /**
     * content is optional: when null or empty it is kept out of both the map and the bean, so only
     * id remains.
     */
    public static void joinTeam(long id, String content, OnSuccessAndFaultListener listener) {
        Map<String, Object> sortMap = new HashMap<>();
        sortMap.put("id", id);
        if (!TextUtils.isEmpty(content)) {
            sortMap.put("content", content);
        }

        JoinTeamRequestInfo requestBean = new JoinTeamRequestInfo();
        requestBean.id = id;
        if (!TextUtils.isEmpty(content)) {
            requestBean.content = content;
        }
        RetrofitFactory retrofit = MapSortUtil.getRetrofitFactory(sortMap);
        retrofit.toSubscribe(retrofit.getHttpApi().joinTeam(requestBean), listener);
    }
}

/*
 * Sends chat requests: posting a message, syncing messages after a known id, and reading group
 * conversation and peer details. Each method fills a request bean and a Map with the same keys,
 * gets a RetrofitFactory for that map from MapSortUtil, and subscribes the HttpApi Observable via
 * toSubscribe so results arrive at the listener. The sender id is read from AccountUtil.getUid,
 * not passed in.
 */
package com.belsaren.bang.okhttp.netsubscribe;

import android.text.TextUtils;

import com.belsaren.bang.okhttp.bean.request.GetPeerInfoRequestBean;
import com.belsaren.bang.okhttp.bean.request.PortraitQunliaoConversationRequestBean;
import com.belsaren.bang.okhttp.bean.request.SendMessageRequestInfo;
import com.belsaren.bang.okhttp.bean.request.SynchronizeMessageRequestInfo;
import com.belsaren.bang.okhttp.netapi.HttpApi;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.mapsort.MapSortUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class ChatSubscribe {
    /** 发送消息 */
    public static void sendMsg(int conv_type, int msg_type, String content, long to, long client_time, String extra, String[] at_user_list, boolean is_transparent, OnSuccessAndFaultListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("conv_type", conv_type);
        map.put("msg_type", msg_type);
        map.put("content", content);
        // getUid is called twice, once for the map and once for the bean, so both calls must yield
        // the same uid for the two to agree.
        map.put("from", AccountUtil.getUid());
        map.put("to", to);
        map.put("client_time", client_time);
        SendMessageRequestInfo requestInfo = new SendMessageRequestInfo();
        requestInfo.conv_type = conv_type;
        requestInfo.msg_type = msg_type;
        requestInfo.content = content;
        requestInfo.from = AccountUtil.getUid();
        requestInfo.to = to;
        requestInfo.client_time = client_time;
        // extra is included only when it is non-empty; otherwise its key and field are absent.
        if (!TextUtils.isEmpty(extra)) {
            map.put("extra", extra);
            requestInfo.extra = extra;
        }
        // at_user_list is added only when it is non-null and has at least one entry, so an empty
        // array is treated like null.
        if (at_user_list != null && at_user_list.length > 0) {
            map.put("at_user_list", at_user_list);
            requestInfo.at_user_list = at_user_list;
        }
        // is_transparent is always sent, false included.
        map.put("is_transparent", is_transparent);
        requestInfo.is_transparent = is_transparent;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.sendMessage(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 消息同步 */
    public static void synchronizeMsg(long last_msg_id, OnSuccessAndFaultListener listener) {
        Map<String, Object> map = new HashMap<>();
        // last_msg_id is sent as given, with no check on its range.
        map.put("last_msg_id", last_msg_id);
        SynchronizeMessageRequestInfo requestInfo = new SynchronizeMessageRequestInfo();
        requestInfo.last_msg_id = last_msg_id;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.synchronizeMsg(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 获取群聊会话信息 */
    public static void getGroupConverInfo(long group_id, OnSuccessAndFaultListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", group_id);
        PortraitQunliaoConversationRequestBean requestInfo = new PortraitQunliaoConversationRequestBean();
        requestInfo.group_id = group_id;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.getGroupConverInfo(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 获取对方的用户详细信息 */
    public static void getPeerInfo(long id, OnSuccessAndFaultListener listener) {
        // Wraps the single id in a one-element array. For example, id 42 becomes data [42], and
        // the map and bean share that same array.
        Long[] data = new Long[]{id};
        Map<String, Object> map = new HashMap<>();
        map.put("data", data);
        GetPeerInfoRequestBean requestInfo = new GetPeerInfoRequestBean();
        requestInfo.data = data;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.getPeerInfo(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

}

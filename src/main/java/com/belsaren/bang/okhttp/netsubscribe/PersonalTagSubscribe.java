/*
 * Sends the requests that create, open, rename, update and delete personal tags. Every method
 * follows one path: collect the fields into a HashMap, put the same values into a request bean,
 * and get a RetrofitFactory from MapSortUtil.getRetrofitFactory with that map. It then starts the
 * matching getHttpApi() call through toSubscribe with the caller's listener. Optional fields such
 * as images, tag text and times go into the map only when present, while the bean may still carry
 * them. updatePersonalTag differs from the rest by writing into the bean the caller passes in
 * instead of creating a new one.
 */
package com.belsaren.bang.okhttp.netsubscribe;

import android.text.TextUtils;

import com.belsaren.bang.model.EditableTagInfo;
import com.belsaren.bang.model.PersonalProTagInfo;
import com.belsaren.bang.okhttp.bean.request.AddOnePersonalProTagRequestBean;
import com.belsaren.bang.okhttp.bean.request.AddPersonalTagsRequestBean;
import com.belsaren.bang.okhttp.bean.request.DelProTagNameRequestBean;
import com.belsaren.bang.okhttp.bean.request.DelProTagRequestInfo;
import com.belsaren.bang.okhttp.bean.request.OpenProTagRequestBean;
import com.belsaren.bang.okhttp.bean.request.PersonalTagItemInfo;
import com.belsaren.bang.okhttp.bean.request.UpdateProTagRequestBean;
import com.belsaren.bang.okhttp.bean.request.UpdateProTagTitleRequestBean;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.mapsort.MapSortUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 个人身份接口请求类
 **/
public class PersonalTagSubscribe {
    /**
     * 新增多个个人身份
     */
    public static void addPersonalTags(LinkedList<EditableTagInfo> personalTags, OnSuccessAndFaultListener listener) {
        // Builds one entry per list element, in list order, copying only each element's title, so
        // other EditableTagInfo fields are not sent. An empty list gives a zero-length array.
        PersonalTagItemInfo[] data = new PersonalTagItemInfo[personalTags.size()];
        for (int i = 0; i < personalTags.size(); i++) {
            PersonalTagItemInfo itemInfo = new PersonalTagItemInfo();
            itemInfo.tag = personalTags.get(i).title;
            data[i] = itemInfo;
        }

        Map<String, Object> signMap = new HashMap<>();
        // The array itself is the map value, so the map and the bean share the same
        // PersonalTagItemInfo objects.
        signMap.put("data", data);
        AddPersonalTagsRequestBean requestBean = new AddPersonalTagsRequestBean();
        requestBean.data = data;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().addPersonalTags(requestBean), listener);
    }

    /**
     * 新增单个个人身份
     */
    public static void addOnePersonalProTag(String tag, String detail, String[] img_url_ary, OnSuccessAndFaultListener listener) {
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("tag", tag);
        signMap.put("detail", detail);

        // Images are sent only for a non-null, non-empty array; with null or length 0 neither the
        // map nor the bean gets show_img, and the bean's field keeps its default.
        if (img_url_ary != null && img_url_ary.length > 0) {
            signMap.put("show_img", img_url_ary);
        }

        AddOnePersonalProTagRequestBean requestBean = new AddOnePersonalProTagRequestBean();
        requestBean.tag = tag;
        requestBean.detail = detail;
        if (img_url_ary != null && img_url_ary.length > 0) {
            requestBean.show_img = img_url_ary;
        }
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().addOnePersonalProTag(requestBean), listener);
    }

    /**
     * 开通身份
     */
    public static void openPersonalTag(long id, boolean isOne, OnSuccessAndFaultListener listener) {
        // isOne true sends status 1 and false sends status 2; this method can produce no other
        // status value.
        int status = isOne ? 1 : 2;
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("id", id);
        signMap.put("status", status);

        OpenProTagRequestBean requestBean = new OpenProTagRequestBean();
        requestBean.id = id;
        requestBean.status = status;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().openPersonalTag(requestBean), listener);
    }

    /**
     * 跟新个人身份名称
     */
    public static void openPersonalTag(long id, String tag, String detail, OnSuccessAndFaultListener listener) {
        // This overload shares the name openPersonalTag but calls updatePersonalTagTitle with id,
        // tag and detail; the boolean versus String parameters decide which overload runs.
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("id", id);
        signMap.put("tag", tag);
        signMap.put("detail", detail);

        UpdateProTagTitleRequestBean requestBean = new UpdateProTagTitleRequestBean();
        requestBean.id = id;
        requestBean.tag = tag;
        requestBean.detail = detail;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().updatePersonalTagTitle(requestBean), listener);
    }

    /**
     * 更新个人身份
     */
    public static void updatePersonalTag(UpdateProTagRequestBean requestBean, String[] img_url_ary, OnSuccessAndFaultListener listener) {
        // The caller's bean is changed in place: show_img is overwritten with img_url_ary even
        // when that is null, and the location fields below may be reset, so the caller sees these
        // values after the call.
        requestBean.show_img = img_url_ary;

        // id, follow_gps and status always go into the map. tag, detail, the three recv_* time
        // fields and show_img go in only when non-empty, yet the bean keeps them even when empty.
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("id", requestBean.id);
        if (!TextUtils.isEmpty(requestBean.tag)) {
            signMap.put("tag", requestBean.tag);
        }
        if (!TextUtils.isEmpty(requestBean.detail)) {
            signMap.put("detail", requestBean.detail);
        }
        signMap.put("follow_gps", requestBean.follow_gps);

        // 是否跟随用户当前位置
        if (requestBean.follow_gps == 1) {
            // With follow_gps 1, the coordinates and address are replaced in both map and bean by
            // "0.0000000" and 0, discarding what the caller set. Any other follow_gps value sends
            // the bean's own recv_lng, recv_lat and address_id unchanged.
            signMap.put("recv_lng", "0.0000000");
            signMap.put("recv_lat", "0.0000000");
            signMap.put("address_id", 0L);
            requestBean.address_id = 0L;
            requestBean.recv_lat = "0.0000000";
            requestBean.recv_lng = "0.0000000";
        } else {
            // Values are copied from the bean as they are, so a field the caller never set goes
            // into the map as null.
            signMap.put("recv_lng", requestBean.recv_lng);
            signMap.put("recv_lat", requestBean.recv_lat);
            signMap.put("address_id", requestBean.address_id);
        }

        if (!TextUtils.isEmpty(requestBean.recv_begin_time)) {
            signMap.put("recv_begin_time", requestBean.recv_begin_time);
        }
        if (!TextUtils.isEmpty(requestBean.recv_end_time)) {
            signMap.put("recv_end_time", requestBean.recv_end_time);
        }
        if (!TextUtils.isEmpty(requestBean.recv_day)) {
            signMap.put("recv_day", requestBean.recv_day);
        }

        signMap.put("status", requestBean.status);

        if (requestBean.show_img != null && requestBean.show_img.length > 0) {
            signMap.put("show_img", requestBean.show_img);
        }

        // The map and the bean are both logged as JSON through LogUtil.d, after every change above
        // and before the request starts.
        LogUtil.d("map===>>" + JsonUtil.obj2Json(signMap));

        LogUtil.d("bean===>>" + JsonUtil.obj2Json(requestBean));

        // The request goes to updatePersonalTagName with the bean as changed above.
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().updatePersonalTagName(requestBean), listener);
    }

    /**
     * 删除个人身份
     */
    public static void delPersonalTag(Long[] data, OnSuccessAndFaultListener listener) {
        // The caller's Long array is used directly as both map value and bean field, with no copy
        // and no check for null or empty.
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("data", data);

        DelProTagNameRequestBean requestBean = new DelProTagNameRequestBean();
        requestBean.data = data;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().delPersonalTag(requestBean), listener);
    }

    /**
     * 删除身份列表
     */
    public static void delProTag(List<PersonalProTagInfo> tagList, OnSuccessAndFaultListener listener) {
        // Builds one id per PersonalProTagInfo, in list order. The array is sent to delProTag, a
        // different call from the delPersonalTag used above.
        Long[] data = new Long[tagList.size()];
        for (int i = 0; i < tagList.size(); i++) {
            data[i] = tagList.get(i).id;
        }

        Map<String, Object> signMap = new HashMap<>();
        signMap.put("data", data);

        DelProTagRequestInfo requestBean = new DelProTagRequestInfo();
        requestBean.data = data;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().delProTag(requestBean), listener);
    }
}

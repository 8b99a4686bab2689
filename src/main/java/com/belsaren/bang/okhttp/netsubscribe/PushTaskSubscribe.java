/*
 * Sends the task requests: publishing a task, matching and assigning receivers, inviting users,
 * and taking or rejecting invitations and offers. It also sends quotes, payments, work submissions
 * and checks, and reads task details or group member lists. Each static method fills a HashMap
 * with the request fields, builds a request object holding the same values, and gets a
 * RetrofitFactory from MapSortUtil.getRetrofitFactory with that map. It then starts the matching
 * getHttpApi() call through toSubscribe with the caller's listener. No state is kept between
 * calls; each method builds its map and request afresh, and results arrive only through the
 * listener.
 */
package com.belsaren.bang.okhttp.netsubscribe;

import android.text.TextUtils;

import com.belsaren.bang.model.TaskOfferItemInfo;
import com.belsaren.bang.model.UploadFileTokenInfo;
import com.belsaren.bang.okhttp.bean.request.AssignTaskRequestInfo;
import com.belsaren.bang.okhttp.bean.request.GetTaskDetailRequestBean;
import com.belsaren.bang.okhttp.bean.request.MatchMoreReceiverRequestBean;
import com.belsaren.bang.okhttp.bean.request.PayTaskRequestInfo;
import com.belsaren.bang.okhttp.bean.request.PushTaskRequestBean;
import com.belsaren.bang.okhttp.bean.request.QunliaoMemberListRequestInfo;
import com.belsaren.bang.okhttp.bean.request.RejectTaskOfferRequestInfo;
import com.belsaren.bang.okhttp.bean.request.TakeTaskRequestInfo;
import com.belsaren.bang.okhttp.bean.request.TaskCheckRequestInfo;
import com.belsaren.bang.okhttp.bean.request.TaskCommitRequestInfo;
import com.belsaren.bang.okhttp.bean.request.TaskInviteRequestInfo;
import com.belsaren.bang.okhttp.bean.request.TaskOfferRequestInfo;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.mapsort.MapSortUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务接口请求类
 **/
public class PushTaskSubscribe {
    /**
     * 发布任务
     */
    public static void pushTask(String desc, String budget, String lng, String lat, List<UploadFileTokenInfo> images,
                                OnSuccessAndFaultListener listener) {
        // desc, lng and lat always go into the map, even if empty or null. budget goes in only
        // when TextUtils.isEmpty reports it non-empty, the same test used for the bean below.
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("desc", desc);
        signMap.put("lng", lng);
        signMap.put("lat", lat);
        if (!TextUtils.isEmpty(budget)) {
            signMap.put("budget", budget);
        }
        // realImages stays null when CollectionUtil.isEmptyList reports images empty. Otherwise
        // each entry becomes its cdn_domain, a slash and its key, e.g. cdn_domain "cdn" and key
        // "a.jpg" give "cdn/a.jpg".
        String[] realImages = null;
        if (!CollectionUtil.isEmptyList(images)) {
            realImages = new String[images.size()];
            for (int i = 0; i < images.size(); i++) {
                realImages[i] = images.get(i).cdn_domain + "/" + images.get(i).key;
            }
        }

        PushTaskRequestBean requestBean = new PushTaskRequestBean();
        requestBean.desc = desc;
        requestBean.lng = lng;
        requestBean.lat = lat;
        if (!TextUtils.isEmpty(budget)) {
            requestBean.budget = budget;
        }
        // The image array is added to the map and the bean together, after both are otherwise
        // filled. A task with no images sends no image key in the map and leaves the bean's field
        // at its default.
        if (realImages != null && realImages.length > 0) {
            signMap.put("image", realImages);
            requestBean.image = realImages;
        }
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().pushTask(requestBean), listener);
    }

    /**
     * 自动匹配接单员
     */
    public static void taskMatchMoreReceiver(long task_id, OnSuccessAndFaultListener listener) {
        // Only task_id is sent; getTaskDetail and rejectTaskOffer use the same single-field shape.
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("task_id", task_id);
        MatchMoreReceiverRequestBean requestBean = new MatchMoreReceiverRequestBean();
        requestBean.task_id = task_id;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().taskMatchMoreReceiver(requestBean), listener);
    }

    /**
     * 获取任务详情
     */
    public static void getTaskDetail(long task_id, OnSuccessAndFaultListener listener) {
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("task_id", task_id);
        GetTaskDetailRequestBean requestBean = new GetTaskDetailRequestBean();
        requestBean.task_id = task_id;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().getTaskDetail(requestBean), listener);
    }

    /**
     * 获取群聊成员列表
     */
    public static void getQunliaoMemberList(long group_id, long id, OnSuccessAndFaultListener listener) {
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("group_id", group_id);
        signMap.put("id", id);
        // The page size is fixed at 50 and set in both map and request; group_id and id are passed
        // through as given.
        int limit = 50;
        signMap.put("limit", limit);

        QunliaoMemberListRequestInfo requestBean = new QunliaoMemberListRequestInfo();
        requestBean.group_id = group_id;
        requestBean.id = id;
        requestBean.limit = limit;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().getQunliaoMemberList(requestBean), listener);
    }

    /**
     * 确认接单员
     */
    public static void assignTask(long taskId, long tagId, long uid, OnSuccessAndFaultListener listener) {
        // The method's parameters come as taskId, tagId, uid, while the constructor call passes
        // taskId, uid, tagId. The map keys are set by name, so only the constructor's argument
        // order decides where uid and tag_id land in the request.
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("task_id", taskId);
        signMap.put("uid", uid);
        signMap.put("tag_id", tagId);
        AssignTaskRequestInfo requestInfo = new AssignTaskRequestInfo(taskId, uid, tagId);
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().assignTask(requestInfo), listener);
    }

    /**
     * 接受/拒绝邀请
     */
    public static void takeTask(long taskId, boolean accepted, OnSuccessAndFaultListener listener) {
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("task_id", taskId);
        // accepted goes into the map as a Boolean under is_take and into the constructor
        // unchanged, with no conversion to a number.
        signMap.put("is_take", accepted);
        TakeTaskRequestInfo requestInfo = new TakeTaskRequestInfo(taskId, accepted);
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().takeTask(requestInfo), listener);
    }

    /**
     * 任务报价
     */
    public static void taskOffer(long task_id, List<TaskOfferItemInfo> detail, OnSuccessAndFaultListener listener) {
        // Each offer item is copied into a new TaskOfferItemInfo holding only content and price,
        // so the caller's objects and any other fields they hold are not sent. An empty list sends
        // a zero-length detail array.
        TaskOfferItemInfo[] data = new TaskOfferItemInfo[detail.size()];
        for (int i = 0; i < detail.size(); i++) {
            TaskOfferItemInfo info = new TaskOfferItemInfo();
            info.content = detail.get(i).content;
            info.price = detail.get(i).price;
            data[i] = info;
        }
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("task_id", task_id);
        signMap.put("detail", data);
        TaskOfferRequestInfo requestInfo = new TaskOfferRequestInfo();
        requestInfo.task_id = task_id;
        requestInfo.detail = data;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().taskOffer(requestInfo), listener);
    }

    /**
     * 拒绝任务报价
     */
    public static void rejectTaskOffer(long task_id, OnSuccessAndFaultListener listener) {
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("task_id", task_id);
        RejectTaskOfferRequestInfo requestInfo = new RejectTaskOfferRequestInfo();
        requestInfo.task_id = task_id;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().rejectTaskOffer(requestInfo), listener);
    }

    /**
     * 任务支付
     */
    public static void taskPay(long task_id, String amount, String pay_channel, OnSuccessAndFaultListener listener) {
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("task_id", task_id);
        // amount and pay_channel are Strings sent exactly as given; nothing here formats or checks
        // them.
        signMap.put("amount", amount);
        signMap.put("pay_channel", pay_channel);
        PayTaskRequestInfo requestInfo = new PayTaskRequestInfo();
        requestInfo.task_id = task_id;
        requestInfo.amount = amount;
        requestInfo.pay_channel = pay_channel;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().payTask(requestInfo), listener);
    }

    /**
     * 接单员提交项目
     */
    public static void taskCommit(long task_id, String content, String[] attachment, OnSuccessAndFaultListener listener) {
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("task_id", task_id);
        signMap.put("content", content);
        // attachment enters the map only when non-null and non-empty, but the request always gets
        // it, so a null or empty array still reaches the request while the map has no attachment
        // key.
        if (attachment != null && attachment.length > 0) {
            signMap.put("attachment", attachment);
        }
        TaskCommitRequestInfo requestInfo = new TaskCommitRequestInfo();
        requestInfo.task_id = task_id;
        requestInfo.content = content;
        requestInfo.attachment = attachment;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().taskCommit(requestInfo), listener);
    }

    /**
     * 发布者验收/拒绝项目
     */
    public static void taskCheck(long task_id, boolean accepted, OnSuccessAndFaultListener listener) {
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("task_id", task_id);
        // accepted is sent as a Boolean under the key accepted, unlike takeTask, which uses
        // is_take.
        signMap.put("accepted", accepted);
        TaskCheckRequestInfo requestInfo = new TaskCheckRequestInfo();
        requestInfo.task_id = task_id;
        requestInfo.accepted = accepted;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().taskCheck(requestInfo), listener);
    }

    /**
     * 邀请用户
     */
    public static void taskInvite(long task_id, long uid, long tag_id, OnSuccessAndFaultListener listener) {
        // Sends the same three ids as assignTask, but each field is set by name on the request, so
        // parameter order cannot mix up uid and tag_id.
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("task_id", task_id);
        signMap.put("uid", uid);
        signMap.put("tag_id", tag_id);
        TaskInviteRequestInfo requestInfo = new TaskInviteRequestInfo();
        requestInfo.task_id = task_id;
        requestInfo.uid = uid;
        requestInfo.tag_id = tag_id;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().taskInvite(requestInfo), listener);
    }
}

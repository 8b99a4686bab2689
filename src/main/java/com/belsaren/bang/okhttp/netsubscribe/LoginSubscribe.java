/*
 * Sends the three login requests: asking for a message code, logging in with that code, and
 * logging in with a password. Each static method builds a HashMap of the request fields and a
 * request bean holding the same values. It hands the map to MapSortUtil.getRetrofitFactory, then
 * passes the matching getHttpApi() call to toSubscribe with the caller's listener. Nothing is
 * returned or stored here, so the outcome reaches the caller only through the
 * OnSuccessAndFaultListener. Both login methods send the same device fields, read from DeviceUtil,
 * SystemUtil, RunEnvUtil and ScreenUtil at call time.
 */
package com.belsaren.bang.okhttp.netsubscribe;

import com.belsaren.bang.okhttp.bean.request.GetMsgCodeRequestBean;
import com.belsaren.bang.okhttp.bean.request.MsgCodeLoginRequestBean;
import com.belsaren.bang.okhttp.bean.request.PwdLoginRequestBean;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import com.belsaren.bang.util.DeviceUtil;
import com.belsaren.bang.util.MD5Util;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.ScreenUtil;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.mapsort.MapSortUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录接口请求类
 **/
public class LoginSubscribe {
    /**
     * 获取验证码
     */
    public static void getMsgCode(String mobile, OnSuccessAndFaultListener listener) {
        // The map and the bean carry the same key and value; the map goes to the factory lookup
        // and the bean becomes the argument of the getMsgCode call.
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("mobile", mobile);
        GetMsgCodeRequestBean requestBean = new GetMsgCodeRequestBean();
        requestBean.mobile = mobile;
        // A new factory is obtained from the map on every call, so the map must be complete before
        // this line; adding a field to the bean without adding it to the map leaves the two out of
        // step.
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().getMsgCode(requestBean), listener);
    }

    /**
     * 验证码登录
     */
    public static void msgCodeLogin(String phone, String msgCode, OnSuccessAndFaultListener listener) {
        // Device values are read fresh on each call; the screen size and OS version come from
        // static fields of ScreenUtil and RunEnvUtil, so whatever those hold at this moment is
        // what gets sent.
        String device_id = DeviceUtil.getDeviceId();
        // Spaces become underscores, e.g. brand "ab" and model "C 1" give "ab_C_1"; the next line
        // applies the same replacement to the model alone.
        String device_name = (SystemUtil.getDeviceBrand() + "_" + SystemUtil.getOSModel()).replace(" ", "_").replace(" ", "_");
        String device_model = SystemUtil.getOSModel().replace(" ", "_").replace(" ", "_");
        String os_version = RunEnvUtil.sOSVersion;
        // Width and height are joined by an asterisk, e.g. 1080 and 2340 give "1080*2340".
        String screen = ScreenUtil.screenWidth + "*" + ScreenUtil.screenHeight;
        String channel = "android";

        // The bean below gets the same nine values; both carry "android" as platform and channel.
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("mobile", phone);
        signMap.put("code", msgCode);
        signMap.put("device_platform", "android");
        signMap.put("device_id", device_id);
        signMap.put("device_name", device_name);
        signMap.put("device_model", device_model);
        signMap.put("os_version", os_version);
        signMap.put("screen", screen);
        signMap.put("channel", channel);

        MsgCodeLoginRequestBean requestBean = new MsgCodeLoginRequestBean();
        requestBean.mobile = phone;
        requestBean.code = msgCode;
        requestBean.device_platform = "android";
        requestBean.device_id = device_id;
        requestBean.device_name = device_name;
        requestBean.device_model = device_model;
        requestBean.os_version = os_version;
        requestBean.screen = screen;
        requestBean.channel = channel;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().msgCodeLogin(requestBean), listener);
    }

    /**
     * 密码登录
     */
    public static void pwdLogin(String phone, String password, OnSuccessAndFaultListener listener) {
        // Only the MD5Util.MD5 result goes into the map and the bean; the plain password is used
        // nowhere else in this method.
        String passwd = MD5Util.MD5(password);
        String device_id = DeviceUtil.getDeviceId();
        String device_name = (SystemUtil.getDeviceBrand() + "_" + SystemUtil.getOSModel()).replace(" ", "_").replace(" ", "_");
        String device_model = SystemUtil.getOSModel().replace(" ", "_").replace(" ", "_");
        String os_version = RunEnvUtil.sOSVersion;
        String screen = ScreenUtil.screenWidth + "*" + ScreenUtil.screenHeight;
        String channel = "android";

        Map<String, Object> signMap = new HashMap<>();
        // The constant 1 goes into both map key "type" and requestBean.type, and the phone number
        // travels under "account" here rather than "mobile" as in msgCodeLogin.
        signMap.put("type", 1);
        signMap.put("account", phone);
        signMap.put("passwd", passwd);
        signMap.put("device_platform", "android");
        signMap.put("device_id", device_id);
        signMap.put("device_name", device_name);
        signMap.put("device_model", device_model);
        signMap.put("os_version", os_version);
        signMap.put("screen", screen);
        signMap.put("channel", channel);

        PwdLoginRequestBean requestBean = new PwdLoginRequestBean();
        requestBean.type = 1;
        requestBean.account = phone;
        requestBean.passwd = passwd;
        requestBean.device_platform = "android";
        requestBean.device_id = device_id;
        requestBean.device_name = device_name;
        requestBean.device_model = device_model;
        requestBean.os_version = os_version;
        requestBean.screen = screen;
        requestBean.channel = channel;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(signMap);
        retrofitFactory.toSubscribe(retrofitFactory.getHttpApi().pwdLogin(requestBean), listener);
    }
}

/*
 * Builds and sends account requests: profile read and edit, pro tags, addresses, balance, phone
 * checks, login and pay passwords, and ID number checks. Every method follows one pattern. It
 * fills a request bean and a parallel Map with the same keys and values, and hands the map to
 * MapSortUtil.getRetrofitFactory. It takes the HttpApi from that factory and passes the resulting
 * Observable, with the caller's listener, to toSubscribe. Calls without parameters pass a null
 * map, and nothing is returned, so results and failures reach only the listener. Password methods
 * hash with MD5Util.MD5 before either structure is filled.
 */
package com.belsaren.bang.okhttp.netsubscribe;

import android.text.TextUtils;

import com.belsaren.bang.model.PersonalAddressInfo;
import com.belsaren.bang.model.PersonalProTagInfo;
import com.belsaren.bang.okhttp.bean.request.AddAddressRequestInfo;
import com.belsaren.bang.okhttp.bean.request.AddressDetailRequestInfo;
import com.belsaren.bang.okhttp.bean.request.CheckCertIdRequestInfo;
import com.belsaren.bang.okhttp.bean.request.CheckPhoneRequestInfo;
import com.belsaren.bang.okhttp.bean.request.DelProTagRequestInfo;
import com.belsaren.bang.okhttp.bean.request.EditPersonalRequestInfo;
import com.belsaren.bang.okhttp.bean.request.GetOtherPersonInfoRequestBean;
import com.belsaren.bang.okhttp.bean.request.ModifyLoginPwdRequestInfo;
import com.belsaren.bang.okhttp.bean.request.SetLoginPwdRequestInfo;
import com.belsaren.bang.okhttp.netapi.HttpApi;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import com.belsaren.bang.util.MD5Util;
import com.belsaren.bang.util.mapsort.MapSortUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Holds only static methods and no fields, so there is no state shared between calls; each call
 * builds its own factory from its own map.
 */
public class AccountSubscribe {

    /** 获取自己信息 */
    public static void getSelfInfo(OnSuccessAndFaultListener listener) {
        // A null map is the no-parameter case, yet the call still goes through getRetrofitFactory
        // so it is dispatched the same way as calls that carry arguments.
        Map<String, Object> map = null;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.getSelfInfo();
        // The Observable is only created by the HttpApi call above; toSubscribe is what subscribes
        // it and routes success or failure to listener.
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 编辑用户信息，sex 为 -2 时不修改性别 */
    public static void editPersonalInfo(String nickname, int sex, String avatar, String birth, OnSuccessAndFaultListener listener) {
        EditPersonalRequestInfo requestInfo = new EditPersonalRequestInfo();
        // map and requestInfo must stay in step: each field set on the bean is also put in the map
        // under the same key, so adding a field to only one of them makes the two disagree.
        Map<String, Object> map = new HashMap<>();
        // A null or empty string means leave unchanged, so that key is left out of both the map
        // and the bean.
        if (!TextUtils.isEmpty(nickname)) {
            requestInfo.nickname = nickname;
            map.put("nickname", nickname);
        }
        // -2 is the sentinel for no change to sex; any other int, including -1 or 0, is sent. For
        // example, nickname "Ann", sex -2, and empty avatar and birth give a map and bean holding
        // only nickname.
        if (sex != -2) {
            requestInfo.sex = sex;
            map.put("sex", sex);
        }
        if (!TextUtils.isEmpty(avatar)) {
            requestInfo.avatar = avatar;
            map.put("avatar", avatar);
        }
        if (!TextUtils.isEmpty(birth)) {
            requestInfo.birth = birth;
            map.put("birth", birth);
        }
        // If every argument is skipped, the map is empty rather than null and the bean has no
        // fields set.
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.editPersonalInfo(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 获取益老标签列表 */
    public static void getProTagList(OnSuccessAndFaultListener listener) {
        Map<String, Object> map = null;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.getProTagList();
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 删除益老标签 */
    public static void delProTag(List<PersonalProTagInfo> dataList, OnSuccessAndFaultListener listener) {
        // Collects only the ids, in list order. A null dataList throws NullPointerException, and
        // an empty one sends a zero-length array.
        Long[] delList = new Long[dataList.size()];
        for (int index = 0; index < dataList.size(); index++) {
            delList[index] = dataList.get(index).id;
        }
        Map<String, Object> map = new HashMap<>();
        // The map value and requestInfo.data are the same array instance, so both always hold
        // identical ids.
        map.put("data", delList);
        DelProTagRequestInfo requestInfo = new DelProTagRequestInfo();
        requestInfo.data = delList;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.delProTag(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 获取地址列表 */
    public static void getAddressList(OnSuccessAndFaultListener listener) {
        Map<String, Object> map = null;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.getAddressList();
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 获取一个地址详情 */
    public static void getAddressDetail(long id, OnSuccessAndFaultListener listener) {
        Map<String, Object> map1 = new HashMap<>();
        // Only map1 carries the id, and it is map1 that is passed to getRetrofitFactory below.
        map1.put("id", id);
        AddressDetailRequestInfo requestInfo = new AddressDetailRequestInfo();
        requestInfo.id = id;
        Map<String, Object> map = null;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map1);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.getAddressDetail(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 新增地址，空值按默认值填充 */
    public static void addAddress(String addr, String detail, String lng, String lat, int tag, String city_code, String zip_code, int is_default, OnSuccessAndFaultListener listener) {
        Map<String, Object> map = new HashMap<>();
        // addr and detail go in unchanged, so null or empty values are sent as they are; only lng,
        // lat, city_code and zip_code fall back to "0" when empty.
        map.put("addr", addr);
        map.put("detail", detail);
        if (TextUtils.isEmpty(lng)) {
            lng = "0";
        }
        if (TextUtils.isEmpty(lat)) {
            lat = "0";
        }
        map.put("lng", lng);
        map.put("lat", lat);
        // A tag of -1 becomes 3, and other values pass through. For example, lng "", lat "30.5"
        // and tag -1 yield lng "0", lat "30.5" and tag 3.
        if (tag == -1){
            tag = 3;
        }
        map.put("tag", tag);
        if (TextUtils.isEmpty(city_code)) {
            city_code = "0";
        }
        map.put("city_code", city_code);
        if (TextUtils.isEmpty(zip_code)) {
            zip_code = "0";
        }
        map.put("zip_code", zip_code);
        // is_default gets no substitution and is sent as given.
        map.put("is_default", is_default);

        // The bean is filled only after the defaults above are applied, so it carries the same
        // substituted values as the map.
        AddAddressRequestInfo requestInfo = new AddAddressRequestInfo();
        requestInfo.addr = addr;
        requestInfo.detail = detail;
        requestInfo.lng = lng;
        requestInfo.lat = lat;
        requestInfo.tag = tag;
        requestInfo.city_code = city_code;
        requestInfo.zip_code = zip_code;
        requestInfo.is_default = is_default;

        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.addAddress(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 删除一个或多个地址 */
    public static void delAddress(List<PersonalAddressInfo> dataList, OnSuccessAndFaultListener listener) {
        // Same shape as delProTag: a data array of ids in list order, sent in a
        // DelProTagRequestInfo body but to the delAddress endpoint. A null list throws, and an
        // empty one sends an empty array.
        Long[] delList = new Long[dataList.size()];
        for (int index = 0; index < dataList.size(); index++) {
            delList[index] = dataList.get(index).id;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("data", delList);
        DelProTagRequestInfo requestInfo = new DelProTagRequestInfo();
        requestInfo.data = delList;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.delAddress(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 获取其他人信息 */
    public static void getOtherPersonInfo(long uid, OnSuccessAndFaultListener listener) {
        Map<String, Object> map1 = new HashMap<>();
        // The single uid is the only key, matching the one bean field.
        map1.put("uid", uid);
        GetOtherPersonInfoRequestBean requestInfo = new GetOtherPersonInfoRequestBean();
        requestInfo.uid = uid;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map1);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.getOtherPersonInfo(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 获取账户余额 */
    public static void getBalance(OnSuccessAndFaultListener listener) {
        Map<String, Object> map = null;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.getBalance();
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 验证原手机号 */
    public static void checkOldPhone(String mobile, String code, OnSuccessAndFaultListener listener) {
        Map<String, Object> map = new HashMap<>();
        // mobile and code are sent as given, with no empty check.
        map.put("mobile", mobile);
        map.put("code", code);

        CheckPhoneRequestInfo requestInfo = new CheckPhoneRequestInfo();
        requestInfo.mobile = mobile;
        requestInfo.code = code;

        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.checkOldPhone(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 验证新手机号 */
    public static void checkNewPhone(String mobile, String code, OnSuccessAndFaultListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);

        CheckPhoneRequestInfo requestInfo = new CheckPhoneRequestInfo();
        requestInfo.mobile = mobile;
        requestInfo.code = code;

        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        // The body is identical to checkOldPhone; only this endpoint differs, so the two must not
        // be swapped.
        Observable observable = httApi.checkNewPhone(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 设置登录密码 */
    public static void setLoginPwd(String passwd, OnSuccessAndFaultListener listener) {
        // The password is hashed before use, so only the MD5Util.MD5 result goes into the map and
        // the bean; the raw passwd is never placed in the request built here.
        String pwd = MD5Util.MD5(passwd);
        Map<String, Object> map = new HashMap<>();
        map.put("passwd", pwd);
        SetLoginPwdRequestInfo requestInfo = new SetLoginPwdRequestInfo();
        requestInfo.passwd = pwd;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.setLoginPwd(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 修改登录密码 */
    public static void modifyLoginPwd(String old_passwd, String new_passwd, OnSuccessAndFaultListener listener) {
        String oldPwd = MD5Util.MD5(old_passwd);
        // Each password is hashed separately, and both the map and the bean receive the hashed
        // values under old_passwd and new_passwd.
        String newPwd = MD5Util.MD5(new_passwd);
        Map<String, Object> map = new HashMap<>();
        map.put("old_passwd", oldPwd);
        map.put("new_passwd", newPwd);

        ModifyLoginPwdRequestInfo requestInfo = new ModifyLoginPwdRequestInfo();
        requestInfo.old_passwd = oldPwd;
        requestInfo.new_passwd = newPwd;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.modifyLoginPwd(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }


    /** 验证手机，然后设置新密码，第一步 验证手机号 */
    public static void checkPhoneBeforeModifyPayPwd(String mobile, String code, OnSuccessAndFaultListener listener) {
        // The body has the same mobile and code pair as checkOldPhone; only the
        // checkPhoneBeforeModifyPayPwd endpoint sets it apart.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        CheckPhoneRequestInfo requestInfo = new CheckPhoneRequestInfo();
        requestInfo.mobile = mobile;
        requestInfo.code = code;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.checkPhoneBeforeModifyPayPwd(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 设置支付密码 第二步 */
    public static void setPayPwd(String passwd, OnSuccessAndFaultListener listener) {
        // Hashes the same way as setLoginPwd and reuses SetLoginPwdRequestInfo for the passwd
        // field; only the setPayPwd endpoint distinguishes the two.
        String pwd = MD5Util.MD5(passwd);
        Map<String, Object> map = new HashMap<>();
        map.put("passwd", pwd);
        SetLoginPwdRequestInfo requestInfo = new SetLoginPwdRequestInfo();
        requestInfo.passwd = pwd;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.setPayPwd(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }


    /** 原支付密码校验，第一步 */
    public static void checkOldPayPwd(String passwd, OnSuccessAndFaultListener listener) {
        // Same hashed single-passwd body as setPayPwd, sent to checkOldPayPwd.
        String pwd = MD5Util.MD5(passwd);
        Map<String, Object> map = new HashMap<>();
        map.put("passwd", pwd);
        SetLoginPwdRequestInfo requestInfo = new SetLoginPwdRequestInfo();
        requestInfo.passwd = pwd;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.checkOldPayPwd(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 通过原密码修改支付密码，和上个请求是连续的 */
    public static void modifyPayPwdByOldPwd(String old_passwd, String new_passwd, OnSuccessAndFaultListener listener) {
        // Same body shape and hashing as modifyLoginPwd; only the endpoint differs.
        String oldPwd = MD5Util.MD5(old_passwd);
        String newPwd = MD5Util.MD5(new_passwd);
        Map<String, Object> map = new HashMap<>();
        map.put("old_passwd", oldPwd);
        map.put("new_passwd", newPwd);
        ModifyLoginPwdRequestInfo requestInfo = new ModifyLoginPwdRequestInfo();
        requestInfo.old_passwd = oldPwd;
        requestInfo.new_passwd = newPwd;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.modifyPayPwdByOldPwd(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 验证身份证号码 */
    public static void checkCertNum(String cert_id, OnSuccessAndFaultListener listener) {
        Map<String, Object> map = new HashMap<>();
        // cert_id is sent unchanged, with no empty or format check here.
        map.put("cert_id", cert_id);
        CheckCertIdRequestInfo requestInfo = new CheckCertIdRequestInfo();
        requestInfo.cert_id = cert_id;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.checkCertNum(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }
}

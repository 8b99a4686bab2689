/*
 * Sends bank-card requests: bank info and card list reads, card binding, the bind confirmation
 * with a code, and setting or deleting a card by acct_id. Each method copies its arguments into a
 * request bean and a Map with matching keys, and builds a RetrofitFactory from that map through
 * MapSortUtil. It then subscribes the HttpApi Observable through toSubscribe, so the listener
 * receives the outcome. Parameterless calls pass a null map, and no argument is checked or given a
 * default here.
 */
package com.belsaren.bang.okhttp.netsubscribe;

import com.belsaren.bang.okhttp.bean.request.BindReUnionRequestInfo;
import com.belsaren.bang.okhttp.bean.request.BindUnionRequestInfo;
import com.belsaren.bang.okhttp.bean.request.SetDefaultBankCardRequestInfo;
import com.belsaren.bang.okhttp.netapi.HttpApi;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.okhttp.netutils.RetrofitFactory;
import com.belsaren.bang.util.mapsort.MapSortUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Stateless, with only static methods; each call builds its own factory.
 */
public class BundleCardSubscribe {

    /** 获取银行信息 */
    public static void getBankInfo(OnSuccessAndFaultListener listener) {
        // A null map is the no-parameter case, which still goes through getRetrofitFactory.
        Map<String, Object> map = null;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.getBankInfo();
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 获取银行卡列表 */
    public static void getBankCardList(OnSuccessAndFaultListener listener) {
        Map<String, Object> map = null;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.getBankCardList();
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 绑定银行卡 */
    public static void bindUnion(int cert_type, String name, String cert_id, String acct_no, String bank_alias_name, String mobile, OnSuccessAndFaultListener listener) {
        // All six values are put in even when null or empty, and the map keys match the bean field
        // names one for one.
        Map<String, Object> map = new HashMap<>();
        map.put("cert_type", cert_type);
        map.put("name", name);
        map.put("cert_id", cert_id);
        map.put("acct_no", acct_no);
        map.put("bank_alias_name", bank_alias_name);
        map.put("mobile", mobile);
        BindUnionRequestInfo requestInfo = new BindUnionRequestInfo();
        requestInfo.cert_type = cert_type;
        requestInfo.name = name;
        requestInfo.cert_id = cert_id;
        requestInfo.acct_no = acct_no;
        requestInfo.bank_alias_name = bank_alias_name;
        requestInfo.mobile = mobile;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.bindUnion(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 银行卡认证接口 */
    public static void bindReUnion(String acct_no, String code, OnSuccessAndFaultListener listener) {
        Map<String, Object> map = new HashMap<>();
        // acct_no and code are sent together unchanged.
        map.put("acct_no", acct_no);
        map.put("code", code);
        BindReUnionRequestInfo requestInfo = new BindReUnionRequestInfo();
        requestInfo.acct_no = acct_no;
        requestInfo.code = code;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.bindReUnion(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 设置默认的银行卡 */
    public static void setDefaultBankCard(long acct_id, OnSuccessAndFaultListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("acct_id", acct_id);
        // The bean holds only acct_id, mirrored under the same key in the map.
        SetDefaultBankCardRequestInfo requestInfo = new SetDefaultBankCardRequestInfo();
        requestInfo.acct_id = acct_id;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.setDefaultBankCard(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }

    /** 删除银行卡 */
    public static void delBankCard(long acct_id, OnSuccessAndFaultListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("acct_id", acct_id);
        // Uses the same bean type as setDefaultBankCard, so only the delBankCard endpoint decides
        // that this call deletes rather than sets a default.
        SetDefaultBankCardRequestInfo requestInfo = new SetDefaultBankCardRequestInfo();
        requestInfo.acct_id = acct_id;
        RetrofitFactory retrofitFactory = MapSortUtil.getRetrofitFactory(map);
        HttpApi httApi = retrofitFactory.getHttpApi();
        Observable observable = httApi.delBankCard(requestInfo);
        retrofitFactory.toSubscribe(observable, listener);
    }
}

/*
 * Builds a Retrofit client over OkHttp and exposes the generated HttpApi. The client has a 50 MB
 * disk cache, an offline cache interceptor, a header interceptor carrying the given nonce and
 * sign, a logging interceptor and 15-second timeouts. toSubscribe runs a request Observable on the
 * io scheduler, delivers on the main thread, and parses each ResponseBody into a DefaultResponse.
 * It also turns errors into a DefaultResponse carrying a message for an OnSuccessAndFaultListener.
 * Error bodies whose code is 100003, 100004 or 100005 also trigger multiLogin. changeBaseUrl
 * replaces both retrofit and httpApi.
 */
package com.belsaren.bang.okhttp.netutils;

import android.content.Intent;
import android.text.TextUtils;

import com.belsaren.bang.constant.UrlConstant;
import com.belsaren.bang.mars.remote.MarsServiceProxy;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.interceptor.ApiInterceptor;
import com.belsaren.bang.okhttp.netapi.HttpApi;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.login.LoginTypeActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.ActivityUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.NetUtil;
import com.belsaren.bang.util.ResUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 初始化工厂
 */
public class RetrofitFactory {

    /**
     * Read only when the constructor runs. Changing it afterwards does not affect an existing
     * factory; changeBaseUrl is the way to switch one.
     */
    public static String BASE_URL = UrlConstant.BASE_URL;

    /**
     * Seconds. They are applied to the connect, read and write timeouts of the shared builder.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 15;
    private static final int DEFAULT_READ_TIMEOUT = 15;
    private static final int DEFAULT_WRITE_TIMEOUT = 15;

    //超时重连次数
    private int RETRY_COUNT = 1; //默认1次

    //定义缓存地址
    public static final String CACHE_NAME = "com.didong123.luobo";

    /**
     * Always replaced together, so httpApi is always created from the current retrofit.
     */
    private Retrofit retrofit;
    private HttpApi httpApi;

    /**
     * Kept as a field so that changeBaseUrl can build a fresh client with the same cache,
     * interceptors and timeouts.
     */
    private OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();


    /**
     * nonce and sign are captured once and sent with every request made through this factory; they
     * are not recomputed per call. ResUtil.getContext() must already be available, because the
     * cache directory is built from it.
     */
    public RetrofitFactory(String nonce, String sign) {

        File httpCacheDirectory = new File(ResUtil.getContext().getExternalCacheDir(), CACHE_NAME);
        //构建缓存
        //设置缓存的大小为50M 52428800字节
        int cacheSize = 50 * 1024 * 1024;
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        //添加拦截器，在请求网络时执行。根据需要，设置 CacheControl 请求头。
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();

                //无网络时只读取缓存
                if (!NetUtil.isNetworkConnected()) {

                    // With FORCE_CACHE, OkHttp answers only from the cache. On a cache miss it
                    // returns a 504, which the onError mapping in toSubscribe reports as the
                    // network-state message.
                    request = request.newBuilder()
                                     .cacheControl(CacheControl.FORCE_CACHE)
                                     .build();
                }

                // This is an application interceptor, so the request proceeds through the
                // remaining interceptors and the HTTP cache configured above.
                Response originalResponse = chain.proceed(request);

                //构建的新响应未被使用，返回的是原始响应
                if (!NetUtil.isNetworkConnected()) {

                    int maxAge = 0;

                    originalResponse.newBuilder()
                                    .header("Cache-Control", "public, max-age=" + maxAge)
                                    .removeHeader("com.didong123.luobo")
                                    .build();
                } else {

                    // 28 days is 60*60*24*28 = 2,419,200 seconds.
                    int maxStale = 60 * 60 * 24 * 28; // 4周

                    originalResponse.newBuilder()
                                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                                    .removeHeader("com.didong123.luobo")
                                    .build();
                }

                return originalResponse;
            }
        };


        //设置缓存
        okHttpBuilder.cache(cache).addInterceptor(cacheInterceptor);


        // Registered after the cache interceptor, so the headers it adds are present on the
        // request that reaches the HTTP cache and the network.
        okHttpBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    Request.Builder builder = originalRequest.newBuilder();

                    if (AccountUtil.isLogin()) {
                        builder.addHeader("Token", AccountUtil.getToken());
                    }

                    builder.addHeader("Accept", "application/json");
                    builder.addHeader("Content-Type", "application/json");
                    builder.addHeader("Nonce", nonce);
                    builder.addHeader("Sign", sign);

                    String token = AccountUtil.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        builder.addHeader("Token", token);
                    }

                    builder.method(originalRequest.method(), originalRequest.body());
                    return chain.proceed(builder.build());
                }
            });

        //请求拦截器
        ApiInterceptor apiInterceptor = new ApiInterceptor("API");
        //设置 Debug Log 模式
        apiInterceptor.setLevel(3);
        // Added last among the application interceptors, so it sees the request after the headers
        // above have been set.
        okHttpBuilder.addInterceptor(apiInterceptor);

        //设置超时时间
        okHttpBuilder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
        //错误重连
        okHttpBuilder.retryOnConnectionFailure(true);

        /**
         * Retrofit 初始化
         */
        retrofit = new Retrofit.Builder()
                        .client(okHttpBuilder.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .baseUrl(BASE_URL)
                        .build();

        // Every HttpApi call goes through this client. okHttpBuilder.build() makes an independent
        // client, so later changes to the builder do not reach it.
        httpApi = retrofit.create(HttpApi.class);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * 更换BaseUrl
     */
    public void changeBaseUrl(String baseUrl) {
        // Builds a new client from the same builder, so the cache, interceptors, nonce and sign
        // carry over. HttpApi instances fetched earlier through getHttpApi stay bound to the old
        // base URL, and BASE_URL is left unchanged.
        retrofit = new Retrofit.Builder()
                        .client(okHttpBuilder.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .baseUrl(baseUrl)
                        .build();

        httpApi = retrofit.create(HttpApi.class);
    }

    public HttpApi getHttpApi() {
        return httpApi;
    }

    /**
     * 用于统一处理Http请求,大部分是rxjava的一些处理
     */
    public <T>void toSubscribe(Observable<T> observable, final OnSuccessAndFaultListener mOnSuccessAndFaultListener) {

        // At runtime T must be ResponseBody: onNext casts to it, and any other type throws a
        // ClassCastException, which is reported as a parse failure. retry(RETRY_COUNT) with a
        // count of 1 resubscribes once, so a failing request is sent twice before onError reaches
        // the listener. Because retry comes after observeOn, the resubscription starts again on
        // io.
        observable.subscribeOn(Schedulers.io()) //在子线程中请求
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //切换到ui线程回调
                .retry(RETRY_COUNT)
                .subscribe(new DisposableObserver<T>() {
                    // Completion adds no callback; the listener hears only from onNext or onError.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(T t) {

                        try {

                            DefaultResponse result = JsonUtil.json2Obj(((ResponseBody) t).string(), DefaultResponse.class);

                            // A null parse result leads to no listener call at all, so neither
                            // onReturn nor onSuccess runs for that response.
                            if (result != null) {

                                mOnSuccessAndFaultListener.onReturn();
                                mOnSuccessAndFaultListener.onSuccess(result);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DefaultResponse result = new DefaultResponse();
                            result.message = "数据解析失败";
                            mOnSuccessAndFaultListener.onReturn();
                            mOnSuccessAndFaultListener.onFault(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Starts with an empty result so every branch has something to hand over.
                        // Transport errors fill only message.
                        DefaultResponse result = new DefaultResponse();

                        try {
                            if(e instanceof ConnectException){
                                result.message = "网络连接超时";
                            }else
                            if(e instanceof SSLHandshakeException){
                                result.message = "安全证书异常";
                            }else
                            if(e instanceof UnknownHostException){
                                result.message = "域名解析失败";
                            }else
                            if(e instanceof HttpException) {

                                int code = ((HttpException)e).code();

                                if (code == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                                    result.message = "网络异常，请检查您的网络状态";
                                }else
                                if(code == HttpURLConnection.HTTP_NOT_FOUND ){
                                    result.message = "请求的地址不存在";
                                }else {
                                    // If the error body parses to null, the default result is
                                    // kept and passed to the listener.
                                    DefaultResponse parsed = JsonUtil.json2Obj(((HttpException)e).response().errorBody().string(), DefaultResponse.class);
                                    if (parsed != null) {
                                        result = parsed;
                                    }

                                    // Unlike the HTTP status checks above, these compare the code
                                    // field of the parsed error body. A match runs multiLogin, and
                                    // the listener still receives onFault afterwards.
                                    if (result.code == 100003) {

                                        multiLogin();

                                    }else if (result.code == 100004) {

                                        multiLogin();

                                    }else if (result.code == 100005) {

                                        multiLogin();
                                    }
                                }
                            }else {
                                result.message = e.getMessage();
                            }
                        } catch (Exception e1) {
                            // Any exception thrown while mapping ends here, including one from
                            // reading or parsing the error body or from multiLogin. Its message
                            // replaces whatever message was set.
                            e1.printStackTrace();
                            result.message = e1.getMessage();
                        } finally {
                            // Because this is in finally, the listener hears back on every error
                            // path, with onReturn before onFault.
                            mOnSuccessAndFaultListener.onReturn();
                            mOnSuccessAndFaultListener.onFault(result);
                        }
                    }

                });

    }

    /**
     * 处理账号在其他平台登录而被踢事件
     */
    private void multiLogin() {

        // Called only from onError, so it runs after the retries are used up. The account is
        // cleared before the login screen opens.
        ActivityUtil.shutdownMars();
        AccountUtil.accountLogout();
        // shutdownMars has already cleared the proxy, so there may be no account info left to clear.
        if (MarsServiceProxy.inst != null) {
            MarsServiceProxy.inst.accountInfo = null;
        }

        //跳入登录窗口
        ResUtil.getContext().startActivity(new Intent(ResUtil.getContext(), LoginTypeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        // Posts multi_login with no payload so that RxBus subscribers can react once the login
        // screen has been requested.
        RxBus.sendMsg(RxMsgCode.multi_login, null);

    }

}

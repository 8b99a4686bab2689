/*
 * Observes a single ResponseBody request, optionally shows a ProgressDialog while it runs, and
 * reports the outcome to an OnSuccessAndFaultListener. onStart shows the dialog. onNext parses the
 * body into a DefaultResponse and calls onSuccess, or calls onFault with a parse-failure message.
 * onError maps the exception to a message and calls onFault; on each of these listener paths
 * onReturn is called first. The dialog closes on onComplete or onError, and onCancelProgress
 * disposes the subscription.
 */
package com.belsaren.bang.okhttp.netutils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.ui.activity.login.LoginTypeActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.ResUtil;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class OnSuccessAndFaultSub extends DisposableObserver<ResponseBody> implements ProgressCancelListener {

    /**
     * Must not be null, because every onNext and onError path calls it without a check.
     */
    private OnSuccessAndFaultListener mOnSuccessAndFaultListener;

    /**
     * Null when the single-argument constructor is used, and set to null after onComplete; show
     * and dismiss skip it while it is null.
     */
    private ProgressDialog progressDialog;

    private Context context;

    private boolean showProgress = true; //是否显示对话框 ,默认显示

    /**
     * 不带对话框用这个
     */
    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
    }

    /**
     * The dialog gets the loading message, and showProgress keeps its default of true.
     */
    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener, Context context) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在加载中请稍后~");
    }

    /**
     * 带对话框用这个
     */
    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener, Context context, boolean showProgress) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
        this.context = context;
        // Unlike the two-argument constructor, this one sets no message on the dialog.
        progressDialog = new ProgressDialog(context);
        this.showProgress = showProgress;
    }

    private void showProgressDialog(){
        // Both conditions are needed: the no-dialog constructor leaves progressDialog null, and
        // showProgress false keeps an existing dialog hidden.
        if (this.showProgress && progressDialog != null){
            progressDialog.show();;
        }
    }

    private void dismissProgressDialog(){
        if (this.showProgress && progressDialog != null){
            progressDialog.dismiss();;
        }
    }


    @Override
    public void onStart() {

        // DisposableObserver calls onStart once on subscription, before any item, so the dialog
        // appears as the request starts.
        showProgressDialog();

    }

    @Override
    public void onComplete() {

        // By now onNext has already delivered the result, so only the dialog is left to close.
        dismissProgressDialog();

        //销毁掉
        progressDialog=null;
    }

    @Override
    public void onError(Throwable e) {


        // Each branch fills only message on this empty result; the HTTP status branches for 100003
        // to 100005 leave it empty.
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

                // These compare the HTTP status itself. A match logs the account out and opens
                // LoginTypeActivity, and the listener still receives the message-less result in
                // finally.
                if (code == 100003) {
                    AccountUtil.accountLogout();
                    ResUtil.getContext().startActivity(new Intent(ResUtil.getContext(), LoginTypeActivity.class));
                }else if (code == 100004) {
                    AccountUtil.accountLogout();
                    ResUtil.getContext().startActivity(new Intent(ResUtil.getContext(), LoginTypeActivity.class));
                }else if (code == 100005) {
                    AccountUtil.accountLogout();
                    ResUtil.getContext().startActivity(new Intent(ResUtil.getContext(), LoginTypeActivity.class));
                }else
                if(code == HttpURLConnection.HTTP_GATEWAY_TIMEOUT){
                    result.message = "网络异常，请检查您的网络状态";
                }else
                if(code == HttpURLConnection.HTTP_NOT_FOUND ){
                    result.message = "请求的地址不存在";
                }else {
                    // Any other status is parsed from the error body; if it parses to null, the
                    // fresh empty result is kept.
                    DefaultResponse parsed = JsonUtil.json2Obj(((HttpException)e).response().errorBody().string(), DefaultResponse.class);
                    if (parsed != null) {
                        result = parsed;
                    }
                }
            }else {
                result.message = e.getMessage();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            result.message = e1.getMessage();
        }finally {
            // Running in finally closes the dialog even when mapping throws; unlike onComplete,
            // this path does not set progressDialog to null.
            dismissProgressDialog();
            mOnSuccessAndFaultListener.onReturn();
            mOnSuccessAndFaultListener.onFault(result);
        }
    }

    @Override
    public void onNext(ResponseBody body) {
        LogUtil.d("onNext===>>");
        DefaultResponse response;

        try {
            // The parse result goes to onSuccess without a null check. Any exception from reading
            // or parsing the body sends "数据解析失败" to onFault instead. The dialog stays up until
            // onComplete.
            response = JsonUtil.json2Obj(body.string(), DefaultResponse.class);

            mOnSuccessAndFaultListener.onReturn();
            mOnSuccessAndFaultListener.onSuccess(response);

        } catch (Exception e) {
            e.printStackTrace();
            response = new DefaultResponse();
            response.message = "数据解析失败";
            mOnSuccessAndFaultListener.onReturn();
            mOnSuccessAndFaultListener.onFault(response);
        }


    }

    /**
     * 点击取消按钮,取消订阅
     */
    @Override
    public void onCancelProgress() {

        // Disposing cancels the upstream subscription. It neither dismisses the dialog nor calls
        // the listener, so after a cancel the caller gets no onReturn.
        if (!this.isDisposed()){

            this.dispose();
        }

    }
}

/*
 * Receives responses from the WeChat SDK: each intent the activity gets, at creation or later,
 * goes to handleIntent, which calls back onResp. A pay response's error code goes to the static
 * listener, and the activity then finishes whatever the response type.
 */
package com.belsaren.bang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belsaren.bang.constant.BizConstant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen the WeChat app returns a payment's result to; the result goes to the listener the
 * pay screen set.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public interface Listener {
        void onReceiveWxPayResult(int errorCode);
    }

    /**
     * Static, so the pay screen can set it before this activity exists; it stays set until
     * replaced.
     */
    private static Listener sListener;

    private IWXAPI mApi;

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, BizConstant.WX_APP_ID);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && sListener != null) {
            sListener.onReceiveWxPayResult(resp.errCode);
        }
        finish();
    }
}

/*
 * Shows a task's fee items and amount, and pays for the task through a channel picked in a dialog.
 * onInitData reads the task detail passed in at creation and fills the fee list and both amount
 * texts. The confirm button opens SelectPayTypeDialog, and its choice becomes a channel string for
 * payTask, which posts the payment to the server. The "dummy" channel counts the server reply as
 * success; "wx" turns the reply into a WeChat pay request in goWxPay and waits for
 * WXPayEntryActivity to report the result. Either success path sends task_pay_success with the
 * task id over RxBus and closes the screen 500 ms later.
 */
package com.belsaren.bang.ui.activity.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.TaskFeeAdapter;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskOfferItemInfo;
import com.belsaren.bang.model.WXPrePayInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.PrePayResponse;
import com.belsaren.bang.okhttp.netsubscribe.PushTaskSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.ui.dialog.SelectPayTypeDialog;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.widget.ShapedImageView;
import com.belsaren.bang.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskPayActivity extends BaseActivity {
    @BindView(R.id.header_iv)
    ShapedImageView mHeaderImg;
    @BindView(R.id.name_tv)
    TextView mNameTxt;
    @BindView(R.id.pro_tag_tv)
    TextView mProTagTxt;
    @BindView(R.id.fee_rcv)
    RecyclerView mFeeRcv;
    @BindView(R.id.total_fee_tv)
    TextView mTotalFeeTxt;
    @BindView(R.id.pay_money_tv)
    TextView mPayMoneyTxt;
    @BindView(R.id.confirm_pay_tv)
    TextView mConfirmPayTxt;

    private TaskFeeAdapter mFeeAdapter;
    /**
     * Set in onInitData. payTask, both result callbacks and the click handler read mTaskDetailInfo
     * from it without null checks, so they depend on onInitData having found both values present.
     */
    private CreateParam mCreateParam;

    /**
     * Serializable so it can travel as the creation parameter that onInitData reads back with
     * getCreationParam.
     */
    public static class CreateParam implements Serializable {
        public TaskDetailInfo mTaskDetailInfo;
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_task_pay;
    }

    @Override
    protected void onInitView(Bundle bundle) {
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitle("确定付款");
        // The adapter starts with a null list; onInitData gives it its rows once the creation
        // parameter is read.
        mFeeAdapter = new TaskFeeAdapter(null);
        mFeeRcv.setAdapter(mFeeAdapter);
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int which, Object data) {
                finish();
            }
        });
        // The confirm button only opens the pay type dialog; payment starts from the dialog's
        // callback in mClick.
        mConfirmPayTxt.setOnClickListener(mClick);
    }

    @Override
    protected void onInitData() {
        mCreateParam = getCreationParam(CreateParam.class);
        // A missing parameter or task detail shows an error toast and closes the screen, and
        // nothing is rendered.
        if(mCreateParam == null || mCreateParam.mTaskDetailInfo == null)
        {
            ToastUtil.showToastCenter("参数错误");
            finish();
        }
        else
        {
            // offer holds the fee items as a JSON array string. An empty or null string skips
            // parsing, so for example offer "" gives setList an empty list and no rows appear.
            List<TaskOfferItemInfo> districtInfos = new ArrayList<>();
            if(!TextUtils.isEmpty(mCreateParam.mTaskDetailInfo.offer)){
                districtInfos = JsonUtil.jsonArray2List(mCreateParam.mTaskDetailInfo.offer, new TypeToken<List<TaskOfferItemInfo>>() {});
            }
            mFeeAdapter.setList(districtInfos);
            // Total and payable both show the same amount string after a yuan sign; nothing is
            // summed from the fee items.
            mTotalFeeTxt.setText("¥ "+mCreateParam.mTaskDetailInfo.amount);
            mPayMoneyTxt.setText("¥ "+mCreateParam.mTaskDetailInfo.amount);
        }
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    /**
     * Shows a wait dialog and sends the task id, amount and channel to PushTaskSubscribe.taskPay;
     * onReturn hides the dialog again. The click handler only passes "dummy" or "wx", and a
     * successful reply for any other channel does nothing here.
     */
    private void payTask(final String channel) {
        showProgressWaitDialog("");
        PushTaskSubscribe.taskPay(mCreateParam.mTaskDetailInfo.id,mCreateParam.mTaskDetailInfo.amount,channel,new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse resp) {
                // For the "dummy" channel the server reply is the final result: no client-side
                // payment step follows.
                if(channel.equals("dummy")){
                    ToastUtil.showToastCenter("虚拟支付成功");
                    RxBus.sendMsg(RxMsgCode.task_pay_success,mCreateParam.mTaskDetailInfo.id);
                    UIThreadUtil.postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                }else if(channel.equals("wx")){
                    // For "wx" the reply data must parse into PrePayResponse; a null result stops
                    // the flow with a data-error toast before any pay request is built.
                    PrePayResponse resp2 = JsonUtil.json2Obj(resp.data,PrePayResponse.class);
                    if(resp2==null){
                        ToastUtil.showToastCenter("数据错误");
                        return;
                    }
                    // The package value defaults to "Sign=WXPay" and is replaced by
                    // pay_info.package when present. Any failure while reading it, such as a
                    // missing pay_info object or package key, is caught, and the default is kept.
                    String strPack = "Sign=WXPay";
                    try{
                        JsonObject json = JsonUtil.parseJson(resp.data);
                        JsonObject objInfo = json.getAsJsonObject("pay_info");
                        strPack = objInfo.get("package").getAsString();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    goWxPay(resp2,strPack);
                }
            }

            @Override
            public void onFault(DefaultResponse err) {
                // Shows the server's error text; the wait dialog is closed separately in onReturn.
                ToastUtil.showToastCenter(err.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * Stops with a toast if WeChat is not installed. Otherwise, on the UI thread, builds a PayReq
     * from the prepay fields plus pack, sets the result listener, and sends the request. The
     * screen only closes once the listener reports success.
     */
    private void goWxPay(final PrePayResponse resp, final String pack){
        if (!SystemUtil.isWeixinAvilible(ResUtil.getContext())) {
            ToastUtil.showToastCenter("微信未安装");
            return;
        }

        UIThreadUtil.postTask(new Runnable() {
            @Override
            public void run() {
                WXPrePayInfo pay_info = resp.pay_info;
                IWXAPI api = WXAPIFactory.createWXAPI(ResUtil.getContext(), null);
                api.registerApp("YOUR_WX_APP_ID");
                PayReq req = new PayReq();
                req.appId = pay_info.app_id;
                req.partnerId = pay_info.partner_id;
                req.prepayId = pay_info.prepay_id;
                req.packageValue = pack;
                req.nonceStr = pay_info.nonce_str;
                req.timeStamp = pay_info.timestamp;
                req.sign = pay_info.sign;
                // The listener is set on WXPayEntryActivity before sendReq so the pay result has a
                // receiver when it comes back to this screen.
                WXPayEntryActivity.setListener(new WXPayEntryActivity.Listener() {
                    @Override
                    public void onReceiveWxPayResult(int errorCode) {
                        // Code 0 is treated as success and -1 as an error; any other code is
                        // reported as the user abandoning the payment, and the screen stays open.
                        switch (errorCode) {
                            case 0://支付成功 
                                ToastUtil.showToastCenter("微信支付成功");
                                // Same success handling as the "dummy" path: broadcast the task
                                // id, then close the screen after 500 ms.
                                RxBus.sendMsg(RxMsgCode.task_pay_success,mCreateParam.mTaskDetailInfo.id);
                                UIThreadUtil.postTaskDelay(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                                break;
                            case -1://错误
                                ToastUtil.showToastCenter("抱歉，微信支付时发生错误");
                                break;
                            default:
                                ToastUtil.showToastCenter("您放弃了微信支付操作");
                                break;
                        }
                    }
                });
                api.sendReq(req);
            }
        });
    }

    /**
     * Opens the pay type dialog with the task amount. The dialog reports the chosen option as an
     * int boxed in data, which is cast back here.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            SelectPayTypeDialog dlg = new SelectPayTypeDialog(TaskPayActivity.this);
            dlg.setPayMoney(mCreateParam.mTaskDetailInfo.amount);
            dlg.setClickListener(new MyOnClickListener() {
                @Override
                public void onClick(int which, Object data) {
                    int id = (int)data;
                    // Option 0 only shows a "channel in development" toast and starts no payment.
                    if(id == 0){
                        ToastUtil.showToastCenter("支付渠道开发中");
                    }else{
                        // For a non-zero option, 1 selects "wx" and any other value keeps "dummy";
                        // for example option 2 calls payTask("dummy").
                        String channel = "dummy";
                        if(id==0){
                            channel = "alipay";
                        }else if(id==1){
                            channel = "wx";
                        }
                        payTask(channel);
                    }
                }
            });
            dlg.show();
        }
    };
}

/*
 * Runs the second step of binding a bank card, in which the user confirms the binding with an SMS
 * code. goStep2 packs the step-one data into CreateParams and attaches it to the Intent, and
 * onInitData reads it back into mParams. Both network calls depend on mParams, so a missing value
 * finishes the screen. Entering the screen starts a 60-second countdown that keeps the resend
 * button disabled. The resend button calls bindUnion with all the saved data and restarts the
 * countdown on success. The confirm button calls bindReUnion with the card number and the typed
 * code, and on success it broadcasts bind_bank_card_success, refreshes account info and closes
 * after one second.
 */
package com.belsaren.bang.ui.activity.mine.realnamecert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.BundleCardSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.StringUtils;
import com.belsaren.bang.util.TimeCountUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.widget.TextViewColorSpanBuilder;

import java.io.Serializable;

public class BundleCardStep2Activity extends BaseActivity {

    /**
     * Holds the latest text reported by the SMS code watcher, and setConfirmEnable reads it to
     * decide whether confirm can be pressed.
     */
    String mSmsCode = "";

    //    region 界面参数
    public static class CreateParams implements Serializable{
        /**
         * goStep2 fills these from the step-one inputs. All six are resent through bindUnion when
         * a new code is requested, while only card_num goes to bindReUnion on confirm.
         */
        public int type;
        public String name;
        public String cert_num;
        public String card_num;
        public String bank_name;
        public String phone_num;
    }
    /**
     * onInitData sets this from the launching Intent, and it is null if the screen was opened
     * without going through goStep2.
     */
    CreateParams mParams;
    //    endreion 界面参数

    //    region 界面控件
    @BindView(R.id.phone_num_tv)
    TextView mPhoneNumTxt;
    @BindView(R.id.sms_code_et)
    EditText mSmsCodeEdTxt;
    @BindView(R.id.send_sms_tv)
    TextView mSendSmsTxt;
    @BindView(R.id.confirm_tv)
    TextView mConfirmTxt;
    //    endregion 界面控件

    private TimeCountUtil mCountDownTimer;
    /**
     * The countdown length in seconds: it is multiplied by 1000 for the timer, so 60 gives a 60000
     * ms run with a tick every 1000 ms.
     */
    private int mTimeCount = 60;

    /**
     * This is the entry point from step one. It copies each argument into a new CreateParams and
     * starts this activity with it.
     */
    public static void goStep2(Context context, int type, String name, String cert_num, String card_num, String bank_name, String phone_num){
        Intent intent = new Intent(context, BundleCardStep2Activity.class);
        CreateParams params = new CreateParams();
        params.type = type;
        params.name = name;
        params.cert_num = cert_num;
        params.card_num = card_num;
        params.bank_name = bank_name;
        params.phone_num = phone_num;
        // getCreationParam(CreateParams.class) in onInitData retrieves what is attached here.
        setCreationParam(intent, params);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bundle_card_step2;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The @BindView fields stay null until this call, so it must come before onInitListener
        // and onInitData use them.
        ButterKnife.bind(this);
        setLeftSingleTxt("上一步");
        setTitle("");
    }

    @Override
    protected void onInitListener() {
        // viewId is ignored, so any title bar click sent to this listener just closes the screen.
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int viewId, Object data) {
                finish();
            }
        });
        // The watcher passes the current text as data, which is cast to String, stored, and used
        // to refresh the confirm state.
        mSmsCodeEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int viewId, Object data) {
                mSmsCode = (String)data;
                setConfirmEnable();
            }
        }));
        mSendSmsTxt.setOnClickListener(click);
        mConfirmTxt.setOnClickListener(click);
    }

    @Override
    protected void onInitData() {
        mParams = (CreateParams) getCreationParam(CreateParams.class);
        // Without params neither request can be built, so the screen tells the user the parameters
        // are wrong and closes before drawing anything.
        if(mParams == null){
            ToastUtil.showToastCenter("参数错误");
            finish();
            return;
        }
        // The prompt is built from three coloured spans, with the formatted phone number in the
        // darker colour between two grey phrases.
        TextViewColorSpanBuilder builder1 = new TextViewColorSpanBuilder()
                .addText("本次操作需要短信确认，请输入",
                        R.color.color_b7b7b7)
                .addText(StringUtils.getFormatePhoneNum(mParams.phone_num),
                        R.color.color_333333)
                .addText("收到的短信验证码",
                        R.color.color_b7b7b7);
        builder1.buildTo(mPhoneNumTxt);
        // The resend button is locked from the moment the screen opens, and only timeCountFinish
        // unlocks it again.
        startCountDownTimer();
    }

    private void startCountDownTimer(){
        // The timer counts down mTimeCount*1000 ms and ticks every 1000 ms. Each call creates a
        // new TimeCountUtil and stores it in mCountDownTimer.
        mCountDownTimer = new TimeCountUtil(mTimeCount * 1000, 1000, new TimeCountUtil.TimeMessage() {
            @Override
            public void timeCountRun(long l) {
                mSendSmsTxt.setEnabled(false);
                TextViewColorSpanBuilder builder1 = new TextViewColorSpanBuilder()
                        .addText(l / 1000 + "s·",
                                R.color.color_fe7c1d)
                        .addText("重新获取",
                                R.color.color_dcdcdc);
                builder1.buildTo(mSendSmsTxt);
                mSendSmsTxt.setTextColor(getResources().getColor(R.color.color_b7b7b7));
            }

            @Override
            public void timeCountFinish() {
                // When the countdown ends, the button is re-enabled with resend text in the accent
                // colour, and a tap then reaches bindUnion.
                mSendSmsTxt.setEnabled(true);
                mSendSmsTxt.setText("重发验证码");
                mSendSmsTxt.setTextColor(getResources().getColor(R.color.color_fe7c1d));
            }
        });
        mCountDownTimer.start();
    }

    private void setConfirmEnable(){
        // An empty code both deselects and disables confirm, so selected and enabled always change
        // together.
        boolean enable = !TextUtils.isEmpty(mSmsCode);
        mConfirmTxt.setSelected(enable);
        mConfirmTxt.setEnabled(enable);
    }

    PerfectClickListener click = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            // Dispatches on the view id, and ids other than the two buttons are ignored.
            switch (view.getId()){
                case R.id.confirm_tv:
                    bindReUnion();
                    break;
                case R.id.send_sms_tv:
                    bindUnion();
                    break;
            }
        }
    };

    /**
     * Requests a new SMS code by resubmitting every step-one field. On success the countdown
     * restarts, on fault the server message is shown, and onReturn hides the wait dialog opened
     * here.
     */
    private void bindUnion(){
        showProgressWaitDialog("");
        BundleCardSubscribe.bindUnion(mParams.type, mParams.name, mParams.cert_num, mParams.card_num,
                mParams.bank_name, mParams.phone_num, new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(DefaultResponse response) {
                        startCountDownTimer();
                    }

                    @Override
                    public void onFault(DefaultResponse response) {
                        ToastUtil.showToastCenter(response.message);
                    }

                    @Override
                    public void onReturn() {
                        hideProgressWaitDialog();
                    }
                });
    }

    private void bindReUnion(){
        showProgressWaitDialog("");
        // The code is read straight from the EditText and trimmed, instead of using mSmsCode, so
        // surrounding spaces are not sent.
        BundleCardSubscribe.bindReUnion(mParams.card_num, mSmsCodeEdTxt.getText().toString().trim(),
                new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(DefaultResponse response) {
                        // Listeners of this code react to the broadcast, and RealNameCertActivity
                        // finishes itself on it, so the earlier step of the flow closes as well.
                        RxBus.sendMsg(RxMsgCode.bind_bank_card_success, "");
                        // Refreshes the account info with a null callback, so no result is handled
                        // here.
                        AccountUtil.getSelfInfo(null);
                        ToastUtil.showToastCenter("绑定成功");
                        // finish is delayed by 1000 ms, so the success toast shows over this
                        // screen for about a second before it closes.
                        UIThreadUtil.postTaskDelay(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFault(DefaultResponse response) {
                        ToastUtil.showToastCenter(response.message);
                    }

                    @Override
                    public void onReturn() {
                        hideProgressWaitDialog();
                    }
                });
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {

    }
}

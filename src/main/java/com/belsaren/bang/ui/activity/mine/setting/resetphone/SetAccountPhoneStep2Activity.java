/*
 * Runs the second step of changing the account phone: the user enters a new number, asks for an
 * SMS code for it and confirms. next() starts this screen with a CreateParams holding step one's
 * number and code, which onInitData reads back and checks. getMsgCode and the resend countdown
 * work as in step one, and checkNewPhone needs mIsGetCode, which is set when a code is sent. Once
 * the new number is confirmed, it is saved to the account, reset_phone_success is posted so step
 * one closes, and this screen closes 800 ms later.
 */
package com.belsaren.bang.ui.activity.mine.setting.resetphone;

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
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netsubscribe.LoginSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.StringUtils;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.TimeCountUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.widget.PhoneEditText;

import java.io.Serializable;

public class SetAccountPhoneStep2Activity extends BaseActivity {

    @BindView(R.id.phone_et)
    PhoneEditText mPhoneEdTxt;
    @BindView(R.id.sms_code_et)
    EditText mSmsCodeEdTxt;
    @BindView(R.id.send_sms_tv)
    TextView mSendSmsTxt;

    /**
     * Set only once a code has been sent to the new number. Until then, checkNewPhone only shows a
     * toast.
     */
    private boolean mIsGetCode = false;
    private TimeCountUtil mCountDownTimer;
    private int mTimeCount = 60;
    /**
     * Filled in onInitData. It is null when the Intent carried no CreateParams.
     */
    private CreateParams mCreateParams;

    /**
     * Called by step one after the server accepted the old number and code. Both values go into
     * one CreateParams attached to the Intent.
     */
    public static void next(Context context, String oldPhone, String oldSmsCode) {
        Intent intent = new Intent(context, SetAccountPhoneStep2Activity.class);
        CreateParams createParams = new CreateParams();
        createParams.oldPhone = oldPhone;
        createParams.oldSmsCode = oldSmsCode;
        setCreationParam(intent, createParams);
        context.startActivity(intent);
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set_account_phone_step2;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
        setTitle("手机号");
        setRightTxt("确定");
        setRightTxtBold();
        setRightTxtColor(R.color.color_b7b7b7);
        setRightTxtPadding(16,5);
    }

    @Override
    protected void onInitListener() {
        // Same rule as step one: the confirm action is on only for a code of exactly six
        // characters with a non-empty phone field.
        mSmsCodeEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int triggerType, Object object) {
                String smsCode = (String) object;
                if(!TextUtils.isEmpty(smsCode)) {
                    String phone = mPhoneEdTxt.getText().toString().trim();
                    if(!TextUtils.isEmpty(phone)) {
                        if(smsCode.length() == 6) {
                            setRightTxtEnable(true);
                            return;
                        }
                    }
                }
                setRightTxtEnable(false);
            }
        }));

        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int triggerType, Object object) {
                // The left area closes this step and uncovers step one, which is still open. The
                // right area confirms the new number.
                switch (triggerType) {
                    case R.id.left_menu_ll:
                        finish();
                        break;
                    case R.id.right_menu_ll:
                        // 确定
                        checkNewPhone();
                        break;
                }
            }
        });

        // During the countdown, timeCountRun disables this view, which blocks further requests
        // until the timer finishes.
        mSendSmsTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getMsgCode();
            }
        });
    }

    @Override
    protected void onInitData() {
        // Missing params, or an empty old number or code, only bring up the '参数错误' toast. The
        // screen stays open.
        mCreateParams = (CreateParams) getCreationParam(CreateParams.class);
        if(mCreateParams == null
                || TextUtils.isEmpty(mCreateParams.oldPhone)
                || TextUtils.isEmpty(mCreateParams.oldSmsCode)) {
            ToastUtil.showToastCenter("参数错误");
        }
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
    }

    private void getMsgCode() {
        String phone = mPhoneEdTxt.getText().toString().trim();
        if(TextUtils.isEmpty(phone)) {
            ToastUtil.showToastCenter("手机号码不能为空");
            return;
        }
        // The field shows the number with spaces, so it is checked without them; the toast fires
        // when isMobileNumberValid returns false.
        if(!StringUtils.isMobileNumberValid(phone.replace(" ", ""))) {
            ToastUtil.showToastCenter("手机号码不正确");
            return;
        }
        showProgressWaitDialog("");
        SystemUtil.hideKeyboard(mPhoneEdTxt);
        // Asks for a code for the new number without spaces. The progress dialog shown above is
        // hidden in onReturn.
        LoginSubscribe.getMsgCode(phone.replace(" ", ""), new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                mIsGetCode = true;
                startCountDownTimer();
                ToastUtil.showToastCenter("验证码已发送到您的手机");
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

    private void checkNewPhone() {
        if(!mIsGetCode) {
            ToastUtil.showToastCenter("请先获取验证码");
            return;
        }
        showProgressWaitDialog("");
        SystemUtil.closeKeybord(this);
        final String newPhone = mPhoneEdTxt.getText().toString().trim();
        // newPhone is final because the success callback reads it. newSmsCode is used only on this
        // line, so it does not need to be final.
        String newSmsCode = mSmsCodeEdTxt.getText().toString().trim();
        AccountSubscribe.checkNewPhone(newPhone.replace(" ", ""), newSmsCode, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // Stores the number without spaces, then posts reset_phone_success.
                // SetAccountPhoneStep1Activity finishes when it gets that code, so both steps
                // close.
                AccountUtil.updateClientAccountPhone(newPhone.replace(" ", ""));
                RxBus.sendMsg(RxMsgCode.reset_phone_success, "");
                ToastUtil.showToastCenter("新手机号绑定成功");
                // Closing waits 800 ms through UIThreadUtil, so the success toast shows while this
                // screen is still up.
                UIThreadUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 800);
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

    private void startCountDownTimer() {
        // 60 * 1000 = 60000 ms in steps of 1000 ms. For example, 30999 ms left shows '30s·重新获取',
        // and when it finishes the orange '获取验证码' label is enabled again.
        mCountDownTimer = new TimeCountUtil(mTimeCount * 1000, 1000,
                new TimeCountUtil.TimeMessage() {
                    @Override
                    public void timeCountFinish() {
                        mSendSmsTxt.setEnabled(true);
                        mSendSmsTxt.setText("获取验证码");
                        mSendSmsTxt.setTextColor(getResources().getColor(R.color.color_fe7c1d));
                    }

                    @Override
                    public void timeCountRun(long millisUntilFinished) {
                        mSendSmsTxt.setEnabled(false);
                        mSendSmsTxt.setText(millisUntilFinished/1000 + "s·重新获取");
                        mSendSmsTxt.setTextColor(getResources().getColor(R.color.color_b7b7b7));
                    }
                });
        mCountDownTimer.start();
    }

    /**
     * Carries step one's number and code to this screen. Its fields are public and set directly by
     * next(), and it is Serializable so it can travel with the Intent.
     */
    public static class CreateParams implements Serializable {
        public String oldPhone;
        public String oldSmsCode;
    }
}

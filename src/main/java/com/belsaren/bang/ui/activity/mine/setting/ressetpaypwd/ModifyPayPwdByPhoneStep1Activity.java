/*
 * First step of resetting the payment password by phone: an SMS code is sent to the account's
 * bound number and checked before moving on. onInitData loads the number from AccountUtil, shows
 * it formatted and requests the first code at once; a successful request starts a 60-second
 * countdown on the send button. Typing exactly six characters enables the next button. It sends
 * phone and code to checkPhoneBeforeModifyPayPwd and, on success, opens step two with the real
 * name from the response. The screen finishes when set_pay_pwd_success arrives on the bus.
 */
package com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd;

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
import com.belsaren.bang.okhttp.bean.response.CheckPhoneResponse;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netsubscribe.LoginSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.StringUtils;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.TimeCountUtil;
import com.belsaren.bang.util.ToastUtil;

public class ModifyPayPwdByPhoneStep1Activity extends BaseActivity {
    public static void goStep1(Context context) {
        Intent intent = new Intent(context, ModifyPayPwdByPhoneStep1Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
        setTitle("设置交易密码");
        setRightTxt("下一步");
        setRightTxtBold();
        setRightTxtColor(R.color.color_b7b7b7);
        setRightTxtPadding(16, 5);
    }

    @Override
    protected void onInitListener() {
        // The watcher passes the current text as obj, and the next button is enabled only at
        // exactly six characters: "12345" keeps it off and "123456" turns it on.
        mSmsCodeEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                String smsCode = ((String) obj);

                if (!TextUtils.isEmpty(smsCode) && smsCode.length() == 6) {
                    setRightTxtEnable(true);
                } else {
                    setRightTxtEnable(false);
                }
            }
        }));

        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                if (id == R.id.left_menu_ll) {
                    finish();
                } else if (id == R.id.right_menu_ll) {
                    SystemUtil.closeKeybord(ModifyPayPwdByPhoneStep1Activity.this);
                    // The code is trimmed, so spaces around it in the field are not sent.
                    String smsCode = mSmsCodeEdTxt.getText().toString().trim();

                    checkPhone(smsCode);
                }
            }
        });

        mSendSmsTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getMsgCode();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_modify_pay_pwd_by_phone_step1;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitData() {
        // The bound phone comes from the stored account; without it no code can be sent, so the
        // screen closes.
        mPhone = AccountUtil.getAccountInfo().phone;

        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showToastCenter("获取个人绑定手机号码出错");
            finish();
            return;
        }

        mPhoneTxt.setText(StringUtils.getFormatePhoneNum(mPhone));

        // The first code is requested as soon as the screen opens, without waiting for the send
        // button.
        getMsgCode();
    }

    @Override
    protected void onReceivedRx(EventMsg msgEvent) {
        // Closes this step once the payment password has been set, so back navigation does not
        // return to it.
        switch (msgEvent.msgCode) {
            case RxMsgCode.set_pay_pwd_success:
                finish();
                break;

            default:
                break;
        }
    }

    @BindView(R.id.phone_tv)
    TextView mPhoneTxt;

    @BindView(R.id.send_sms_tv)
    TextView mSendSmsTxt;

    @BindView(R.id.sms_code_et)
    EditText mSmsCodeEdTxt;

    /**
     * Bound phone number as stored; getMsgCode strips its spaces before sending, while checkPhone
     * sends it unchanged.
     */
    String mPhone = "";

    private void getMsgCode() {
        showProgressWaitDialog("");
        LoginSubscribe.getMsgCode(mPhone.replace(" ", ""), new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // The countdown starts only after a code request succeeds; on fault the send
                // button stays usable.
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

    private void checkPhone(String smsCode) {
        showProgressWaitDialog("");
        AccountSubscribe.checkPhoneBeforeModifyPayPwd(mPhone, smsCode, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // response.data is parsed into CheckPhoneResponse. A missing object or an empty
                // real_name is reported as a server data error, and the flow stops here.
                CheckPhoneResponse entity = JsonUtil.json2Obj(response.data, CheckPhoneResponse.class);

                if (entity == null || TextUtils.isEmpty(entity.real_name)) {
                    ToastUtil.showToastCenter("服务端数据错误");
                    return;
                }

                ModifyPayPwdByPhoneStep2Activity.goStep2(ModifyPayPwdByPhoneStep1Activity.this, entity.real_name);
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

    private TimeCountUtil mCountDownTimer;

    /**
     * Countdown length in seconds; it is multiplied by 1000 for the timer, which ticks every 1000
     * ms.
     */
    private int mTimeCount = 60;

    /**
     * Each tick disables the send button and shows the whole seconds left, so 42000 ms remaining
     * shows "42s·重新获取". When time runs out, the button is re-enabled with its original label and
     * colour.
     */
    private void startCountDownTimer() {
        mCountDownTimer = new TimeCountUtil(mTimeCount * 1000, 1000, new TimeCountUtil.TimeMessage() {
            @Override
            public void timeCountFinish() {
                mSendSmsTxt.setEnabled(true);
                mSendSmsTxt.setText("获取验证码");
                mSendSmsTxt.setTextColor(getResources().getColor(R.color.color_fe7c1d));
            }

            @Override
            public void timeCountRun(long time) {
                mSendSmsTxt.setEnabled(false);
                mSendSmsTxt.setText((time / 1000) + "s·重新获取");
                mSendSmsTxt.setTextColor(getResources().getColor(R.color.color_b7b7b7));
            }
        });

        mCountDownTimer.start();
    }
}

/*
 * Runs the first step of changing the account phone: the user enters the current number, asks for
 * an SMS code and submits both to be checked. getMsgCode checks the number and, once a code has
 * been sent, sets mIsGetCode and starts a 60-second resend countdown. checkOldPhone will not run
 * until that flag is set; once the server accepts the number and code, it opens
 * SetAccountPhoneStep2Activity. A watcher on the code field turns the title bar's right action on
 * and off, and a reset_phone_success event closes this screen.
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
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.StringUtils;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.TimeCountUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.widget.PhoneEditText;

public class SetAccountPhoneStep1Activity extends BaseActivity {

    // 输入旧手机号
    @BindView(R.id.phone_et)
    PhoneEditText mPhoneEdTxt;
    @BindView(R.id.sms_code_et)
    EditText mSmsCodeEdTxt;
    @BindView(R.id.send_sms_tv)
    TextView mSendSmsTxt;

    /**
     * Becomes true only after a code is sent. Nothing here sets it back to false, so checkOldPhone
     * keeps passing this check even after the countdown ends.
     */
    private boolean mIsGetCode = false;
    private TimeCountUtil mCountDownTimer;
    /**
     * Countdown length in seconds. startCountDownTimer multiplies it by 1000, so the timer gets
     * 60000 ms.
     */
    private int mTimeCount = 60;

    public static void goSetAccountPhone(Context context) {
        Intent intent = new Intent(context, SetAccountPhoneStep1Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set_account_phone_step1;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Must come first, because mPhoneEdTxt, mSmsCodeEdTxt and mSendSmsTxt stay null until
        // views are bound.
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
        setTitle("手机号");
        setRightTxt("下一步");
        setRightTxtBold();
        setRightTxtColor(R.color.color_b7b7b7);
        setRightTxtPadding(16,5);
    }

    @Override
    protected void onInitListener() {
        // Runs on each change to the code field, and the current text arrives as the object. The
        // action is turned on only when the code has exactly six characters and the phone field is
        // not empty. A code like '12345', or an empty phone field, turns it off.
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
                // triggerType holds the id of the title-bar area that was tapped: the left area
                // closes the screen, and the right area submits the old number for checking.
                switch (triggerType) {
                    case R.id.left_menu_ll:
                        finish();
                        break;
                    case R.id.right_menu_ll:
                        // 下一步
                        checkOldPhone();
                        break;
                }
            }
        });

        // While the countdown runs, timeCountRun disables this view, so no new code can be asked
        // for until timeCountFinish enables it again.
        mSendSmsTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getMsgCode();
            }
        });
    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        // SetAccountPhoneStep2Activity posts this code through RxBus once the new number is bound.
        // On receiving it, this first step closes as well.
        if(eventMsg.msgCode == RxMsgCode.reset_phone_success) {
            finish();
        }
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
        // The dialog is hidden again in onReturn. The request uses the number without spaces, the
        // same form that passed the check above.
        showProgressWaitDialog("");
        SystemUtil.hideKeyboard(mPhoneEdTxt);
        LoginSubscribe.getMsgCode(phone.replace(" ", ""), new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // The flag and the countdown change only here. After a fault the send view stays
                // enabled, so the user can try again.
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

    private void checkOldPhone() {
        // Without a code sent earlier, no request is made, whatever the code field holds.
        if(!mIsGetCode) {
            ToastUtil.showToastCenter("请先获取验证码");
            return;
        }
        showProgressWaitDialog("");
        SystemUtil.closeKeybord(this);
        // These are final because the callback reads them. The server gets the number with its
        // spaces removed, while step two gets the trimmed field text as it is shown.
        final String phone = mPhoneEdTxt.getText().toString().trim();
        final String smsCode = mSmsCodeEdTxt.getText().toString().trim();
        AccountSubscribe.checkOldPhone(phone.replace(" ", ""), smsCode, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // Step two gets the old number and code. This screen stays open under it until
                // reset_phone_success arrives.
                SetAccountPhoneStep2Activity.next(SetAccountPhoneStep1Activity.this, phone, smsCode);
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
        // A new TimeCountUtil is built on each successful send, with 60 * 1000 = 60000 ms in steps
        // of 1000 ms. Each tick shows the whole seconds left using integer division, so 59500 ms
        // shows as '59s·重新获取'. When it finishes, the orange, enabled '获取验证码' label comes back.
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
}

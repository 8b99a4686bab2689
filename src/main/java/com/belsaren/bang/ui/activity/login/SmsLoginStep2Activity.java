/*
 * Second step of SMS login: it requests a code for the number passed from step 1, collects the
 * digits on an in-layout keypad, and logs in. onInitView builds the keypad, whose key presses go
 * to dealInput. onInitData reads CreateParam, shows the masked number and requests a code. A
 * successful request starts a 60-second countdown that disables resending. dealInput keeps the
 * typed digits in mInputContent and copies them into six cells. The login button sends those
 * digits through msgCodeLogin. On success it stores the token, broadcasts login_success and
 * restarts MainActivity in a cleared task.
 */
package com.belsaren.bang.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.LocalTokenInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.LoginSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.MainActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.DialogKeyboardUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LocalFileUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.TimeCountUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;

import java.io.Serializable;

/**
 * Description: 短信登录 2
 */

public class SmsLoginStep2Activity extends BaseActivity {

    @BindView(R.id.root_rl)
    RelativeLayout mRootLayout;
    @BindView(R.id.left_time_tv)
    TextView mLeftTimeTxt;
    @BindView(R.id.get_code_tv)
    TextView mGetCodeTxt;
    @BindView(R.id.tip_tv)
    TextView mTipTxt;
    @BindView(R.id.et_1)
    TextView mCode1Txt;
    @BindView(R.id.et_2)
    TextView mCode2Txt;
    @BindView(R.id.et_3)
    TextView mCode3Txt;
    @BindView(R.id.et_4)
    TextView mCode4Txt;
    @BindView(R.id.et_5)
    TextView mCode5Txt;
    @BindView(R.id.et_6)
    TextView mCode6Txt;
    @BindView(R.id.login_rbtn)
    RadioButton mLoginRBtn;

    /**
     * Null until onInitData runs; both network calls read phoneNumber from it.
     */
    public CreateParam mCreateParam;
    @BindView(R.id.keyboard_ll)
    LinearLayout mKeyboardLayout;

    /**
     * Countdown length in seconds; startCountDownTimer multiplies it by 1000 to get milliseconds.
     */
    private int mTimeCount = 60;

    DialogKeyboardUtil mKeyboardUtil;

    /**
     * A new timer is built on each successful code request, and onDestroy cancels it.
     */
    private TimeCountUtil mCountDownTimer; // 倒计时

    @Override
    protected boolean setStatusBarDark() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sms_login_step2;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // Each keypad press reaches dealInput with a key code and, for digits, the digit as a
        // string.
        mKeyboardUtil = new DialogKeyboardUtil(mKeyboardLayout, new MyOnClickListener() {
            @Override
            public void onClick(int viewId, Object obj) {
                dealInput(viewId, obj);
            }
        });
        // The keypad stays hidden until a code is sent or a cell is tapped.
        V.setGone(mKeyboardLayout);
    }

    @Override
    protected void onInitData() {
        mCreateParam = (CreateParam) getCreationParam(CreateParam.class);
        // The return stops getMsgCode from running with a missing parameter.
        if (mCreateParam == null || TextUtils.isEmpty(mCreateParam.phoneNumber)) {
            ToastUtil.showToastCenter("参数错误");
            finish();
            return;
        }
        // Masks the middle digits, e.g. "13812345678" keeps substring(0,3) = "138" and
        // substring(7) = "5678", giving "+86 138****5678".
        setTxtStr(R.id.phone_tv, new StringBuffer()
                .append("+86 ").append(mCreateParam.phoneNumber.substring(0, 3))
                .append("****").append(mCreateParam.phoneNumber.substring(7)).toString());
        getMsgCode();
    }

    @Override
    protected void onInitListener() {
        mLoginRBtn.setOnClickListener(mClick);
        mGetCodeTxt.setOnClickListener(mClick);
        mRootLayout.setOnClickListener(mClick);
        mCode1Txt.setOnClickListener(mClick);
        mCode2Txt.setOnClickListener(mClick);
        mCode3Txt.setOnClickListener(mClick);
        mCode4Txt.setOnClickListener(mClick);
        mCode5Txt.setOnClickListener(mClick);
        mCode6Txt.setOnClickListener(mClick);
        // The listener casts msg to String, and the login button's selected state follows whether
        // that string is empty.
        mCode6Txt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int code, Object msg) {
                String data = (String) msg;
                mLoginRBtn.setSelected(!TextUtils.isEmpty(data));
            }
        }));
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                // Tapping the background hides the keypad.
                case R.id.root_rl:
                    SystemUtil.hideMyKeyboard(SmsLoginStep2Activity.this, mKeyboardLayout);
                    break;
                case R.id.et_1:
                case R.id.et_2:
                case R.id.et_3:
                case R.id.et_4:
                case R.id.et_5:
                case R.id.et_6:
                    SystemUtil.showMyKeyboard(SmsLoginStep2Activity.this, mKeyboardLayout);
                    break;
                case R.id.login_rbtn:
                    SystemUtil.hideMyKeyboard(SmsLoginStep2Activity.this, mKeyboardLayout);
                    // Rejects an empty entry or one shorter than 4 characters with a tip before
                    // any network call.
                    if (TextUtils.isEmpty(mInputContent)) {
                        showTip("请输入验证码");
                        return;
                    }
                    if (mInputContent.length() < 4) {
                        showTip("请输入完整验证码");
                        return;
                    }

                    msgCodeLogin();
                    break;
                case R.id.get_code_tv:
                    getMsgCode();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back closes a visible keypad first; only a second press finishes the activity.
        if (mKeyboardLayout.getVisibility() == View.VISIBLE) {
            SystemUtil.hideMyKeyboard(SmsLoginStep2Activity.this, mKeyboardLayout);
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops the timer callbacks from updating this activity's views after it is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 获取验证码
     */
    private void getMsgCode() {
        // The wait dialog shown here is hidden again in onReturn.
        showProgressWaitDialog("");
        LoginSubscribe.getMsgCode(mCreateParam.phoneNumber, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // On success the resend countdown starts and the keypad opens for entry.
                startCountDownTimer();
                ToastUtil.showToastCenter("验证码已发送到您的手机");
                SystemUtil.showMyKeyboard(SmsLoginStep2Activity.this, mKeyboardLayout);
            }

            @Override
            public void onFault(DefaultResponse response) {
                // The server's message is shown with the same shake tip used for input errors.
                showTip(response.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
                SystemUtil.closeKeybord(SmsLoginStep2Activity.this);
            }
        });
    }

    /**
     * 发起登录
     */
    private void msgCodeLogin() {
        showProgressWaitDialog("");
        LoginSubscribe.msgCodeLogin(mCreateParam.phoneNumber, mInputContent, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // The response data is parsed into the token, which is recorded for the account
                // and saved to the local file "account_info".
                LocalTokenInfo tokenInfo = JsonUtil.json2Obj(response.data, LocalTokenInfo.class);
                LogUtil.d("登录成功, uid===>>" + tokenInfo.uid);
                AccountUtil.accountLogin(mCreateParam.phoneNumber, tokenInfo);
                LocalFileUtil.saveLocalTxt("account_info", JsonUtil.obj2Json(tokenInfo), false);

                // Broadcasts login_success and requests the user's own info from a task posted to
                // the UI thread.
                UIThreadUtil.postTask(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.sendMsg(RxMsgCode.login_success, null);
                        AccountUtil.getSelfInfo(null);
                    }
                });

                Intent intent = new Intent();
                // NEW_TASK together with CLEAR_TASK makes MainActivity start a fresh task, so Back
                // cannot return to the login screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(SmsLoginStep2Activity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFault(DefaultResponse response) {
                ToastUtil.showToastBottom(response.message);
                // A failed login shows the message at the bottom and calls accountLogout.
                AccountUtil.accountLogout();
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * Reveals the tip text, sets its message and shakes it; used for both input and server errors.
     */
    private void showTip(String msg) {
        V.setVisible(mTipTxt);
        mTipTxt.setText(msg);
        Animation shakeAnim = AnimationUtils.loadAnimation(SmsLoginStep2Activity.this, R.anim.shake);
        mTipTxt.startAnimation(shakeAnim);
    }

    /**
     * Key codes 0 to 9 append the digit string obj until six characters are stored, and -1 deletes
     * the last character. Any other code leaves the text unchanged but still redraws the cells.
     * Example: "123" plus key 4 gives "1234", and a delete then gives "123".
     */
    private void dealInput(int code, Object obj) {
        switch (code) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                if (TextUtils.isEmpty(mInputContent)) {
                    mInputContent = (String) obj;
                } else if (mInputContent.length() < 6) {
                    mInputContent += (String) obj;
                }
                break;
            case -1:     // 删除
                if (TextUtils.isEmpty(mInputContent)) {
                    break;
                }
                // A single character is replaced by an empty string rather than cut with
                // substring.
                if (mInputContent.length() == 1) {
                    mInputContent = "";
                } else {
                    mInputContent = mInputContent.substring(0, mInputContent.length() - 1);
                }
                break;
        }

        // Redraws from scratch: the tip is hidden, all six cells are blanked, then the first
        // length cells are filled again.
        V.setGone(mTipTxt);

        mCode1Txt.setText("");
        mCode2Txt.setText("");
        mCode3Txt.setText("");
        mCode4Txt.setText("");
        mCode5Txt.setText("");
        mCode6Txt.setText("");

        // An empty entry leaves all cells blank.
        if (TextUtils.isEmpty(mInputContent)) {
            return;
        }

        // Character i goes to cell i+1; the cap of six in the digit case keeps i within the six
        // cells.
        for (int i = 0; i < mInputContent.length(); i++) {
            if (i == 0) {
                mCode1Txt.setText("" + mInputContent.charAt(i));
            }
            if (i == 1) {
                mCode2Txt.setText("" + mInputContent.charAt(i));
            }
            if (i == 2) {
                mCode3Txt.setText("" + mInputContent.charAt(i));
            }
            if (i == 3) {
                mCode4Txt.setText("" + mInputContent.charAt(i));
            }
            if (i == 4) {
                mCode5Txt.setText("" + mInputContent.charAt(i));
            }
            if (i == 5) {
                mCode6Txt.setText("" + mInputContent.charAt(i));
            }
        }
    }

    /**
     * Null until the first key press; the checks use TextUtils.isEmpty, which treats null as
     * empty.
     */
    private String mInputContent;

    private void startCountDownTimer() {
        // Runs for 60 * 1000 = 60000 ms with one tick per second. Each tick disables resending and
        // shows the remaining seconds, e.g. 59000 shows "59s". On finish, resending is enabled
        // again.
        mCountDownTimer = new TimeCountUtil(mTimeCount * 1000, 1000L, new TimeCountUtil.TimeMessage() {
            @Override
            public void timeCountFinish() {
                mGetCodeTxt.setEnabled(true);
            }

            @Override
            public void timeCountRun(long currentTime) {
                mGetCodeTxt.setEnabled(false);
                mLeftTimeTxt.setText(currentTime / 1000 + "s");
            }
        });
        mCountDownTimer.start();
    }


    @Override
    protected void onReceivedRx(EventMsg msg) {

    }

    /**
     * Serializable so it can be carried in the intent that starts this activity.
     */
    public static class CreateParam implements Serializable {
        public String phoneNumber;
    }
}

/*
 * Password login screen. One `TextWatcher` on the phone and password fields hides the error tip
 * and updates the clear icon, the password-visibility toggle and the login button's selected
 * state. Tapping login first requires the agreement checkbox, then validates the input in order,
 * showing a shaking tip on the first failure, and then calls `LoginSubscribe.pwdLogin`. On success
 * the returned token is stored, a login-success message is posted over `RxBus`, and `MainActivity`
 * is opened in a fresh task. On failure the server message is shown and the account is logged out.
 * `goPwdLogin` can prefill both fields through a serializable `CreateParam`.
 */
package com.belsaren.bang.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.LocalTokenInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.LoginSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.MainActivity;
import com.belsaren.bang.ui.activity.WebviewActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.EditTextUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.StringUtils;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.PhoneEditText;

import java.io.Serializable;

public class PwdLoginActivity extends BaseActivity {
    @BindView(R.id.phone_et)
    PhoneEditText mPhoneEdTxt;
    @BindView(R.id.clear_iv)
    ImageView mClearImg;
    @BindView(R.id.pwd_et)
    EditText mPwdEdTxt;
    @BindView(R.id.hide_pwd_rbtn)
    RadioButton mHidePwdRBtn;
    @BindView(R.id.login_rbtn)
    RadioButton mLoginRBtn;
    @BindView(R.id.tip_tv)
    TextView mTipTxt;
    @BindView(R.id.gouxuan_iv)
    ImageView mGouxuanTxt;

    /**
     * Starts as true, so on first display the password is masked and the toggle shows as selected;
     * `setHidePwd` flips it.
     */
    private boolean mIsHidePwd = true;
    /**
     * Read from the launching intent in `onInitData`, and may be null there; every use of it is
     * null-checked.
     */
    private CreateParam mCreateParam;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pwd_login;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Must come first, because the rest of this method works on the bound fields.
        ButterKnife.bind(this);
        mHidePwdRBtn.setSelected(mIsHidePwd);
        SystemUtil.setEditTextHintWithSize(mPhoneEdTxt, "输入手机号", 14);
        SystemUtil.setEditTextHintWithSize(mPwdEdTxt, "输入密码", 14);
        // Applies the starting mask so the field matches `mIsHidePwd` before any toggle.
        EditTextUtil.setCheckBoxForPwdVisibility(mPwdEdTxt, mIsHidePwd);
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {
    }

    @Override
    protected void onInitListener() {
        findViewById(R.id.switch_sms_tv).setOnClickListener(mClick);
        mClearImg.setOnClickListener(mClick);
        mHidePwdRBtn.setOnClickListener(mClick);
        mLoginRBtn.setOnClickListener(mClick);
        findViewById(R.id.gouxuan_ll).setOnClickListener(mClick);
        findViewById(R.id.agreement_tv).setOnClickListener(mClick);
        findViewById(R.id.secret_tv).setOnClickListener(mClick);
        mPhoneEdTxt.addTextChangedListener(watcher);
        mPwdEdTxt.addTextChangedListener(watcher);
    }

    @Override
    protected void onInitData() {
        mCreateParam = (CreateParam) getCreationParam(CreateParam.class);
        if (mCreateParam != null) {
            if (!TextUtils.isEmpty(mCreateParam.phoneNumber)) {
                mPhoneEdTxt.setText(mCreateParam.phoneNumber);
            }
            if (!TextUtils.isEmpty(mCreateParam.pwd)) {
                mPwdEdTxt.setText(mCreateParam.pwd);
            }
        }
        // Places the cursor after any prefilled text. It uses the displayed text's length, since
        // the selection indexes the field's own characters. An empty field gives position 0, and
        // displayed text of 13 characters gives 13.
        String phone = mPhoneEdTxt.getText().toString();
        int position = 0;
        if (!TextUtils.isEmpty(phone)) {
            position = phone.length();
        }
        mPhoneEdTxt.setSelection(position);
    }

    /**
     * Either argument may be null or empty; the matching field is then left unfilled by
     * `onInitData`.
     */
    public static void goPwdLogin(Context context, String phoneNumber, String pwd) {
        Intent intent = new Intent();
        intent.setClass(context, PwdLoginActivity.class);
        CreateParam param = new CreateParam();
        param.phoneNumber = phoneNumber;
        param.pwd = pwd;
        setCreationParam(intent, param);
        context.startActivity(intent);
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.switch_sms_tv:
                    // Going back to SMS login just closes this screen and returns to whatever
                    // launched it.
                    finish();
                    break;
                case R.id.hide_pwd_rbtn:
                    setHidePwd();
                    break;
                case R.id.clear_iv:
                    // Setting the text fires the `TextWatcher`, which then updates the clear icon
                    // and the login button for the empty phone field.
                    mPhoneEdTxt.setText("");
                    break;
                case R.id.login_rbtn:
                    // The agreement checkbox is held only as the selected state of `mGouxuanTxt`,
                    // toggled by tapping `gouxuan_ll`.
                    if (mGouxuanTxt.isSelected()) {
                        // The checks run in order: phone empty, phone not legal, password empty.
                        // The first check that fails shows its tip and returns without making a
                        // request.
                        String phone = mPhoneEdTxt.getPhoneText();
                        if (TextUtils.isEmpty(phone)) {
                            showTip("手机号码不能为空");
                            return;
                        }
                        if (!StringUtils.isPhoneLegal(phone)) {
                            showTip("无效手机号码");
                            return;
                        }
                        String pwd = mPwdEdTxt.getText().toString();
                        if (TextUtils.isEmpty(pwd)) {
                            showTip("密码不能为空");
                            return;
                        }
                        pwdLogin(phone, pwd);
                    } else {
                        ToastUtil.showToastCenter("请阅读并同意萝卜帮《隐私政策》和《用户协议》");
                    }
                    break;
                case R.id.gouxuan_ll:
                    mGouxuanTxt.setSelected(!mGouxuanTxt.isSelected());
                    break;
                case R.id.secret_tv:
                    WebviewActivity.goWeb(PwdLoginActivity.this, "隐私政策",
                            "https://cdn.sample-app.example/h5/privacy_policy.html");
                    break;
                case R.id.agreement_tv:
                    WebviewActivity.goWeb(PwdLoginActivity.this, "用户协议",
                            "https://cdn.sample-app.example/h5/user_agreement.html");
                    break;
            }
        }
    };
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit to either field hides the last error tip.
            V.setGone(mTipTxt);
            String phone = mPhoneEdTxt.getPhoneText();
            // The clear icon follows the phone text from `getPhoneText`: shown when it is
            // non-empty, gone otherwise.
            V.setVisibleGone(mClearImg, !TextUtils.isEmpty(phone));

            String pwd = mPwdEdTxt.getText().toString();
            if (!TextUtils.isEmpty(pwd)) {
                V.setVisible(mHidePwdRBtn);
            } else {
                V.setInvisible(mHidePwdRBtn);
            }
            // The button is selected only when there is a phone number and the password is 8 to 20
            // characters long, inclusive. For example, a 7-character password gives false, 8 gives
            // true, 20 gives true and 21 gives false.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && pwd.length() >= 8 && pwd.length() <= 20) {
                mLoginRBtn.setSelected(true);
            } else {
                mLoginRBtn.setSelected(false);
            }
        }
    };

    private void pwdLogin(String phone, String pwd) {
        // The wait dialog shown here is hidden in `onReturn`.
        showProgressWaitDialog("");
        LoginSubscribe.pwdLogin(phone, pwd, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // The response data is parsed into a `LocalTokenInfo` and stored with the phone
                // number before the broadcast and navigation that follow.
                LocalTokenInfo info = JsonUtil.json2Obj(response.data, LocalTokenInfo.class);
                AccountUtil.accountLogin(phone, info);
                // The login-success message and the self-info request run inside a task posted
                // through `UIThreadUtil`.
                UIThreadUtil.postTask(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.sendMsg(RxMsgCode.login_success, null);
                        AccountUtil.getSelfInfo(null);
                    }
                });
                Intent intent = new Intent();
                // `NEW_TASK` combined with `CLEAR_TASK` discards the existing task, so pressing
                // Back from `MainActivity` does not return to the login screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(PwdLoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFault(DefaultResponse response) {
                // The server's message is shown as the shaking tip, then the account state is
                // reset through `accountLogout`.
                showTip(response.message);
                AccountUtil.accountLogout();
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * Each call makes the tip visible, replaces its text and replays the shake animation.
     */
    private void showTip(String tip) {
        V.setVisible(mTipTxt);
        mTipTxt.setText(tip);
        Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
        mTipTxt.startAnimation(shakeAnim);
    }

    /**
     * Flips the flag and keeps the toggle's selected state and the field's masking in step with
     * it.
     */
    private void setHidePwd() {
        mIsHidePwd = !mIsHidePwd;
        mHidePwdRBtn.setSelected(mIsHidePwd);
        EditTextUtil.setCheckBoxForPwdVisibility(mPwdEdTxt, mIsHidePwd);
    }

    @Override
    protected boolean setStatusBarDark() {
        return false;
    }

    /**
     * `Serializable`, so `setCreationParam` can carry it in the intent to `onInitData`.
     */
    public static class CreateParam implements Serializable {
        public String phoneNumber;
        public String pwd;
    }


}

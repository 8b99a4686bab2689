/*
 * Collects a phone number for SMS login, checks it, and hands it to SmsLoginStep2Activity. One
 * click listener dispatches on view id for every tappable view. The SMS button proceeds only when
 * the consent image is selected and the number passes StringUtils.isPhoneLegal. A TextWatcher
 * keeps the clear icon and the button's selected state in step with the typed text, and onInitView
 * sets the same state for any prefilled text. onInitView must run before onInitListener, because
 * the listeners are attached to the fields that ButterKnife binds there.
 */
package com.belsaren.bang.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.activity.WebviewActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.StringUtils;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.PhoneEditText;

/**
 * Description: 短信登录
 */

public class SmsLoginStep1Activity extends BaseActivity {


    @BindView(R.id.phone_et)
    PhoneEditText mPhoneEdTxt;
    @BindView(R.id.clear_iv)
    ImageView mClearImg;
    @BindView(R.id.switch_pwd_tv)
    TextView mSwitchPwdTxt;
    @BindView(R.id.sms_code_rbtn)
    RadioButton mSmsCodeRBtn;
    @BindView(R.id.tip_tv)
    TextView mTipTxt;
    /**
     * Its selected state records whether the user has ticked consent to the policy and agreement.
     * The gouxuan_ll case toggles it, and the SMS button refuses to continue while it is
     * unselected.
     */
    @BindView(R.id.gouxuan_iv)
    ImageView mGouxuanTxt;

    /**
     * Shared by every view registered in onInitListener; each case is chosen by the clicked view's
     * id.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.sms_code_rbtn:
                    // Consent is checked first, so no phone tip appears until the user has agreed.
                    if (!mGouxuanTxt.isSelected()) {
                        ToastUtil.showToastCenter("请阅读并同意示例应用《隐私政策》和《用户协议》");
                        return;
                    }
                    // The number is trimmed before validation. An empty or illegal number reveals
                    // the tip with a shake animation and stays on this screen.
                    String phoneNumber = mPhoneEdTxt.getPhoneText();
                    boolean canNext = !TextUtils.isEmpty(phoneNumber) && StringUtils.isPhoneLegal(phoneNumber.trim());
                    if (!canNext) {
                        V.setVisible(mTipTxt);
                        Animation shakeAnim = AnimationUtils.loadAnimation(SmsLoginStep1Activity.this, R.anim.shake);
                        mTipTxt.startAnimation(shakeAnim);
                        return;
                    }

                    // The number travels to step 2 inside a Serializable CreateParam attached to
                    // the intent. Step 2 reads it back with getCreationParam and finishes itself
                    // if it is null or empty.
                    SmsLoginStep2Activity.CreateParam createParam = new SmsLoginStep2Activity.CreateParam();
                    createParam.phoneNumber = phoneNumber;
                    Intent intent = new Intent();
                    intent.setClass(SmsLoginStep1Activity.this, SmsLoginStep2Activity.class);
                    BaseActivity.setCreationParam(intent, createParam);
                    startActivity(intent);
                    break;
                case R.id.switch_pwd_tv:
                    // Password login is started on top of this screen, and this activity is not
                    // finished.
                    startActivity(new Intent(SmsLoginStep1Activity.this, PwdLoginActivity.class));
                    break;
                case R.id.clear_iv:
                    // Clearing the text fires the watcher, which hides the clear icon and
                    // deselects the SMS button.
                    mPhoneEdTxt.setText("");
                    break;
                case R.id.agreement_tv:
                    WebviewActivity.goWeb(SmsLoginStep1Activity.this, "用户协议",
                            "https://cdn.app.example/h5/protocol.html");
                    break;
                case R.id.secret_tv:
                    WebviewActivity.goWeb(SmsLoginStep1Activity.this, "隐私政策",
                            "https://cdn.app.example/h5/protocol_privacy.html");
                    break;
                case R.id.gouxuan_ll:
                    boolean ifsel = mGouxuanTxt.isSelected();
                    mGouxuanTxt.setSelected(!ifsel);
                    break;
            }
        }
    };

    @Override
    protected boolean setStatusBarDark() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sms_login_step1;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // Sets the hint text at size 14.
        SystemUtil.setEditTextHintWithSize(mPhoneEdTxt, "请输入手机号", 14);
        // Moves the cursor to the end of any prefilled text; the length is 0 when the field is
        // empty.
        String content = mPhoneEdTxt.getText().toString();
        int length = TextUtils.isEmpty(content) ? 0 : content.length();
        mPhoneEdTxt.setSelection(length);

        // Spaces are removed before the legality check, e.g. "123 4567 8901" becomes
        // "12345678901".
        content = content.replace(" ", "");
        boolean canNext = !TextUtils.isEmpty(content) && StringUtils.isPhoneLegal(content);
        // The selected state only marks the button visually; a click still runs the full
        // validation.
        mSmsCodeRBtn.setSelected(canNext);
    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected void onInitListener() {
        mClearImg.setOnClickListener(mClick);
        // These three views have no bound fields, so they are looked up directly by id.
        findViewById(R.id.gouxuan_ll).setOnClickListener(mClick);
        findViewById(R.id.agreement_tv).setOnClickListener(mClick);
        findViewById(R.id.secret_tv).setOnClickListener(mClick);
        mSwitchPwdTxt.setOnClickListener(mClick);
        mSmsCodeRBtn.setOnClickListener(mClick);

        mPhoneEdTxt.addTextChangedListener(watcher);

    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit hides the tip left by a failed attempt.
            V.setGone(mTipTxt);
            String editable = mPhoneEdTxt.getPhoneText();
            // The clear icon is shown only while there is text to clear.
            V.setVisibleGone(mClearImg, !TextUtils.isEmpty(editable));

            boolean canNext = !TextUtils.isEmpty(editable) && StringUtils.isPhoneLegal(editable.trim());
            mSmsCodeRBtn.setSelected(canNext);
        }
    };

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }
}

/*
 * Collects a six-digit payment password from an on-screen keypad and checks it against the server
 * as the first step of changing it. Each keypad press reaches dealInput. dealInput appends the
 * digit to mInputContent and fills the box that matches the current length through showItem. It
 * enables the title bar's right button only at six digits. That button sends the digits to
 * AccountSubscribe.checkOldPayPwd, and on success the same digits go to
 * ModifyPayPwdByOldPwdStep2Activity. This screen stays open underneath and closes itself when a
 * set_pay_pwd_success event arrives.
 */
package com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.DialogKeyboardUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;

public class ModifyPayPwdByOldPwdStep1Activity extends BaseActivity {

    @BindView(R.id.code_1_et)
    EditText mCode1EdTxt;
    @BindView(R.id.code_2_et)
    EditText mCode2EdTxt;
    @BindView(R.id.code_3_et)
    EditText mCode3EdTxt;
    @BindView(R.id.code_4_et)
    EditText mCode4EdTxt;
    @BindView(R.id.code_5_et)
    EditText mCode5EdTxt;
    @BindView(R.id.code_6_et)
    EditText mCode6EdTxt;

    @BindView(R.id.keyboard_ll)
    LinearLayout mKeyboardLayout;

    /**
     * Real digits typed so far, in order. It is null until the first key, and its length (0 to 6)
     * picks which box the next digit fills or which box a delete clears.
     */
    private String mInputContent;

    DialogKeyboardUtil mKeyboardUtil;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_modify_pay_pwd_by_old_step1;
    }

    /**
     * No extras are passed, so the screen always starts with an empty entry.
     */
    public static void goStep1(Context context) {
        context.startActivity(new Intent(context, ModifyPayPwdByOldPwdStep1Activity.class));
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

        // Every keypad press is forwarded to dealInput as a key code plus the digit string.
        mKeyboardUtil = new DialogKeyboardUtil(mKeyboardLayout, new MyOnClickListener() {
            @Override
            public void onClick(int clickId, Object data) {
                dealInput(clickId, data);
            }
        });
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int clickId, Object data) {
                if (clickId == R.id.left_menu_ll) {
                    finish();
                } else if (clickId == R.id.right_menu_ll) {
                    // dealInput enables this button only when mInputContent holds exactly six
                    // digits.
                    checkOldPayPwd(mInputContent);
                }
            }
        });
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        // Step 2 finishes on the same code, so a single event closes the whole chain instead of
        // returning the user here.
        if (eventMsg.msgCode == RxMsgCode.set_pay_pwd_success) {
            finish();
        }
    }

    private void checkOldPayPwd(final String pwd) {
        // The wait dialog opened here is closed only in onReturn below.
        showProgressWaitDialog("");
        AccountSubscribe.checkOldPayPwd(pwd, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // The old password that passed the check is carried forward so step 2 can hand it
                // to step 3 together with the new one.
                ModifyPayPwdByOldPwdStep2Activity.goStep2(ModifyPayPwdByOldPwdStep1Activity.this, pwd);
            }

            @Override
            public void onFault(DefaultResponse response) {
                // The server's message is shown as is. The typed digits are left in place, so the
                // user deletes and retypes them.
                ToastUtil.showToastCenter(response.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    // keyCode 0-9 is a digit key, -1 is the delete key
    private void dealInput(int keyCode, Object data) {
        switch (keyCode) {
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

                // Null or empty means this is the first digit. Assigning instead of appending
                // matters because appending to a null String in Java would give "null5" for key 5.
                if (TextUtils.isEmpty(mInputContent)) {
                    showItem(mCode1EdTxt, (String) data);
                    mInputContent = (String) data;
                } else {
                    int itemNum = mInputContent.length();

                    if (itemNum >= 6) {//输满六个直接不做任何操作
                        return;
                    }

                    // The length before appending picks the box. For example, with mInputContent
                    // "12", key 7 gives itemNum 2, box 3 shows 7 and then "*", and the content
                    // becomes "127".
                    switch (itemNum) {
                        case 1:
                            showItem(mCode2EdTxt, (String) data);
                            break;
                        case 2:
                            showItem(mCode3EdTxt, (String) data);
                            break;
                        case 3:
                            showItem(mCode4EdTxt, (String) data);
                            break;
                        case 4:
                            showItem(mCode5EdTxt, (String) data);
                            break;
                        case 5:
                            showItem(mCode6EdTxt, (String) data);
                            break;
                    }
                    mInputContent += (String) data;
                }

                // The button is enabled only at exactly six digits. A seventh key never gets here
                // because of the early return above, so the button stays enabled.
                setRightTxtEnable(!TextUtils.isEmpty(mInputContent) && mInputContent.length() == 6);

                break;

            case -1:
                if (!TextUtils.isEmpty(mInputContent)) {

                    // The box cleared is the one at the current length, which is the last one
                    // filled. With "127", box 3 is blanked and the content drops to "12".
                    switch (mInputContent.length()) {
                        case 1:
                            mCode1EdTxt.setText("");
                            break;
                        case 2:
                            mCode2EdTxt.setText("");
                            break;
                        case 3:
                            mCode3EdTxt.setText("");
                            break;
                        case 4:
                            mCode4EdTxt.setText("");
                            break;
                        case 5:
                            mCode5EdTxt.setText("");
                            break;
                        case 6:
                            mCode6EdTxt.setText("");
                            break;
                    }

                    if (mInputContent.length() == 1) {
                        mInputContent = "";
                    } else {
                        mInputContent = mInputContent.substring(0, mInputContent.length() - 1);
                    }
                }

                // Any delete leaves fewer than six digits, so the button is disabled without a
                // check, even when there was nothing to delete.
                setRightTxtEnable(false);
                break;
        }
    }

    /**
     * The real digit shows first and is replaced by "*" 200 ms later through
     * UIThreadUtil.postTaskDelay. Only the box is masked; mInputContent keeps the digit.
     */
    private void showItem(final EditText edTxt, String data) {
        edTxt.setText(data);

        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                edTxt.setText("*");
            }
        }, 200);
    }

}

/*
 * Final screen for changing the payment password with the old one: the user re-enters the new
 * six-digit password on an on-screen keypad, and the entry is checked against the one carried in
 * the launch intent. goStep3 packs the old and new passwords into a CreateParam, and onInitData
 * reads them back. dealInput grows or shrinks mInputContent while showItem fills the six boxes.
 * When the confirm title button is pressed with a matching entry, setPayPwd hands both passwords
 * to AccountSubscribe.modifyPayPwdByOldPwd. On success it posts set_pay_pwd_success on RxBus,
 * which the phone-based step screens also handle by finishing.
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
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.DialogKeyboardUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.io.Serializable;

public class ModifyPayPwdByOldPwdStep3Activity extends BaseActivity {
    /**
     * Both passwords travel in the intent through setCreationParam, so onInitData can refuse to
     * open the screen when either one is missing or empty.
     */
    public static void goStep3(Context context, String oldPayPwd, String newPayPwd) {
        CreateParam param = new CreateParam();
        param.oldPwd = oldPayPwd;
        param.newPwd = newPayPwd;
        Intent intent = new Intent(context, ModifyPayPwdByOldPwdStep3Activity.class);
        setCreationParam(intent, param);
        context.startActivity(intent);
    }

    /**
     * Set in onInitData; the confirm handler reads newPwd to compare against the entry and oldPwd
     * to send with it.
     */
    CreateParam mParam;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Binding has to come before the keypad is built, because DialogKeyboardUtil is given
        // mKeyboardLayout, which stays null until bind fills it.
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
        setTitle("设置交易密码");
        setRightTxt("确定");
        setRightTxtBold();
        // The confirm text starts grey; dealInput turns it on and off through setRightTxtEnable as
        // the entry reaches or leaves six digits.
        setRightTxtColor(R.color.color_b7b7b7);
        setRightTxtPadding(16, 5);

        mKeyboardUtil = new DialogKeyboardUtil(mKeyboardLayout, new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                dealInput(id, obj);
            }
        });
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                if (id == R.id.left_menu_ll) {
                    finish();
                } else if (id == R.id.right_menu_ll) {
                    // The entry must match the new password from the previous step exactly. A
                    // short entry, or no entry at all (mInputContent still null, so equals returns
                    // false), stops here with a toast and never reaches the server.
                    if (!mParam.newPwd.equals(mInputContent)) {
                        ToastUtil.showToastCenter("两次密码不一致");
                        return;
                    }

                    setPayPwd(mParam.oldPwd, mInputContent);
                }
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        // Uses the set-password step-two layout, which supplies the six code boxes and the
        // keyboard container bound below.
        return R.layout.activity_set_pay_pwd_step2;
    }

    @Override
    protected void onInitData() {
        mParam = (CreateParam) getCreationParam(CreateParam.class);
        if (mParam == null || TextUtils.isEmpty(mParam.oldPwd) || TextUtils.isEmpty(mParam.newPwd)) {
            ToastUtil.showToastCenter("参数错误");
            finish();
            return;
        }
    }

    @Override
    protected void onReceivedRx(EventMsg msgEvent) {
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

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
     * Holds the digits typed so far, at most six. It is null until the first key is pressed, and
     * its length decides which box the next digit or delete touches.
     */
    private String mInputContent;

    DialogKeyboardUtil mKeyboardUtil;

    private void dealInput(int id, Object obj) {
        // -1 is the keyboard's delete key
        if (id == -1) {
            // The box to clear is the one holding the last digit: with "123" the length is 3, so
            // box 3 is emptied and the entry becomes "12".
            if (!TextUtils.isEmpty(mInputContent)) {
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
                    default:
                        break;
                }

                if (mInputContent.length() == 1) {
                    mInputContent = "";
                } else {
                    mInputContent = mInputContent.substring(0, mInputContent.length() - 1);
                }
            }
            // After any delete the entry has fewer than six digits, so confirm is turned off every
            // time.
            setRightTxtEnable(false);
            return;
        }

        // Only the ten digit keys are handled here; their obj is cast to String and appended, and
        // any other id is ignored.
        if (id == 0 || id == 1 || id == 2 || id == 3 || id == 4 || id == 5 || id == 6 || id == 7 || id == 8 || id == 9) {
            if (TextUtils.isEmpty(mInputContent)) {
                showItem(mCode1EdTxt, (String) obj);
                mInputContent = (String) obj;
            } else {
                int size = mInputContent.length();

                // A seventh digit is dropped, which keeps the entry and the six boxes in step.
                if (size >= 6) {
                    return;
                }

                // The length before appending picks the box: with "1234" (size 4) the new digit
                // goes into box 5 and the entry becomes five digits long.
                switch (size) {
                    case 1:
                        showItem(mCode2EdTxt, (String) obj);
                        break;
                    case 2:
                        showItem(mCode3EdTxt, (String) obj);
                        break;
                    case 3:
                        showItem(mCode4EdTxt, (String) obj);
                        break;
                    case 4:
                        showItem(mCode5EdTxt, (String) obj);
                        break;
                    case 5:
                        showItem(mCode6EdTxt, (String) obj);
                    default:
                        break;
                }

                mInputContent += (String) obj;
            }

            // Confirm is enabled only at exactly six digits.
            setRightTxtEnable(!TextUtils.isEmpty(mInputContent) && mInputContent.length() == 6);
        }
    }

    /**
     * Shows the typed digit briefly, then after 200 ms replaces it with "*" so the password is
     * masked on screen.
     */
    private void showItem(EditText txt, String str) {
        txt.setText(str);
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                txt.setText("*");
            }
        }, 200);
    }

    /**
     * A wait dialog covers the request, and onReturn hides it. On success, set_pay_pwd_success
     * lets the earlier step screens close themselves, and this screen finishes 1000 ms after the
     * toast is shown. On fault the server message is shown and the screen stays open for another
     * try.
     */
    private void setPayPwd(String oldPwd, String newPwd) {
        showProgressWaitDialog("");
        AccountSubscribe.modifyPayPwdByOldPwd(oldPwd, newPwd, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                RxBus.sendMsg(RxMsgCode.set_pay_pwd_success, "");
                ToastUtil.showToastCenter("支付密码修改成功");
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

    /**
     * Serializable so it can travel in the Intent; both fields must be non-empty or onInitData
     * closes the screen.
     */
    public static class CreateParam implements Serializable {
        public String oldPwd;
        public String newPwd;
    }
}

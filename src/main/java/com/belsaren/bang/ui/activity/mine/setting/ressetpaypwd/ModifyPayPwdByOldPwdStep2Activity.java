/*
 * Second step of changing the payment password. It receives the old password that passed the
 * check, collects a new six-digit one with the same keypad handling as step 1, and forwards both
 * to ModifyPayPwdByOldPwdStep3Activity. goStep2 packs the old password into a CreateParams
 * attached to the Intent. onInitData reads it back and closes the screen if it is missing or
 * empty. The screen also closes on a set_pay_pwd_success event.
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
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.DialogKeyboardUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.io.Serializable;

public class ModifyPayPwdByOldPwdStep2Activity extends BaseActivity {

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
     * Digits of the new password typed so far. It is null before the first key, and its length (0
     * to 6) picks the box to fill or clear.
     */
    private String mInputContent;
    DialogKeyboardUtil mKeyboardUtil;

    /**
     * Set in onInitData. The right button's handler reads oldPwd from it, so it must be non-null
     * before that button is used.
     */
    CreateParams mCreateParams;

    public static void goStep2(Context context, String oldPayPwd) {

        CreateParams createParams = new CreateParams();
        createParams.oldPwd = oldPayPwd;

        Intent intent = new Intent(context, ModifyPayPwdByOldPwdStep2Activity.class);

        // getCreationParam in onInitData reads this object back by the same CreateParams class.
        setCreationParam(intent, createParams);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        // Borrows the set-password flow's first-step layout, so that layout must carry all seven
        // ids the binding looks up.
        return R.layout.activity_set_pay_pwd_step1;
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
                    // Old and new passwords travel on together; this step makes no server call of
                    // its own.
                    ModifyPayPwdByOldPwdStep3Activity.goStep3(ModifyPayPwdByOldPwdStep2Activity.this, mCreateParams.oldPwd, mInputContent);
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        mCreateParams = (CreateParams) getCreationParam(CreateParams.class);

        // Covers both a missing parameter object and an empty old password. Either one shows a
        // toast and closes the screen before any digits can be entered.
        if (mCreateParams == null || TextUtils.isEmpty(mCreateParams.oldPwd)) {
            ToastUtil.showToastCenter("参数错误");
            finish();
        }
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        // Step 1 listens for the same code, so one event closes both screens.
        if (eventMsg.msgCode == RxMsgCode.set_pay_pwd_success) {
            finish();
        }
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

                // The first digit is assigned rather than appended, because appending to the
                // initial null would give a "null" prefix.
                if (TextUtils.isEmpty(mInputContent)) {
                    showItem(mCode1EdTxt, (String) data);
                    mInputContent = (String) data;
                } else {
                    int itemNum = mInputContent.length();

                    if (itemNum >= 6) {//输满六个直接不做任何操作
                        return;
                    }

                    // For example, with mInputContent "1234", key 9 gives itemNum 4, box 5 shows 9
                    // and then "*", and the content becomes "12349".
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

                // Enabled only at exactly six digits; the early return above keeps a seventh key
                // from reaching this line.
                setRightTxtEnable(!TextUtils.isEmpty(mInputContent) && mInputContent.length() == 6);

                break;

            case -1:
                if (!TextUtils.isEmpty(mInputContent)) {

                    // Clears the last filled box. With "12349", length 5 blanks box 5 and the
                    // content becomes "1234".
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

                // A delete always leaves fewer than six digits, so the button is simply disabled.
                setRightTxtEnable(false);
                break;
        }
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }


    /**
     * The box shows the digit and turns to "*" after 200 ms. mInputContent still holds the real
     * digit.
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

    /**
     * Serializable holder for the old password between goStep2 and onInitData. Its class is also
     * the key that onInitData passes to getCreationParam.
     */
    public static class CreateParams implements Serializable {
        public String oldPwd;
    }
}

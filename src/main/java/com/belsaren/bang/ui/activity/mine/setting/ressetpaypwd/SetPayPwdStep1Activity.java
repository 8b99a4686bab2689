/*
 * Activity for the first step of setting a payment password: six digits typed on an in-page keypad
 * fill six masked boxes, and the right title-bar text passes them on to SetPayPwdStep2Activity.
 * Key presses reach dealInput through the DialogKeyboardUtil built in onInitView, which keeps
 * mInputContent and the boxes in step. showItem shows each digit for 200 ms and then replaces it
 * with an asterisk. The screen finishes when a set_pay_pwd_success event is received.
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
import com.belsaren.bang.util.UIThreadUtil;

public class SetPayPwdStep1Activity extends BaseActivity {

    /**
     * Opens the step with no extras, so each new instance starts with no digits.
     */
    public static void goStep1(Context context) {
        context.startActivity(new Intent(context, SetPayPwdStep1Activity.class));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set_pay_pwd_step1;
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
     * Built in onInitView over mKeyboardLayout; no other method here touches it.
     */
    DialogKeyboardUtil mKeyboardUtil;

    @Override
    protected void onInitView(Bundle savedInstanceState) {

        // Must run before mKeyboardLayout is handed to the keypad helper below.
        ButterKnife.bind(this);

        setStatusBarBgColor(R.color.color_ffffff);

        setTitleBarBgColor(R.color.color_ffffff);
        setTitle("设置交易密码");
        setRightTxt("下一步");
        setRightTxtBold();
        setRightTxtColor(R.color.color_b7b7b7);
        // The right text starts grey, and dealInput enables it once six digits are held.
        setRightTxtPadding(16, 5);
        mKeyboardUtil = new DialogKeyboardUtil(mKeyboardLayout, new MyOnClickListener() {
            @Override
            public void onClick(int action, Object data) {
                dealInput(action, data);
            }
        });
    }

    @Override
    protected void onInitListener() {

        setTitleListener(new MyOnClickListener() {

            @Override
            public void onClick(int action, Object data) {

                if (action == R.id.left_menu_ll) {

                    finish();
                } else if (action == R.id.right_menu_ll) {

                    // Hands the digits collected so far to step two as they stand.
                    SetPayPwdStep2Activity.goStep2(SetPayPwdStep1Activity.this, mInputContent);
                }
            }
        });
    }

    @Override
    protected void onInitData() {


    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {

        if (eventMsg.msgCode == RxMsgCode.set_pay_pwd_success) {

            finish();
        }
    }

    /**
     * Digits typed so far, at most six. It is null before the first key and empty after the last
     * one is deleted.
     */
    private String mInputContent;

    private void dealInput(int action, Object data) {

        // Keys 0 to 9 carry the digit as a String in data, and -1 is delete; other action codes do
        // nothing.
        if (action >= 0 && action <= 9) {

            if (TextUtils.isEmpty(mInputContent)) {

                showItem(mCode1EdTxt, (String) data);
                mInputContent = (String) data;
            } else {

                int nextLength = mInputContent.length();

                // A seventh digit is discarded and the method returns early, leaving the right
                // text enabled from the sixth digit.
                if (nextLength >= 6)
                    return;

                // The length before appending selects the box. "12345" has length 5, so the digit
                // goes to mCode6EdTxt, the content becomes six long, and the right text is
                // enabled.
                switch (nextLength) {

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

            setRightTxtEnable(!TextUtils.isEmpty(mInputContent) && mInputContent.length() == 6);

        } else if (action == -1) { //delete

            if (!TextUtils.isEmpty(mInputContent)) {

                // The length before trimming names the last filled box: deleting from "12" clears
                // mCode2EdTxt and keeps "1".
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

                //--截取字串
                if (mInputContent.length() == 1) {

                    mInputContent = "";
                } else {

                    mInputContent = mInputContent.substring(0, mInputContent.length() - 1);
                }
            }

            // After any delete fewer than six digits remain, so the right text is disabled.
            setRightTxtEnable(false);
        }
    }

    private void showItem(final EditText editText, String content) {

        editText.setText(content);

        // Masks the digit with "*" after 200 ms, so it is only briefly readable.
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {

                editText.setText("*");
            }
        }, 200);
    }
}

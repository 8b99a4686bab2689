/*
 * Activity that collects a six-digit payment password from an in-page numeric keypad and shows it
 * in six EditText boxes. The keypad helper built in onInitView reports each key to dealInput,
 * which appends or removes one digit in mInputContent and updates the matching box. showItem shows
 * a typed digit for 200 ms and then masks it with an asterisk. The right title-bar text is enabled
 * only while exactly six digits are held.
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
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.DialogKeyboardUtil;
import com.belsaren.bang.util.UIThreadUtil;

public class ModifyPayPwdLastStepActivity extends BaseActivity {

    /**
     * Starts the activity with a plain intent that carries no extras.
     */
    public static void goLastStep(Context context) {
        context.startActivity(new Intent(context, ModifyPayPwdLastStepActivity.class));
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

    DialogKeyboardUtil mKeyboardUtil;

    @Override
    protected int getContentViewLayoutID() {
        // Reuses the step-one layout of the old-password flow, which must contain the code_1_et to
        // code_6_et boxes and the keyboard_ll bound below.
        return R.layout.activity_modify_pay_pwd_by_old_step1;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {

        // Binding has to run before mKeyboardLayout is passed to the keypad helper a few lines
        // down, or the helper would receive null.
        ButterKnife.bind(this);

        setStatusBarBgColor(R.color.color_ffffff);

        setTitleBarBgColor(R.color.color_ffffff);
        setTitle("设置交易密码");
        setRightTxt("确定");
        setRightTxtBold();
        setRightTxtColor(R.color.color_b7b7b7);
        setRightTxtPadding(16, 5);
        // Each key press on the keypad is routed to dealInput with the helper's action code and
        // data.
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

                // Only the left menu closes the screen; other title-bar actions are ignored here.
                if (action == R.id.left_menu_ll) {

                    finish();
                }
            }
        });
    }

    @Override
    protected void onInitData() {

    }

    /**
     * Digits typed so far, at most six. It is null until the first digit and empty after the last
     * one is deleted.
     */
    private String mInputContent;
    private void dealInput(int action, Object data) {

        // Actions 0 to 9 are digit keys whose data is the digit as a String; -1 is the delete key.
        if (action >= 0 && action <= 9) {

            if (TextUtils.isEmpty(mInputContent)) {

                showItem(mCode1EdTxt, (String) data);
                mInputContent = (String) data;
            } else {

                // The current length picks the next box. With "123" held, length 3 fills
                // mCode4EdTxt and the content becomes "1234".
                int nextLength = mInputContent.length();

                // A seventh digit is dropped. The return also skips the enable update, so the
                // right text stays on from the sixth digit.
                if (nextLength >= 6)
                    return;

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

                // The current length names the last filled box, so deleting from "1234" clears
                // mCode4EdTxt and leaves "123".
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

            // Any deletion leaves fewer than six digits, so the right text is disabled even when
            // nothing was held.
            setRightTxtEnable(false);
        }
    }

    private void showItem(final EditText editText, String content) {

        editText.setText(content);

        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {

                editText.setText("*");
            }
        }, 200);
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {

    }
}

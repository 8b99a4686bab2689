/*
 * Second step of setting a payment password: it receives the password typed in step 1 and asks for
 * the same six digits again on a custom keypad. dealInput keeps mInputContent and the six boxes in
 * step. Each digit fills the next box and is shown briefly before being replaced by "*", and
 * delete clears the last filled box. The title-bar right button is enabled only once six digits
 * are entered. Pressing it compares the two entries and, if they match, submits the password. On
 * success it broadcasts over RxBus, refreshes the account info and closes the screen.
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
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.DialogKeyboardUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.io.Serializable;

public class SetPayPwdStep2Activity extends BaseActivity {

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
     * Filled in onInitData from the Intent and holds the step-1 password that the re-entry must
     * match.
     */
    CreateParam mParam;
    /**
     * Keypad helper that forwards every key press to dealInput.
     */
    DialogKeyboardUtil mKeyboardUtil;

    /**
     * Digits entered so far, from 0 to 6 characters, and null until the first key. Its length
     * always equals the number of filled boxes, which is how dealInput picks the box to write or
     * clear.
     */
    private String mInputContent;

    /**
     * Wraps the step-1 password in a CreateParam and attaches it to the Intent with
     * setCreationParam, and onInitData reads it back with getCreationParam.
     */
    public static void goStep2(Context ctx, String pwdValue){
        CreateParam param = new CreateParam();
        param.payPwd = pwdValue;
        Intent in = new Intent(ctx, SetPayPwdStep2Activity.class);
        BaseActivity.setCreationParam(in, param);
        ctx.startActivity(in);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);

        setTitle("设置交易密码");
        setRightTxt("确定");
        setRightTxtBold();
        setRightTxtColor(R.color.color_b7b7b7);
        setRightTxtPadding(16, 5);

        // The callback id is the key code, 0 to 9 for digits and -1 for delete, as handled in
        // dealInput; obj carries the digit as a String.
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
                if(id == R.id.left_menu_ll){
                    finish();
                }else if(id == R.id.right_menu_ll){
                    // The entries must match exactly; for example, "123456" against "123465" shows
                    // the mismatch toast and nothing is submitted. If nothing has been typed,
                    // mInputContent is null, equals returns false and the same toast appears.
                    if(!mParam.payPwd.equals(mInputContent)){
                        ToastUtil.showToastCenter("两次密码不一致");
                        return;
                    }
                    setPayPwd(mInputContent);
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        mParam = (CreateParam) getCreationParam(CreateParam.class);
        // Without a non-empty step-1 password there is nothing to compare against, so the screen
        // closes straight away.
        if(mParam == null || TextUtils.isEmpty(mParam.payPwd)){
            ToastUtil.showToastCenter("参数错误");
            finish();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set_pay_pwd_step2;
    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {

    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    /**
     * Updates mInputContent and the boxes for one key press and enables the confirm button only
     * when exactly six digits are present.
     */
    private  void dealInput(int num, Object obj){
        boolean isEnable = false;
        switch (num){
            // For delete, the current length n says which box to clear. For example, with "123"
            // box 3 is emptied and the content becomes "12". Deleting when nothing is entered
            // changes nothing.
            case -1:
                if(!TextUtils.isEmpty(mInputContent)){
                    switch (mInputContent.length()){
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
                    if(mInputContent.length() == 1){
                        mInputContent = "";
                    }else{
                        mInputContent = mInputContent.substring(0, mInputContent.length() - 1);
                    }
                }
                // After a delete there are always fewer than six digits, so confirming is
                // disabled.
                setRightTxtEnable(false);
                break;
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
                if(TextUtils.isEmpty(mInputContent)){
                    showItem(mCode1EdTxt, ((String)obj));
                    mInputContent = ((String)obj);
                }else{
                    // With n digits already entered, the new digit goes into box n+1. At six
                    // digits the default branch returns before appending, so extra digits are
                    // ignored and the button stays enabled.
                    switch (mInputContent.length()){
                        case 1:
                            showItem(mCode2EdTxt, ((String)obj));
                            break;
                        case 2:
                            showItem(mCode3EdTxt, ((String)obj));
                            break;
                        case 3:
                            showItem(mCode4EdTxt, ((String)obj));
                            break;
                        case 4:
                            showItem(mCode5EdTxt, ((String)obj));
                            break;
                        case 5:
                            showItem(mCode6EdTxt, ((String)obj));
                            break;
                        default:
                            return;
                    }
                    mInputContent += ((String)obj);
                }
                // Only a full six-digit entry enables the confirm button.
                if(!TextUtils.isEmpty(mInputContent) && mInputContent.length() == 6){
                    isEnable = true;
                }
                setRightTxtEnable(isEnable);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the digit into the box, then replaces it with "*" 200 ms later, so each digit is
     * visible only briefly.
     */
    private void showItem(final EditText edTxt, String inputContent){
        edTxt.setText(inputContent);
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                edTxt.setText("*");
            }
        }, 200);
    }

    /**
     * Shows a wait dialog and sends the confirmed password through AccountSubscribe; onReturn
     * hides the dialog.
     */
    private void setPayPwd(final String inputContent){
        showProgressWaitDialog("");
        AccountSubscribe.setPayPwd(inputContent, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // Tells other screens on RxBus that the pay password is now set.
                RxBus.sendMsg(RxMsgCode.set_pay_pwd_success, "");
                // Refreshes the user's own account info, passing null as the callback.
                AccountUtil.getSelfInfo(null);
                ToastUtil.showToastCenter("支付密码设置成功");
                // Closes the screen 1000 ms after the success toast is shown.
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
     * Serializable so it can travel inside the Intent that goStep2 builds.
     */
    public static class CreateParam implements Serializable {
        public String payPwd;      //支付密码
    }

}

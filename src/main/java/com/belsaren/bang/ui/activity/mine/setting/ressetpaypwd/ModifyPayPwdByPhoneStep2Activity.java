/*
 * Second step of resetting the payment password by phone: the user enters a six-character value in
 * the cert_num field, next to the real name passed from step one. goStep2 carries that name in a
 * CreateParam; onInitData shows it, or closes the screen if it is missing. The next button is
 * enabled only at six characters. It sends the entry to AccountSubscribe.checkCertNum and, if the
 * check passes, opens SetPayPwdStep1Activity. Like step one, the screen finishes when
 * set_pay_pwd_success arrives.
 */
package com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.ToastUtil;

import java.io.Serializable;

public class ModifyPayPwdByPhoneStep2Activity extends BaseActivity {
    public static void goStep2(Context context, String certName) {
        CreateParam param = new CreateParam();
        param.certName = certName;
        Intent intent = new Intent(context, ModifyPayPwdByPhoneStep2Activity.class);
        setCreationParam(intent, param);
        context.startActivity(intent);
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
    }

    @Override
    protected void onInitListener() {
        // The watcher is a field built at construction, before binding. It only reads
        // mCertNumEdTxt when the text changes, and by then bind has filled it.
        mCertNumEdTxt.addTextChangedListener(watcher);

        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object obj) {
                if (id == R.id.left_menu_ll) {
                    finish();
                } else if (id == R.id.right_menu_ll) {
                    SystemUtil.closeKeybord(ModifyPayPwdByPhoneStep2Activity.this);
                    checkCertNum(mCertNumEdTxt.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_modify_pay_pwd_by_phone_step2;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitData() {
        mParam = (CreateParam) getCreationParam(CreateParam.class);
        if (mParam == null || TextUtils.isEmpty(mParam.certName)) {
            ToastUtil.showToastCenter("参数错误");
            finish();
            return;
        }

        // Shows the name received from step one beside the input so the user can see whose record
        // is being checked.
        setTxtStr(R.id.cert_name_tv, mParam.certName);
    }

    @Override
    protected void onReceivedRx(EventMsg msgEvent) {
        switch (msgEvent.msgCode) {
            case RxMsgCode.set_pay_pwd_success:
                finish();
                break;

            default:
                break;
        }
    }

    @BindView(R.id.cert_num_et)
    EditText mCertNumEdTxt;

    /**
     * Reads and trims the field itself rather than using obj, so "12345 " counts as five
     * characters and keeps the button off.
     */
    MyEdTxtWatcher watcher = new MyEdTxtWatcher(new MyOnClickListener() {
        @Override
        public void onClick(int id, Object obj) {
            String certNum = mCertNumEdTxt.getText().toString().trim();

            if (!TextUtils.isEmpty(certNum) && certNum.length() == 6) {
                setRightTxtEnable(true);
            } else {
                setRightTxtEnable(false);
            }
        }
    });

    private void checkCertNum(String certNum) {
        showProgressWaitDialog("");
        AccountSubscribe.checkCertNum(certNum, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // Only a passed check moves on; on fault the server message is shown and the user
                // stays here to retry.
                SetPayPwdStep1Activity.goStep1(ModifyPayPwdByPhoneStep2Activity.this);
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
     * Filled in onInitData; past that check, certName is non-empty.
     */
    CreateParam mParam;

    /**
     * Serializable so it can travel in the launch Intent through setCreationParam.
     */
    public static class CreateParam implements Serializable {
        public String certName;
    }
}

/*
 * Screen for choosing how to change the payment password: by phone and identity check, or by the
 * old password. Each option reads the cached account from AccountUtil and then either opens the
 * first step of that flow or shows a toast explaining why it cannot be used. The activity closes
 * itself when an Rx event with code set_pay_pwd_success arrives.
 */
package com.belsaren.bang.ui.activity.mine.setting.ressetpaypwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.ClientAccountInfo;
import com.belsaren.bang.model.PersonalMiscInfo;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.ToastUtil;

public class ModifyPayPwdTypeActivity extends BaseActivity {

    public static void selectType(Context context) {
        context.startActivity(new Intent(context, ModifyPayPwdTypeActivity.class));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_modify_pay_pwd_type;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {

        ButterKnife.bind(this);

        setStatusBarBgColor(R.color.color_ffffff);

        setTitleBarBgColor(R.color.color_ffffff);
        setTitle("交易密码");
    }

    @Override
    protected void onInitListener() {

        setTitleListener(new MyOnClickListener() {


            @Override
            public void onClick(int action, Object data) {

                // Unlike the other screens, any title-bar action finishes here, not only the left
                // menu.
                finish();
            }
        });

        // Both options share one listener, which tells them apart by view id.
        findViewById(R.id.set_by_phone_ll).setOnClickListener(mClick);
        findViewById(R.id.set_by_pwd_ll).setOnClickListener(mClick);
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {

            switch (v.getId()) {

                case R.id.set_by_phone_ll:

                    ClientAccountInfo mAccount = AccountUtil.getAccountInfo();

                    // With no cached account, or no misc info on it, the phone flow still opens.
                    // Only a misc record whose is_cert is false blocks it with a toast.
                    if (mAccount == null) {

                        ModifyPayPwdByPhoneStep1Activity.goStep1(ModifyPayPwdTypeActivity.this);
                        return;
                    }

                    PersonalMiscInfo miscInfo = mAccount.misc;

                    if (miscInfo == null) {

                        ModifyPayPwdByPhoneStep1Activity.goStep1(ModifyPayPwdTypeActivity.this);
                        return;
                    }

                    if (!miscInfo.is_cert) {

                        ToastUtil.showToastCenter("尚未实名认证，不能使用手机与身份验证方式修改");
                        break;
                    }

                    ModifyPayPwdByPhoneStep1Activity.goStep1(ModifyPayPwdTypeActivity.this);
                    break;
                case R.id.set_by_pwd_ll:

                    // Reuses the mAccount and miscInfo declared in the first case, since all cases
                    // of a switch share one scope. Both are assigned fresh here.
                    mAccount = AccountUtil.getAccountInfo();

                    if (mAccount == null) {

                        ModifyPayPwdByOldPwdStep1Activity.goStep1(ModifyPayPwdTypeActivity.this);
                        return;
                    }

                    miscInfo = mAccount.misc;

                    if (miscInfo == null) {

                        ModifyPayPwdByOldPwdStep1Activity.goStep1(ModifyPayPwdTypeActivity.this);
                        return;
                    }

                    // The old-password flow is refused only when misc says no payment password is
                    // set. The toast points to the phone flow instead.
                    if (!miscInfo.is_set_pay_pwd) {

                        ToastUtil.showToastCenter("尚未设置支付密码，请使用手机与身份验证方式修改");
                        break;
                    }

                    ModifyPayPwdByOldPwdStep1Activity.goStep1(ModifyPayPwdTypeActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onReceivedRx(EventMsg eventMsg) {

        // Other event codes are ignored.
        if (eventMsg.msgCode == RxMsgCode.set_pay_pwd_success) {

            finish();
        }
    }


}

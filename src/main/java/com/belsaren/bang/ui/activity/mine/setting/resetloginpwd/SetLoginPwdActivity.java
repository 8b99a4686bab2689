/*
 * Screen for setting a login password without entering an old one. The user types a new password
 * and its confirmation, and the submit text sends it through AccountSubscribe.setLoginPwd. The
 * shared watcher enables submit only while both trimmed fields hold text, and the submit handler
 * refuses a mismatched confirmation locally. Success logs the account out, restarts MainActivity
 * in a cleared task and schedules the password login screen one second later, while the two eye
 * images toggle their fields through setHidePwd.
 */
package com.belsaren.bang.ui.activity.mine.setting.resetloginpwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.activity.MainActivity;
import com.belsaren.bang.ui.activity.login.PwdLoginActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.ActivityUtil;
import com.belsaren.bang.util.EditTextUtil;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;

public class SetLoginPwdActivity extends BaseActivity {

    /**
     * Static launcher that starts the screen from the caller's Context with no extras.
     */
    public static void goSetLoginPwd(Context context) {
        context.startActivity(new Intent(context,SetLoginPwdActivity.class));
    }

    /**
     * The four views below are assigned by ButterKnife.bind in onInitView, through
     * SetLoginPwdActivity_ViewBinding, and stay null before that call.
     */
    @BindView(R.id.new_pwd_et)
    EditText mNewPwdEdTxt;

    @BindView(R.id.confirm_pwd_et)
    EditText mConfirmPwdEdTxt;

    @BindView(R.id.hide_new_pwd_iv)
    ImageView mNewPwdSeeImg;

    @BindView(R.id.hide_confirm_pwd_iv)
    ImageView mConfirmPwdSeeImg;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set_login_pwd;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Must run before setHidePwd and the hint calls, which dereference the bound fields.
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
        setTitle("登录密码");
        setRightTxt("提交");
        setRightTxtBold();
        setRightTxtEnable(false);
        setRightTxtPadding(16,5);

        // Each call flips the image's layout selected state once and applies it to the field, so
        // both start in the state that later taps toggle from.
        setHidePwd(mNewPwdSeeImg,mNewPwdEdTxt);
        setHidePwd(mConfirmPwdSeeImg,mConfirmPwdEdTxt);

        SystemUtil.setEditTextHintWithSize(mNewPwdEdTxt,"输入新密码",14);
        SystemUtil.setEditTextHintWithSize(mConfirmPwdEdTxt,"确定新密码",14);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int viewId, Object data) {
                if (viewId == R.id.left_menu_ll) {
                    finish();
                } else if (viewId == R.id.right_menu_ll) {
                    String new_pwd = mNewPwdEdTxt.getText().toString().trim();
                    String confirm_pwd = mConfirmPwdEdTxt.getText().toString().trim();
                    // For example, new "a1" with confirm "a2" stops here with a toast and sends
                    // nothing; matching trimmed values go straight to the request, since there is
                    // no old password to compare.
                    if  (!new_pwd.equals(confirm_pwd)) {
                        ToastUtil.showToastCenter("两次密码不一致");
                        return;
                    }

                    setLoginPwd(new_pwd);
                }
            }
        });

        // Both eye images share one listener that dispatches by id, and both fields share one
        // watcher, so an edit in either field re-checks both.
        mNewPwdSeeImg.setOnClickListener(click);
        mConfirmPwdSeeImg.setOnClickListener(click);

        mNewPwdEdTxt.addTextChangedListener(watcher);
        mConfirmPwdEdTxt.addTextChangedListener(watcher);
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    PerfectClickListener click = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.hide_new_pwd_iv:
                    setHidePwd(mNewPwdSeeImg,mNewPwdEdTxt);
                    break;
                case R.id.hide_confirm_pwd_iv:
                    setHidePwd(mConfirmPwdSeeImg,mConfirmPwdEdTxt);
                    break;
            }
        }
    };

    /**
     * Stores the inverse of the image's selected state and passes that same value to EditTextUtil,
     * keeping image and field visibility together; a second call restores both.
     */
    private void setHidePwd(ImageView img,EditText ed) {
        boolean preselect = img.isSelected();
        img.setSelected(!preselect);
        EditTextUtil.setCheckBoxForPwdVisibility(ed, !preselect);
    }

    /**
     * Disables submit at the first field whose trimmed text is empty, so whitespace-only input
     * such as "  " never enables it.
     */
    MyEdTxtWatcher watcher = new MyEdTxtWatcher(new MyOnClickListener() {
        @Override
        public void onClick(int viewId, Object data) {
            if (TextUtils.isEmpty(mNewPwdEdTxt.getText().toString().trim())) {
                setRightTxtEnable(false);
                return;
            }

            if (TextUtils.isEmpty(mConfirmPwdEdTxt.getText().toString().trim())) {
                setRightTxtEnable(false);
                return;
            }

            setRightTxtEnable(true);
        }
    });

    private void setLoginPwd(String newpwd) {
        // The wait dialog is hidden only in onReturn, not in onSuccess or onFault.
        showProgressWaitDialog("");
        AccountSubscribe.setLoginPwd(newpwd,new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                ToastUtil.showToastCenter("登录密码设置成功，请重新登录验证");
                // Steps run in order: a toast, ActivityUtil.shutdownMars, local logout, a delayed
                // login screen, then MainActivity with NEW_TASK | CLEAR_TASK so the old back stack
                // is cleared, and finally this screen finishes.
                ActivityUtil.shutdownMars();
                AccountUtil.accountLogout();
                // The login screen is posted with a 1000 ms delay, so it starts after the
                // MainActivity launch and finish() below have run. It passes the phone read from
                // AccountUtil.getAccountInfo() when the task runs, after accountLogout, and an
                // empty second argument.
                UIThreadUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        PwdLoginActivity.goPwdLogin(SetLoginPwdActivity.this,AccountUtil.getAccountInfo().phone,"");
                    }
                },1000L);
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(SetLoginPwdActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFault(DefaultResponse result) {
                // The server's message is shown as it is, and the entered text stays in place for
                // another try.
                ToastUtil.showToastCenter(result.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }
}

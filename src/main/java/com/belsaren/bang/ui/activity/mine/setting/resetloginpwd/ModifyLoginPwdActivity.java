/*
 * Screen for changing the login password. The user types the old password, a new one and its
 * confirmation, and the submit text on the right of the title bar sends them to the server through
 * AccountSubscribe.modifyLoginPwd. The shared text watcher keeps submit disabled until all three
 * trimmed fields hold text. The submit handler rejects a mismatched confirmation or an unchanged
 * password before any request is made. A success response logs the account out and restarts
 * MainActivity in a fresh task, while each eye image toggles its own field through setHidePwd.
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
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.ActivityUtil;
import com.belsaren.bang.util.EditTextUtil;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.ToastUtil;

public class ModifyLoginPwdActivity extends BaseActivity {

    /**
     * Static launcher that starts the screen from the caller's Context with no extras, so the
     * activity needs nothing passed in.
     */
    public static void goModifyLoginPwd(Context context) {
        context.startActivity(new Intent(context,ModifyLoginPwdActivity.class));
    }

    /**
     * The six views below are assigned by ButterKnife.bind in onInitView, through
     * ModifyLoginPwdActivity_ViewBinding, and stay null until then.
     */
    @BindView(R.id.old_pwd_et)
    EditText mOldPwdEdTxt;

    @BindView(R.id.new_pwd_et)
    EditText mNewPwdEdTxt;

    @BindView(R.id.confirm_pwd_et)
    EditText mConfirmPwdEdTxt;

    @BindView(R.id.hide_old_pwd_iv)
    ImageView mOldPwdSeeImg;

    @BindView(R.id.hide_new_pwd_iv)
    ImageView mNewPwdSeeImg;

    @BindView(R.id.hide_confirm_pwd_iv)
    ImageView mConfirmPwdSeeImg;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_modify_login_pwd;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Binding must come first because the setHidePwd and hint calls below dereference the
        // bound fields.
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
        setTitle("登录密码");
        setRightTxt("提交");
        setRightTxtBold();
        // The title reads login password and the right text reads submit; it starts disabled, and
        // only the text watcher turns it on once all fields hold text.
        setRightTxtEnable(false);
        setRightTxtPadding(16,5);

        // Each call flips the image's selected state once from its layout value and applies that
        // flipped state to the field, so image and field start in step with later toggles.
        setHidePwd(mOldPwdSeeImg,mOldPwdEdTxt);
        setHidePwd(mNewPwdSeeImg,mNewPwdEdTxt);
        setHidePwd(mConfirmPwdSeeImg,mConfirmPwdEdTxt);

        SystemUtil.setEditTextHintWithSize(mOldPwdEdTxt,"输入原密码",14);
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
                // The left menu closes the screen without saving; the right menu is the submit
                // text.
                if (viewId == R.id.left_menu_ll) {
                    finish();
                } else if (viewId == R.id.right_menu_ll) {
                    String old_pwd = mOldPwdEdTxt.getText().toString().trim();
                    String new_pwd = mNewPwdEdTxt.getText().toString().trim();
                    String confirm_pwd = mConfirmPwdEdTxt.getText().toString().trim();
                    // The checks run in this order on the trimmed text. For example, new "a1" with
                    // confirm "a2" stops here with a mismatch toast. Old "a1" with new and confirm
                    // both "a1" passes this check and stops at the next one, and neither case
                    // sends a request.
                    if  (!new_pwd.equals(confirm_pwd)) {
                        ToastUtil.showToastCenter("两次新秘密不一致");
                        return;
                    }
                    if (old_pwd.equals(new_pwd)) {
                        ToastUtil.showToastCenter("新旧秘密一致");
                        return;
                    }

                    modifyLoginPwd(old_pwd,new_pwd);
                }
            }
        });

        // The three eye images share one click listener that dispatches by view id, and the three
        // fields share one watcher, so any edit re-evaluates every field.
        mOldPwdSeeImg.setOnClickListener(click);
        mNewPwdSeeImg.setOnClickListener(click);
        mConfirmPwdSeeImg.setOnClickListener(click);

        mOldPwdEdTxt.addTextChangedListener(watcher);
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
            // An id other than the three eye images falls through the switch with no effect.
            switch (v.getId()) {
                case R.id.hide_old_pwd_iv:
                    setHidePwd(mOldPwdSeeImg,mOldPwdEdTxt);
                    break;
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
     * Reads the image's current selected state, stores its inverse and passes that same inverse to
     * EditTextUtil, so the image and the field's visibility change together; calling it twice
     * restores both.
     */
    private void setHidePwd(ImageView img,EditText ed) {
        boolean preselect = img.isSelected();
        img.setSelected(!preselect);
        EditTextUtil.setCheckBoxForPwdVisibility(ed, !preselect);
    }

    /**
     * Checks the fields in order and disables submit at the first one whose trimmed text is empty.
     * For example, old "x" with new "   " disables at the second check, so whitespace-only input
     * never enables submit.
     */
    MyEdTxtWatcher watcher = new MyEdTxtWatcher(new MyOnClickListener() {
        @Override
        public void onClick(int viewId, Object data) {
            if (TextUtils.isEmpty(mOldPwdEdTxt.getText().toString().trim())) {
                setRightTxtEnable(false);
                return;
            }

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

    private void modifyLoginPwd(String oldpwd, String newpwd) {
        // The wait dialog is hidden only in onReturn below, not in onSuccess or onFault.
        showProgressWaitDialog("");
        AccountSubscribe.modifyLoginPwd(oldpwd,newpwd,new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse result) {
                ToastUtil.showToastCenter("登录密码修改成功，请重新登录验证");
                // On success the steps run in order: a toast, ActivityUtil.shutdownMars, local
                // logout, then MainActivity starts with NEW_TASK | CLEAR_TASK. That flag pair
                // clears the existing back stack and makes MainActivity its root, and then this
                // screen finishes.
                ActivityUtil.shutdownMars();
                AccountUtil.accountLogout();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(ModifyLoginPwdActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFault(DefaultResponse result) {
                // The server's message is shown as it is, and the fields keep their text so the
                // user can resubmit.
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

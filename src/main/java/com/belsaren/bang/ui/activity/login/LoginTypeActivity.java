/*
 * Login-method chooser screen. `onInitListener` attaches one `PerfectClickListener` to the
 * screen's buttons. Its `onNoDoubleClick` switch either opens the SMS login flow or opens
 * `WebviewActivity` with the privacy policy or user agreement page. Ids that have no case in the
 * switch are ignored.
 */
package com.belsaren.bang.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.activity.WebviewActivity;
import com.belsaren.bang.ui.base.BaseActivity;

/**
 * 登录方式界面
 */
public class LoginTypeActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login_type;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {
    }

    @Override
    protected void onInitListener() {
        // These views are looked up by id at this point, so the layout must contain every one of
        // them; otherwise `findViewById` returns null and `setOnClickListener` throws.
        findViewById(R.id.phone_login).setOnClickListener(mClick);
        findViewById(R.id.wechat_login).setOnClickListener(mClick);
        findViewById(R.id.agreement_tv).setOnClickListener(mClick);
        findViewById(R.id.secret_tv).setOnClickListener(mClick);
    }

    @Override
    protected void onInitData() {
    }

    /**
     * Created by a field initialiser when the activity object is built, so it already exists when
     * `onInitListener` attaches it.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.phone_login:
                    // Starts the SMS login flow and leaves this screen on the back stack, so Back
                    // returns here.
                    startActivity(new Intent(LoginTypeActivity.this, SmsLoginStep1Activity.class));
                    break;
                case R.id.secret_tv:
                    // Both policy entries pass a page title and a fixed page address to
                    // `WebviewActivity.goWeb`.
                    WebviewActivity.goWeb(LoginTypeActivity.this, "隐私政策",
                            "https://cdn.sample-app.example/h5/privacy_policy.html");
                    break;
                case R.id.agreement_tv:
                    WebviewActivity.goWeb(LoginTypeActivity.this, "用户协议",
                            "https://cdn.sample-app.example/h5/user_agreement.html");
                    break;
            }
        }
    };

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }
}

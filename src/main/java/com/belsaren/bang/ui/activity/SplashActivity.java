/*
 * Start screen that shows the app version, then opens MainActivity when AccountUtil reports a
 * login, or LoginTypeActivity otherwise. It waits the same 2000 delay in both cases and finishes
 * itself after starting the next screen.
 */
package com.belsaren.bang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.activity.login.LoginTypeActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.util.UIThreadUtil;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onInitView(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitListener() {

    }

    @Override
    protected void onInitData() {
        // If the version lookup fails or version_tv is missing, the error is only printed and the
        // navigation below still runs.
        try {
            String version = SystemUtil.getAppVersionName();
            if (!TextUtils.isEmpty(version)) {
                ((TextView) findViewById(R.id.version_tv)).setText(version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Login state is read once, here, and not when the delay ends.
        if (AccountUtil.isLogin()) {
            UIThreadUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    // finish removes the splash, so going back from MainActivity does not return
                    // to it.
                    finish();
                }
            }, 2000);
        } else {
            UIThreadUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, LoginTypeActivity.class));
                    // The same finish applies on the login path, so the splash is shown only once
                    // per launch.
                    finish();
                }
            }, 2000);
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }
}

/*
 * Shows the withdrawal screen with white status and title bars; it loads no data, ignores bus
 * messages, and closes on a title-bar click.
 */
package com.belsaren.bang.ui.activity.mine.wallet;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.base.BaseActivity;

public class WithDrawActivity extends BaseActivity {

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setTitle("零钱提现");
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
    }

    @Override
    protected void onInitListener() {
        // Unlike MyWalletActivity, this listener does not check position, so a click at any
        // title-bar position closes the screen.
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int position, Object obj) {
                finish();
            }
        });
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onReceivedRx(EventMsg backMsg) {

    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_withdraw;
    }

}

/*
 * Shows the user's wallet balances and links to bank cards and withdrawal. onInitData labels the
 * bank card row from AccountUtil.isCert() and calls getBalance, which stores a MyBalanceInfo in
 * mBalanceInfo and writes the total, per-channel and total-income amounts into text views. The
 * screen closes if that call fails or returns no data. The bank card row opens
 * RealNameCertActivity for users who are not certified and MyBankCardListActivity otherwise. The
 * withdraw button opens WalletWithdrawDialog with three balances once mBalanceInfo is loaded, and
 * the menu row collapses or expands mHideLayout.
 */
package com.belsaren.bang.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.MyBalanceInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.AccountSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.mine.realnamecert.RealNameCertActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.ui.dialog.WalletWithdrawDialog;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.AnimUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.whole_wallet_ll)
    LinearLayout mParentLayout;  // 整个布局
    @BindView(R.id.hide_ll)
    LinearLayout mHideLayout;
    @BindView(R.id.hide_menu_iv)
    ImageView mHideMenuImg;

    /**
     * False means mHideLayout is expanded; hideLayout flips this flag before it animates.
     */
    private boolean mIsClosed = false;

    /**
     * Null until getBalance succeeds; the withdraw dialog is not opened while it is null.
     */
    MyBalanceInfo mBalanceInfo;

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {

                case R.id.bank_card_ll:
                    if (!AccountUtil.isCert()) {
                        // 未实名，去实名
                        startActivity(new Intent(MyWalletActivity.this, RealNameCertActivity.class));
                    } else {
                        //跳转银行卡页面
                        startActivity(new Intent(MyWalletActivity.this, MyBankCardListActivity.class));
                    }
                    break;
                case R.id.withdraw_tv:
                    if (mBalanceInfo == null) {
                        break;
                    }
                    // The dialog's callback opens WithDrawActivity; when that callback runs is up
                    // to the dialog.
                    WalletWithdrawDialog dialog = new WalletWithdrawDialog(MyWalletActivity.this);
                    dialog.setClickListener(new MyOnClickListener() {
                        @Override
                        public void onClick(int position, Object obj) {
                            startActivity(new Intent(MyWalletActivity.this, WithDrawActivity.class));
                        }
                    });
                    dialog.setMoney(mBalanceInfo.wx_avail_balance, mBalanceInfo.alipay_avail_balance, mBalanceInfo.pab_avail_balance);
                    dialog.show();
                    break;
                case R.id.hide_menu_ll:
                    hideLayout();
                    break;
            }
        }
    };

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setTitle("钱包");
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
    }

    @Override
    protected void onInitListener() {
        findViewById(R.id.withdraw_tv).setOnClickListener(mClick);
        findViewById(R.id.hide_menu_ll).setOnClickListener(mClick);
        findViewById(R.id.bank_card_ll).setOnClickListener(mClick);
        findViewById(R.id.bill_ll).setOnClickListener(mClick);

        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int position, Object obj) {
                // Only a click reported with left_menu_ll as its position finishes the screen;
                // other title-bar positions are ignored.
                if (position == R.id.left_menu_ll) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        // Certified users get an empty label and others get the not-bound text; this is set before
        // the balance request starts.
        setTxtStr(R.id.bank_card_bundle_tv, AccountUtil.isCert() ? "" : "未绑定");

        getBalance();
    }

    @Override
    protected void onReceivedRx(EventMsg backMsg) {
        // After an unbind, the label is cleared to the same empty text a certified user gets.
        if (backMsg.msgCode == RxMsgCode.bind_bank_card_success) {
            // 解绑了
            setTxtStr(R.id.bank_card_bundle_tv, "");
        }
    }

    private void getBalance() {
        showProgressWaitDialog("");
        AccountSubscribe.getBalance(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse dr) {
                mBalanceInfo = JsonUtil.json2Obj(dr.data, MyBalanceInfo.class);
                // A null result closes the screen at once, without the 500 ms delay used in
                // onFault.
                if (mBalanceInfo == null) {
                    ToastUtil.showToastCenter("获取余额数据错误");
                    finish();
                    return;
                }
                String totalMoney;
                // Only an empty value or the exact string "0" is replaced, and it becomes "0.00";
                // values such as "0.0" or "12.5" are shown as sent.
                if (TextUtils.isEmpty(mBalanceInfo.total_balance) || "0".equals(mBalanceInfo.total_balance)) {
                    totalMoney = "0.00";
                } else {
                    totalMoney = mBalanceInfo.total_balance;
                }
                setTxtStr(R.id.total_money_tv, totalMoney);
                // The channel balances and total income are written as received, with no
                // formatting.
                setTxtStr(R.id.wechat_money_tv, mBalanceInfo.wx_avail_balance);
                setTxtStr(R.id.zfb_money_tv, mBalanceInfo.alipay_avail_balance);
                setTxtStr(R.id.card_money_tv, mBalanceInfo.pab_avail_balance);
                setTxtStr(R.id.total_get_tv, mBalanceInfo.total_income);
            }

            @Override
            public void onFault(DefaultResponse dr) {
                ToastUtil.showToastCenter(dr.message);
                // The screen closes 500 ms after the error toast.
                UIThreadUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    //收起/展开布局
    private void hideLayout() {
        int duration = 500;
        // Flipping first makes mIsClosed describe the state being animated to.
        mIsClosed = !mIsClosed;
        int density = 150;
        // Converts 150 dp to pixels, rounding half up: at density 2.0 this is 150*2+0.5 = 300.5,
        // cast to 300; at 2.75 it is 412.5+0.5 = 413.
        int height = (int) (density * getResources().getDisplayMetrics().density + 0.5);

        if (mIsClosed) {
            AnimUtil.collapse(mHideLayout, height);
        } else {
            AnimUtil.expand(mHideLayout, height);
        }
        // The arrow's selected state follows 500 ms later and reads mIsClosed only when the task
        // runs, so after two quick toggles the arrow matches the latest state.
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                mHideMenuImg.setSelected(mIsClosed);// 箭头
            }
        }, duration);
    }


    @Override
    protected boolean setStatusBarDark() {
        return true;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_wallet;
    }
}

/*
 * Shows a bottom sheet listing three withdrawal targets, each with an amount, plus a cancel
 * button. setMoney fills in the three amounts. Tapping a row dismisses the sheet and reports a
 * code to the listener: 1 for the wechat row, 2 for zfb and 3 for card, with null as the second
 * argument.
 */
package com.belsaren.bang.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.util.ScreenUtil;

public class WalletWithdrawDialog {
    private BottomPrompting bp;
    private MyOnClickListener mClickListener;
    @BindView(R.id.card_money_tv)
    TextView mCardMoneyTxt;
    @BindView(R.id.wechat_money_tv)
    TextView mWechatMoneyTxt;
    @BindView(R.id.zfb_money_tv)
    TextView mZfbMoneyTxt;

    public WalletWithdrawDialog(Activity context) {
        bp = new BottomPrompting(context);
        View view = View.inflate(context, R.layout.dialog_wallet_withdraw, null);
        // Fills the three amount fields, so it must run before setMoney is usable.
        ButterKnife.bind(this, view);
        // mClick is non-null here because field initializers run before the constructor body.
        view.findViewById(R.id.cancel_tv).setOnClickListener(mClick);
        view.findViewById(R.id.wechat_ll).setOnClickListener(mClick);
        view.findViewById(R.id.zfb_ll).setOnClickListener(mClick);
        view.findViewById(R.id.card_ll).setOnClickListener(mClick);
        bp.setContentView(view);
        // Height wraps the content of the inflated layout, while width spans the screen.
        bp.setSize(ScreenUtil.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        bp.setAnimationStyle(R.style.ActionSheetDialogAnimation);
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.wechat_ll:
                    // Without a listener, a row tap neither reports nor dismisses; cancel always
                    // dismisses.
                    if (mClickListener != null) {
                        bp.dismiss();
                        mClickListener.onClick(1, null);
                    }
                    break;
                case R.id.zfb_ll:
                    if (mClickListener != null) {
                        bp.dismiss();
                        mClickListener.onClick(2, null);
                    }
                    break;
                case R.id.card_ll:
                    if (mClickListener != null) {
                        bp.dismiss();
                        mClickListener.onClick(3, null);
                    }
                    break;
                case R.id.cancel_tv:
                    bp.dismiss();
                    break;
            }
        }
    };

    /**
     * Texts are set exactly as given, with no empty or null handling, unlike setPayMoney in the
     * payment sheet.
     */
    public void setMoney(String weChatMoney, String zfbMoney, String cardMoney) {
        mWechatMoneyTxt.setText(weChatMoney);
        mZfbMoneyTxt.setText(zfbMoney);
        mCardMoneyTxt.setText(cardMoney);
    }

    public void setClickListener(MyOnClickListener listener) {
        this.mClickListener = listener;
    }

    public void show() {
        try {
            bp.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

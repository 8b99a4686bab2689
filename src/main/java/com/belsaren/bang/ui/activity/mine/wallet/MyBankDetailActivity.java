/*
 * Shows one bound bank card and lets the user make it the default or unbind it. goDetail wraps the
 * card in CreateParams and stores it on the Intent with setCreationParam. onInitData reads it back
 * with getCreationParam, takes the logo and background for the bank alias name from BankResIdUtil,
 * and fills the text views. Unbinding goes through DelBankCardConfirmDialog and then delBankCard;
 * on success it broadcasts bind_bank_card_success so the list and wallet screens update before
 * this screen closes. Both server calls send mParams.info.id.
 */
package com.belsaren.bang.ui.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.BundleBankCardInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.BundleCardSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.ui.dialog.DelBankCardConfirmDialog;
import com.belsaren.bang.util.BankResIdUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.io.Serializable;

public class MyBankDetailActivity extends BaseActivity {

    @BindView(R.id.bg_rl)
    RelativeLayout mBgLayout;
    @BindView(R.id.logo_iv)
    ImageView mLogoImg;
    @BindView(R.id.default_rbtn)
    RadioButton mDefaultRBtn;

    /**
     * Set only in onInitData from the Intent; both click actions read its card.
     */
    private CreateParams mParams;

    /**
     * Entry point used by the list screen's row click; the card travels inside a CreateParams so
     * onInitData can read it back by class.
     */
    public static void goDetail(Context context, BundleBankCardInfo info) {
        Intent it = new Intent(context, MyBankDetailActivity.class);
        CreateParams params = new CreateParams();
        params.info = info;
        setCreationParam(it, params);
        context.startActivity(it);
    }

    PerfectClickListener click = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.default_rbtn:
                    //设为默认
                    if (mParams.info.is_default) return;  // 已经是默认，不能改
                    setDefaultBankCard();
                    break;
                case R.id.del_tv:
                    //解绑
                    DelBankCardConfirmDialog dialog = new DelBankCardConfirmDialog(MyBankDetailActivity.this);
                    dialog.setClickListener(new MyOnClickListener() {
                        @Override
                        public void onClick(int position, Object obj) {
                            delBankCard();
                        }
                    });
                    dialog.show();
                    break;
            }
        }
    };

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setTitle("银行卡");
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
    }


    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int position, Object obj) {
                finish();
            }
        });
        mDefaultRBtn.setOnClickListener(click);
        findViewById(R.id.del_tv).setOnClickListener(click);
    }

    @Override
    protected void onInitData() {
        mParams = (CreateParams) getCreationParam(CreateParams.class);
        // When the params or the card are missing, the screen stays open with the layout's
        // defaults after the toast.
        if (mParams == null || mParams.info == null) {
            ToastUtil.showToastCenter("参数错误");
            return;
        }
        //根据银行名字 找到背景等数据
        BankResIdUtil.BundleInfo bi = BankResIdUtil.getResIdByName(mParams.info.bank_alias_name);

        // The logo and background depend only on the alias name passed to getResIdByName.
        mLogoImg.setImageResource(bi.logoId);
        mBgLayout.setBackgroundResource(bi.bgId);

        setTxtStr(R.id.bank_name_tv, mParams.info.bank_alias_name);
        // acct_no is shown exactly as received; this screen does no trimming to four digits.
        setTxtStr(R.id.card_last4_num_tv, mParams.info.acct_no);
        // The default flag is carried by the button's selected state, not its checked state;
        // setDefaultBankCard sets it to true on success.
        mDefaultRBtn.setSelected(mParams.info.is_default);
    }

    @Override
    protected void onReceivedRx(EventMsg backMsg) {
    }

    private void setDefaultBankCard() {
        showProgressWaitDialog("");
        BundleCardSubscribe.setDefaultBankCard(mParams.info.id, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse dr) {
                mDefaultRBtn.setSelected(true);
            }

            @Override
            public void onFault(DefaultResponse dr) {
                ToastUtil.showToastCenter(dr.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    private void delBankCard() {
        showProgressWaitDialog("");
        BundleCardSubscribe.delBankCard(mParams.info.id, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse dr) {
                // MyBankCardListActivity re-fetches its list on this code, and MyWalletActivity
                // clears its bank card label.
                RxBus.sendMsg(RxMsgCode.bind_bank_card_success, "");
                ToastUtil.showToastCenter("解绑成功");
                // The screen finishes 1000 ms after the success toast, not at once.
                UIThreadUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFault(DefaultResponse dr) {
                ToastUtil.showToastCenter(dr.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    /**
     * Carries the chosen card from goDetail to onInitData.
     */
    public static class CreateParams implements Serializable {
        public BundleBankCardInfo info;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bank_card_detail;
    }
}

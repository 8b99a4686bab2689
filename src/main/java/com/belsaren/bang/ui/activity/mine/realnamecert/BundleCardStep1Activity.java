/*
 * Runs the first step of binding a bank card for a person already identified by type, name and
 * certificate number, which goStep1 passes in. The user enters a card number and phone. The bank
 * name comes from a lookup on the card number or from PickBankActivity, whose choice arrives as a
 * pick_bank_complete event. Watchers mirror the three inputs into fields and enable confirm only
 * when all are non-empty. Confirm sends them through bindUnion. On success it opens step 2 with
 * the same values, and a bind_bank_card_success event closes this screen.
 */
package com.belsaren.bang.ui.activity.mine.realnamecert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.BankInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.BundleCardSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.PickBankActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.BankCardBiUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.widget.PhoneEditText;
import com.belsaren.bang.widget.RongDivisionEditText;

import java.io.Serializable;

public class BundleCardStep1Activity extends BaseActivity {


    @BindView(R.id.card_num_et)
    RongDivisionEditText mCardNumEdTxt;
    @BindView(R.id.bank_name_tv)
    TextView mBankNameTxt;
    @BindView(R.id.phone_et)
    PhoneEditText mPhoneEdTxt;
    @BindView(R.id.confirm_tv)
    TextView mConfirmTxt;

    /**
     * Holds type, name and cert_num from the launching Intent; onInitData checks them before the
     * screen is used.
     */
    CreateParams mParams;
    /**
     * These start empty, so the enable check treats each input as missing until its watcher fills
     * it.
     */
    String mCardNum = "";
    String mBackName = "";
    String mPhone = "";


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bundle_card_step1;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setLeftSingleTxt("上一步");
        setTitle("");
    }

    @Override
    protected void onInitListener() {

        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int type, Object obj) {
                finish();
            }
        });

        mCardNumEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int type, Object obj) {
                mCardNum = (String) obj;
                // A new card number always replaces the bank name, even one picked by hand, and an
                // unknown number clears it.
                mBackName = BankCardBiUtil.getBankName(mCardNum);
                // setText fires the bank-name watcher below, which copies the label back into
                // mBackName and re-runs the enable check.
                mBankNameTxt.setText(TextUtils.isEmpty(mBackName) ? "" : mBackName);
                setConfirmEnable();
            }
        }));

        // The label is watched, not just set, so names from both the lookup and the picker reach
        // mBackName.
        mBankNameTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int type, Object obj) {
                mBackName = (String) obj;
                setConfirmEnable();
            }
        }));

        mPhoneEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int type, Object obj) {
                mPhone = (String) obj;
                setConfirmEnable();
            }
        }));

        findViewById(R.id.select_bank_name_ll).setOnClickListener(click);
        mConfirmTxt.setOnClickListener(click);
    }

    @Override
    protected void onInitData() {

        mParams = (CreateParams) getCreationParam(CreateParams.class);
        // A type of 0 counts as missing, like an empty name or number; the return stops the labels
        // from being filled after finish.
        if (mParams == null
                || mParams.type == 0
                || TextUtils.isEmpty(mParams.name)
                || TextUtils.isEmpty(mParams.cert_num)
        ) {
            ToastUtil.showToastCenter("参数错误");
            finish();
            return;
        }

        setTxtStr(R.id.name_tv, mParams.name);
        setTxtStr(R.id.cert_num_tv, mParams.cert_num);

    }

    @Override
    protected void onReceivedRx(EventMsg msg) {
        switch (msg.msgCode) {
            case RxMsgCode.pick_bank_complete:
                BankInfo bankInfo = (BankInfo) msg.msgObj;
                if (bankInfo != null) {
                    // The picked bank's alias_name is used; setText then fires the label watcher,
                    // which updates the confirm state.
                    mBackName = bankInfo.alias_name;
                    mBankNameTxt.setText(mBackName);
                }
                break;
            case RxMsgCode.bind_bank_card_success:
                // This step stays open after opening step 2 and only closes when this event
                // arrives.
                finish();
                break;
        }
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    private void setConfirmEnable() {
        // E.g. card "6222 0000", empty bank and phone "138 0000 0000" gives false; all three must
        // be non-empty. Only emptiness is checked, not length or format.
        boolean isEnable = !TextUtils.isEmpty(mCardNum)
                && !TextUtils.isEmpty(mBackName)
                && !TextUtils.isEmpty(mPhone);
        // Selected and enabled are set together so the button's look matches whether it can be
        // clicked.
        mConfirmTxt.setSelected(isEnable);
        mConfirmTxt.setEnabled(isEnable);
    }


    /**
     * One listener serves both the bank-picker row and confirm, told apart by view id.
     */
    PerfectClickListener click = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.confirm_tv:
                    bindUnion();
                    break;
                case R.id.select_bank_name_ll:
                    PickBankActivity.pickBank(BundleCardStep1Activity.this);
                    break;
            }
        }
    };

    private void bindUnion() {
        // The wait dialog is hidden in onReturn rather than in each of the success and fault
        // paths.
        showProgressWaitDialog("");
        // Spaces are stripped from card and phone, e.g. "6222 0000 1111" is sent as
        // "622200001111"; the bank name is sent as it is.
        BundleCardSubscribe.bindUnion(mParams.type, mParams.name, mParams.cert_num, mCardNum.replace(" ", ""), mBackName, mPhone.replace(" ", ""), new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                BundleCardStep2Activity.goStep2(
                        BundleCardStep1Activity.this,
                        mParams.type,
                        mParams.name,
                        mParams.cert_num,
                        mCardNum.replace(" ", ""),
                        mBackName,
                        mPhone.replace(" ", ""));
            }

            @Override
            public void onFault(DefaultResponse response) {
                // On failure the server message is shown and the user stays on this step to retry.
                ToastUtil.showToastCenter(response.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * Callers must pass a non-zero type and a non-empty name and cert_num, or onInitData shows an
     * error and closes.
     */
    public static void goStep1(Context context, int type, String name, String cert_num) {
        Intent intent = new Intent(context, BundleCardStep1Activity.class);
        CreateParams params = new CreateParams();
        params.type = type;
        params.name = name;
        params.cert_num = cert_num;
        setCreationParam(intent, params);
        context.startActivity(intent);
    }

    public static class CreateParams implements Serializable {
        public int type;
        public String name;
        public String cert_num;
    }

}

/*
 * Shows the user's bound bank cards. onInitData fetches the list from the server, sorts it by
 * bank_alias_name in Chinese collation order, and hands it to MyBankCardListAdapter, switching
 * between the empty layout and the RecyclerView. Tapping a row opens MyBankDetailActivity with
 * that row's card. The right title button first fetches the user's certificate data with
 * getBankInfo, then starts BundleCardStep1Activity with it. The list is fetched again when a
 * bind_bank_card_success message arrives, which MyBankDetailActivity sends after unbinding a card;
 * each network call opens a wait dialog that onReturn closes.
 */
package com.belsaren.bang.ui.activity.mine.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.MyBankCardListAdapter;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.BundleBankCardInfo;
import com.belsaren.bang.okhttp.bean.response.BundleBankCardListResponse;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.PersonalBankInfoResponse;
import com.belsaren.bang.okhttp.netsubscribe.BundleCardSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.mine.realnamecert.BundleCardStep1Activity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.V;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MyBankCardListActivity extends BaseActivity {

    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLayout;
    @BindView(R.id.card_rcv)
    RecyclerView mRcv;
    /**
     * Created with no data in onInitView; it receives rows only through setList in
     * getBankCardList, and the row click listener reads from it by position.
     */
    MyBankCardListAdapter mAdapter;


    /**
     * Shared by the back arrow and the add-card button: back finishes the screen, while add-card
     * fetches the certificate data before moving on.
     */
    PerfectClickListener click = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
                case R.id.right_tv:
                    // 去绑卡
                    getBankInfo();
                    break;
            }
        }
    };

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        mAdapter = new MyBankCardListAdapter(null);
        mRcv.setAdapter(mAdapter);
    }

    @Override
    protected void onInitListener() {
        findViewById(R.id.left_iv).setOnClickListener(click);
        findViewById(R.id.right_tv).setOnClickListener(click);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's current data, which is the sorted list set last
                // by getBankCardList, so the detail screen gets the card the tapped row shows.
                MyBankDetailActivity.goDetail(MyBankCardListActivity.this, mAdapter.getData().get(position));
            }
        });
    }

    @Override
    protected void onInitData() {
        getBankCardList();
    }

    @Override
    protected void onReceivedRx(EventMsg backMsg) {
        // Re-fetching instead of removing the row locally keeps the list matching the server after
        // a card is unbound on the detail screen.
        if (backMsg.msgCode == RxMsgCode.bind_bank_card_success) {
            // 解绑了
            getBankCardList();
        }
    }

    private void getBankCardList() {
        showProgressWaitDialog("");
        BundleCardSubscribe.getBankCardList(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse dr) {
                BundleBankCardListResponse response = JsonUtil.json2Obj(dr.data, BundleBankCardListResponse.class);
                List<BundleBankCardInfo> list;
                if (response == null) {  //服务器返回 "data":null 经过JsonUtil.json2Obj 返回 null
                    // This empty list still reaches setList below, so rows from an earlier fetch
                    // are cleared.
                    list = new ArrayList<>();
                    V.setVisible(mEmptyLayout);
                    V.setGone(mRcv);
                } else {
                    list = response.list;
                    if (CollectionUtil.isEmptyList(list)) {
                        V.setVisible(mEmptyLayout);
                        V.setGone(mRcv);
                    } else {
                        V.setGone(mEmptyLayout);
                        V.setVisible(mRcv);
                        //排序
                        final Collator comparator = Collator.getInstance(Locale.CHINA);
                        // Sorts response.list in place, so setList receives that same list object,
                        // now in order.
                        Collections.sort(list, new Comparator<BundleBankCardInfo>() {
                            @Override
                            public int compare(BundleBankCardInfo o1, BundleBankCardInfo o2) {
                                return comparator.compare(o1.bank_alias_name, o2.bank_alias_name);
                            }
                        });
                    }
                }
                mAdapter.setList(list);
            }

            @Override
            public void onFault(DefaultResponse dr) {
                // On failure the adapter and both layouts are left untouched, so rows from an
                // earlier fetch stay on screen.
                ToastUtil.showToastCenter(dr.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    private void getBankInfo() {
        showProgressWaitDialog("");
        BundleCardSubscribe.getBankInfo(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse dr) {
                PersonalBankInfoResponse response = JsonUtil.json2Obj(dr.data, PersonalBankInfoResponse.class);
                if (response == null) {
                    // 异常，平安返回了空或者解析异常
                    ToastUtil.showToastCenter("平安账户数据出错");
                    return;
                }
                // Passes the certificate type, name and certificate id from the response to the
                // first binding step; this list screen stays open underneath.
                BundleCardStep1Activity.goStep1(MyBankCardListActivity.this, response.cert_type, response.name, response.cert_id);
            }

            @Override
            public void onFault(DefaultResponse dr) {
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bank_card_list;
    }

}

/*
 * Renders the user's bound bank cards. The bank alias name is shown as the title and is also
 * passed to BankResIdUtil.getResIdByName, whose result supplies both the logo and the card
 * background. One name lookup therefore decides the whole look of a card.
 */
package com.belsaren.bang.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.BundleBankCardInfo;
import com.belsaren.bang.util.BankResIdUtil;
import com.belsaren.bang.util.V;

import java.util.List;

/**
 * 绑定银行卡
 */
public class MyBankCardListAdapter extends BaseQuickAdapter<BundleBankCardInfo, BaseViewHolder> {

    public MyBankCardListAdapter(List<BundleBankCardInfo> data) {
        super(R.layout.item_bundle_bank_card, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BundleBankCardInfo item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.bank_name_tv, item.bank_alias_name);
        // is_default is passed to V.setVisibleGone to switch the default badge for this row.
        V.setVisibleGone(helper.getView(R.id.default_tv), item.is_default);
        // acct_no goes into the last-four-digits field exactly as received.
        helper.setText(R.id.card_last4_num_tv, item.acct_no);
        ImageView logoIv = helper.getView(R.id.logo_iv);
        RelativeLayout bgRl = helper.getView(R.id.bg_rl);
        // The result's logoId and bgId are read without a null check, so getResIdByName has to
        // return an object for every alias it is given.
        BankResIdUtil.BundleInfo info = BankResIdUtil.getResIdByName(item.bank_alias_name);
        logoIv.setImageResource(info.logoId);
        bgRl.setBackgroundResource(info.bgId);
    }
}

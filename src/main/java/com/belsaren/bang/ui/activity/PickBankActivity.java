/*
 * Shows a searchable list of banks, read from the bundled asset bank_super.json and sorted by
 * pinyin, and reports the tapped bank through RxBus before closing. onInitView creates the adapter
 * with no data. onInitData parses and sorts the asset into mAllList, then calls searchBankResult
 * with an empty key so every bank is shown. Each edit of the search box calls searchBankResult
 * again, which filters mAllList by alias_name, while the side letter bar scrolls the list to a
 * letter's position. The chosen BankInfo is sent as pick_bank_complete.
 */
package com.belsaren.bang.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.BankListAdapter;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.model.BankInfo;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AssetsUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.ClearEditText;
import com.belsaren.bang.widget.SideSingleLetterBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PickBankActivity extends BaseActivity {

    @BindView(R.id.search_et)
    ClearEditText mSearchEdTxt;
    @BindView(R.id.bank_rcv)
    RecyclerView mBankRcv;
    @BindView(R.id.empty_tv)
    TextView mSearchEmptyTxt;
    @BindView(R.id.side_letter_bar)
    SideSingleLetterBar mSiderBar;

    BankListAdapter mBankAdapter;
    /**
     * Holds the full sorted list and is never overwritten by a filter. It stays empty if the asset
     * could not be read, and searches then find nothing.
     */
    List<BankInfo> mAllList = new ArrayList<>();


    /**
     * Starts the picker without extras or a result request, so the choice comes back only through
     * the RxBus message sent on item click.
     */
    public static void pickBank(Context context) {
        Intent intent = new Intent(context, PickBankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setStatusBarBgColor(R.color.color_ffffff);
        setTitleBarBgColor(R.color.color_ffffff);
        setTitle("所属银行");
        // The adapter starts with null data; searchBankResult gives it content once onInitData has
        // loaded the asset.
        mBankAdapter = new BankListAdapter(null);
        mBankRcv.setAdapter(mBankAdapter);
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object data) {
                finish();
            }
        });

        // The watcher's data is cast to String, so it must deliver the current text as a String.
        mSearchEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener() {
            @Override
            public void onClick(int id, Object data) {
                //拿到关键字 更新列表
                searchBankResult((String) data);
            }
        }));

        mSiderBar.setOnLetterChangedListener(new SideSingleLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The position comes from the adapter's current data. That data is the full list
                // whenever the bar is visible, because a search hides the bar.
                int index = mBankAdapter.getLetterPosition(letter);
                mBankRcv.scrollToPosition(index);
            }
        });

        mBankAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes getData(), which holds the filtered list during a search,
                // so the message carries the row that was tapped.
                LogUtil.d("选中===>>" + JsonUtil.obj2Json(mBankAdapter.getData().get(position)));
                RxBus.sendMsg(RxMsgCode.pick_bank_complete, mBankAdapter.getData().get(position));
                finish();
            }
        });
    }

    @Override
    protected void onInitData() {
        //加载银行数据
        String bankJson = AssetsUtil.getAssetFileContent(PickBankActivity.this, "bank_super.json");
        // If the asset is empty or missing, searchBankResult is never called and the adapter keeps
        // its null start.
        if (!TextUtils.isEmpty(bankJson)) {
            mAllList = JsonUtil.jsonArray2List(bankJson, new TypeToken<List<BankInfo>>() {
            });
            //按照拼音排序
            final Comparator<Object> comparator = Collator.getInstance(java.util.Locale.CHINA);
            Collections.sort(mAllList, new Comparator<BankInfo>() {
                @Override
                public int compare(BankInfo o1, BankInfo o2) {
                    // Banks are ordered by their spell field, not by alias_name.
                    return comparator.compare(o1.spell, o2.spell);
                }
            });
            //展示全部
            searchBankResult("");
        }
    }


    /**
     * Puts either all banks (empty key) or only the banks whose alias_name contains key into the
     * adapter, then switches the list, letter bar and empty hint. Both setList and setData get the
     * same list. For example, with key "工商" only banks whose alias_name contains that text remain,
     * and if none match the list hides and mSearchEmptyTxt shows.
     */
    private void searchBankResult(String key) {
        if (TextUtils.isEmpty(key)) {
            mBankAdapter.setList(mAllList);
            mBankAdapter.setData(mAllList);
            V.setVisible(mBankRcv);
            V.setVisible(mSiderBar);
            V.setGone(mSearchEmptyTxt);
        } else {
            // The letter bar is hidden while a filter is active, so letter jumps only ever index
            // the full list.
            V.setGone(mSiderBar);
            List<BankInfo> resultList = new ArrayList<>();
            for (int i = 0; i < mAllList.size(); i++) {
                // The match is a case-sensitive substring test on alias_name only.
                if (mAllList.get(i).alias_name.contains(key)) {
                    resultList.add(mAllList.get(i));
                }
            }
            mBankAdapter.setList(resultList);
            mBankAdapter.setData(resultList);
            // When nothing matches, the list is hidden and the empty hint shows in its place.
            boolean isEmpty = CollectionUtil.isEmptyList(resultList);
            V.setVisibleGone(mBankRcv, !isEmpty);
            V.setVisibleGone(mSearchEmptyTxt, isEmpty);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pick_bank;
    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    /**
     * No RxBus messages are handled on this screen.
     */
    @Override
    protected void onReceivedRx(EventMsg msg) {

    }
}

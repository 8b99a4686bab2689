/*
 * Shows bank rows grouped by the first letter of each bank's spell. setData copies the list into
 * mDataList and builds a letter-to-position map for index jumps. convert uses mDataList to decide
 * whether a row starts a new letter group, so setData must receive the same rows, in the same
 * order, that the adapter displays.
 */
package com.belsaren.bang.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.model.BankInfo;
import com.belsaren.bang.util.BankResIdUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.PinyinUtils;
import com.belsaren.bang.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BankListAdapter extends BaseQuickAdapter<BankInfo, BaseViewHolder> implements LoadMoreModule {

    public BankListAdapter(List<BankInfo> data) {
        super(R.layout.item_bank, data);
    }


    /**
     * Kept apart from the base adapter's data; convert reads the previous row from here by adapter
     * position.
     */
    List<BankInfo> mDataList = new ArrayList<>();


    public void setData(List<BankInfo> list) {
        mDataList.clear();
        if (CollectionUtil.isEmptyList(list)) {
            // On an empty or null list the old index is cleared, so later lookups return -1
            // instead of stale positions.
            if (letterIndexes != null) {
                letterIndexes.clear();
                sections = new String[]{};
            }
            notifyDataSetChanged();
            return;
        }
        mDataList.addAll(list);
        final int SIZE = list.size();
        letterIndexes = new HashMap<>();
        sections = new String[SIZE];
        // 字母列表索引
        letterIndexes.put("A", 0);
        // Position 0 is stored under "A" without reading the first bank's spell.
        sections[0] = "A";
        if (mDataList.size() > 1) {
            // Each row whose first letter differs from the row before it starts a group. For
            // spells "abc", "agri", "boc", index 2 is recorded under its letter, and sections[1]
            // stays null.
            for (int i = 1; i < SIZE; i++) {
                String l = PinyinUtils.getFirstLetter(list.get(i).spell);
                final String LAST_LETTER = PinyinUtils.getFirstLetter(list.get(i - 1).spell);
                // 比较上观察首字母是否相同
                if (!TextUtils.equals(l, LAST_LETTER)) {
                    letterIndexes.put(l, i);
                    sections[i] = l;
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Maps a first letter to the position of the first row with that letter. It is filled only by
     * setData.
     */
    private HashMap<String, Integer> letterIndexes;
    private String[] sections;// 存放存在的汉语拼音首字母

    /**
     * 根据字母开头定位在哪个位置
     */
    public int getLetterPosition(String letter) {
        // Returns -1 for a letter with no rows, so callers can skip scrolling.
        Integer integer = letterIndexes.get(letter);
        if (integer == null) {
            return -1;
        }
        return integer;
    }


    @Override
    protected void convert(BaseViewHolder vh, BankInfo data) {
        if (data == null) {
            return;
        }

        int position = vh.getAdapterPosition();
        // The first row always shows a header. Later rows show one only when their letter differs
        // from the row above, and the header text is the whole spell upper-cased.
        if (position == 0) {
            V.setVisible(vh.getView(R.id.letter_tv));
            vh.setText(R.id.letter_tv, data.spell.toUpperCase());
        } else {
            final String LETTER_SEQUENCE = PinyinUtils.getFirstLetter(data.spell);
            final String LETTER = PinyinUtils.getFirstLetter(mDataList.get(position - 1).spell);
            if (!TextUtils.equals(LETTER_SEQUENCE, LETTER)) {
                V.setVisible(vh.getView(R.id.letter_tv));
                vh.setText(R.id.letter_tv, data.spell.toUpperCase());
            } else {
                V.setGone(vh.getView(R.id.letter_tv));
            }
        }
        // The logo is looked up by alias_name, the same string shown as the row's name.
        BankResIdUtil.BundleInfo resByName = BankResIdUtil.getResIdByName(data.alias_name);
        ImageView view = vh.getView(R.id.logo_iv);
        view.setImageResource(resByName.logoId);

        vh.setText(R.id.name_tv, data.alias_name);
    }
}

/*
 * Keeps its own sorted copy of the private conversations and shows them as list rows, with a
 * letter heading on the first row of each group. letter() is the single grouping key: setData
 * sorts by it, getView compares it with the row above to decide the heading, and getLetterPosition
 * searches for it. The three stay consistent only while they all use it.
 */
package com.belsaren.bang.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatConversation;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.ShapedImageView;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Contacts (private conversations) by the first letter of their name: a row shows its letter when
 * it differs from the row above.
 */
public class PersonalContactAdapter extends BaseAdapter {

    private final List<ChatConversation> mList = new ArrayList<>();

    /**
     * The list must not be null, since addAll is called on it. The copy is sorted, then every row
     * rebinds.
     */
    public void setData(List<ChatConversation> list) {
        mList.clear();
        mList.addAll(list);
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(mList, new Comparator<ChatConversation>() {
            @Override
            public int compare(ChatConversation o1, ChatConversation o2) {
                // Sorting by letter first keeps each letter group contiguous, which both the
                // heading check and getLetterPosition rely on. "#" compares below "A", so names
                // with no usable initial come first. The Collator then orders names within one
                // letter.
                int c = letter(o1.remark).compareTo(letter(o2.remark));
                return c != 0 ? c : collator.compare(name(o1.remark), name(o2.remark));
            }
        });
        notifyDataSetChanged();
    }

    private static String name(String remark) {
        return remark == null ? "" : remark;
    }

    /** A-Z from the name's first letter (a Chinese character's pinyin), else "#". */
    static String letter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char c = name.charAt(0);
        // For a Chinese character, pinyin4j returns its readings and the first one's initial is
        // used, so a reading "zhang1" files under "Z". Other characters give null and are kept as
        // they are, so "apple" gives "A" and "3rd" gives "#".
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) {
            c = pinyin[0].charAt(0);
        }
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** The first row under the letter, or -1. */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < mList.size(); i++) {
            if (letter(mList.get(i).remark).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ChatConversation getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_contact, parent, false);
        ChatConversation conver = mList.get(position);
        String letter = letter(conver.remark);
        TextView letterTxt = view.findViewById(R.id.letter_tv);
        letterTxt.setText(letter);
        V.setVisibleGone(letterTxt, position == 0 || !letter.equals(letter(mList.get(position - 1).remark)));
        ((TextView) view.findViewById(R.id.nick_tv)).setText(conver.remark);
        GlideUtils.loadHeaderImg((ShapedImageView) view.findViewById(R.id.header_iv), conver.avatar);
        return view;
    }
}

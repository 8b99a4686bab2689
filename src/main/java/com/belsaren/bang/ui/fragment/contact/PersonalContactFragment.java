/*
 * Fills a letter-indexed ListView from the local conversation table. onLazyLoad queries the
 * current account's type 1 conversations, hands them to mAdapter, and only then attaches the
 * adapter and empty view to mListView. The side letter bar and item taps both read positions from
 * that same adapter, so they act on whatever data the last onLazyLoad loaded.
 */
package com.belsaren.bang.ui.fragment.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.adapter.PersonalContactAdapter;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.activity.chat.personal.PersonalChatActivity;
import com.belsaren.bang.ui.base.BaseFragment;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.widget.SideSingleLetterBar;

/**
 * Contact page holding the full list, a search result list, a letter side bar and an empty view;
 * it lists the people of the account's private conversations by letter, a tap opens the chat.
 */
public class PersonalContactFragment extends BaseFragment {
    private String mTitle;
    private int mIndex;

    public static PersonalContactFragment getInstance(String title, int index) {
        PersonalContactFragment fragment = new PersonalContactFragment();
        fragment.mTitle = title;
        fragment.mIndex = index;
        return fragment;
    }

    @BindView(R.id.listview_all_city)
    ListView mListView;
    @BindView(R.id.listview_search_result)
    ListView mResultListView;
    @BindView(R.id.side_letter_bar)
    SideSingleLetterBar mLetterBar;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;

    @Override
    protected View onFragmentInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_personal_contact, container, false);
        mRootView.setTag(mIndex);
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    /**
     * Created with the fragment, before any view exists, so the listeners set in onInitListener
     * can refer to it even before onLazyLoad gives it data.
     */
    private final PersonalContactAdapter mAdapter = new PersonalContactAdapter();

    @Override
    protected void onInitListener() {
        mLetterBar.setOnLetterChangedListener(new SideSingleLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // A negative index is treated as no match and leaves the list where it is.
                int index = mAdapter.getLetterPosition(letter);
                if (index >= 0) {
                    mListView.setSelection(index);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's to value is passed as the peer of the personal chat.
                PersonalChatActivity.goPersonalChat(getActivity(), mAdapter.getItem(position).to);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // contacts: the peers of the account's private conversations (type 1)
        mAdapter.setData(RunEnvUtil.converDao.queryBuilder().where(
                ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                ChatConversationDao.Properties.Type.eq(1)).list());
        // The empty view is set before the adapter, so an account without private conversations
        // shows emptyView in place of the list.
        mListView.setEmptyView(emptyView);
        mListView.setAdapter(mAdapter);
    }

    /**
     * No event reloads this page; its data changes only through onLazyLoad.
     */
    @Override
    protected void onReceivedRx(EventMsg msg) {

    }

}

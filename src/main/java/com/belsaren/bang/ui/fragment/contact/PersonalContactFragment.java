package com.belsaren.bang.ui.fragment.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.base.BaseFragment;
import com.belsaren.bang.widget.SideSingleLetterBar;

/**
 * Contact page holding the full list, a search result list, a letter side bar and an empty view;
 * listeners, loading and events do nothing yet.
 */
public class PersonalContactFragment extends BaseFragment {
    private String mTitle;
    private int mIndex;

    /**
     * Title and index are stored as plain fields, so they are lost if the system recreates the
     * fragment.
     */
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
        // The root view is tagged with the index so the host can tell pages apart.
        mRootView.setTag(mIndex);
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    protected void onInitListener() {

    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }

}

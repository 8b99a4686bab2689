/*
 * Supplies a blank tab page whose root is an empty FrameLayout; the lifecycle and event hooks
 * required by BaseFragment are left empty.
 */
package com.belsaren.bang.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.base.BaseFragment;

/**
 * An empty page for a tab that has no content yet.
 */
public class NullFragment extends BaseFragment {
    private String mTitle;
    private int mIndex;

    public static Fragment getInstance(String title, int index) {
        // The title and index are set on the fields directly rather than passed through fragment
        // arguments.
        NullFragment fragment = new NullFragment();
        fragment.mTitle = title;
        fragment.mIndex = index;
        return fragment;
    }

    @Override
    protected View onFragmentInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is built in code with no layout, and the tag carries the tab index on the root
        // view.
        mRootView = new FrameLayout(inflater.getContext());
        mRootView.setTag(mIndex);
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

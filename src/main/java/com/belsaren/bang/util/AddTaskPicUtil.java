/*
 * Renders a three-column picture grid into a parent LinearLayout and reports taps to a
 * MyOnClickListener, rebuilding from a copy of the list on each showData call. Unlike AddPicUtil,
 * an empty or null list leaves the parent with no views at all, so no add button appears until at
 * least one picture exists.
 */
package com.belsaren.bang.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.AddPicListAdapter;
import com.belsaren.bang.listener.MyOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddTaskPicUtil {


    private LinearLayout mParentView;
    private Context mContext;
    private int mMaxSize;
    private List<String> mPicList = new ArrayList<>();
    private MyOnClickListener mListener;

    public AddTaskPicUtil(Context context, LinearLayout parentView, int maxSize) {
        mContext = context;
        mParentView = parentView;
        mMaxSize = maxSize;
    }

    public void setListener(MyOnClickListener listener) {
        mListener = listener;
    }


    public void showData(List<String> picList) {
        mPicList.clear();
        mParentView.removeAllViews();
        if (!CollectionUtil.isEmptyList(picList)) {
            mPicList.addAll(picList);
        }
        // Returns after removeAllViews, so an empty list also clears any grid left by an earlier
        // call.
        if (CollectionUtil.isEmptyList(mPicList)) {
            return;
        }
        LinearLayout addIndextypeView =
                (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_add_task_pic,
                        null);
        RecyclerView picRcv = addIndextypeView.findViewById(R.id.pic_rcv);
        picRcv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Below mMaxSize, an empty-string cell is appended as the add slot. For example, mMaxSize
        // 3 with two paths gives three cells, and with three paths there is no slot.
        if (mPicList.size() <= mMaxSize - 1) {
            mPicList.add("");
        }
        AddPicListAdapter adapter = new AddPicListAdapter(mPicList);
        picRcv.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.local_pic_iv, R.id.del_iv);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListener == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.local_pic_iv:
                        if (mListener != null) {
                            // A tap on the add slot is reported as R.id.empty_iv with an empty
                            // string, while real pictures report their position.
                            if (TextUtils.isEmpty(mPicList.get(position))) {
                                mListener.onClick(R.id.empty_iv, "");
                            } else {
                                mListener.onClick(R.id.local_pic_iv, position);
                            }
                        }
                        break;
                    case R.id.del_iv:
                        // Delete only reports the position; nothing is removed from mPicList here.
                        if (mListener != null) {
                            mListener.onClick(R.id.del_iv, position);
                        }
                        break;
                }
            }
        });
        mParentView.addView(addIndextypeView);
    }
}

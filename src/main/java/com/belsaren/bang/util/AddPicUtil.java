/*
 * Renders an editable picture grid into a parent LinearLayout and forwards taps to a
 * MyOnClickListener. Each showData call clears the parent and rebuilds from a copy of the given
 * paths. With no paths it shows a single placeholder image; otherwise it shows a three-column grid
 * whose last cell is an empty-string slot, used as the add button while fewer than mMaxSize
 * pictures are present. The listener is read at tap time, so setListener may be called before or
 * after showData.
 */
package com.belsaren.bang.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.AddPicListAdapter;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddPicUtil {


    private LinearLayout mParentView;
    private Context mContext;
    private int mMaxSize;
    private List<String> mPicList = new ArrayList<>();
    private MyOnClickListener mListener;

    public AddPicUtil(Context context, LinearLayout parentView, int maxSize) {
        mContext = context;
        mParentView = parentView;
        mMaxSize = maxSize;
    }

    public void setListener(MyOnClickListener listener) {
        mListener = listener;
    }

    /**
     * A null or empty array shows the placeholder, the same as an empty list.
     */
    public void showData(String[] picArray) {
        List<String> picList = new ArrayList<>();
        if (picArray != null && picArray.length > 0) {
            for (int i = 0; i < picArray.length; i++) {
                picList.add(picArray[i]);
            }
        }
        showData(picList);
    }

    public void showData(List<String> picList) {
        // Clearing both the list and the parent first makes repeated calls replace the grid
        // instead of stacking copies.
        mPicList.clear();
        mParentView.removeAllViews();
        if (!CollectionUtil.isEmptyList(picList)) {
            mPicList.addAll(picList);
        }
        LinearLayout addIndextypeView =
                (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_add_more_pic, null);
        ImageView emptyIv = addIndextypeView.findViewById(R.id.empty_iv);
        RecyclerView picRcv = addIndextypeView.findViewById(R.id.pic_rcv);
        if (CollectionUtil.isEmptyList(mPicList)) {
            V.setVisible(emptyIv);
            V.setGone(picRcv);
            emptyIv.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(R.id.empty_iv, "");
                    }
                }
            });
        } else {
            V.setGone(emptyIv);
            V.setVisible(picRcv);
            picRcv.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Example: with mMaxSize 9, eight paths gain a ninth empty cell as the add slot, while
            // nine paths get none. The slot is added to mPicList, not to the caller's list, so
            // adapter positions stay equal to mPicList indices.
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
                                // A tap on the empty slot is reported like a tap on the
                                // placeholder, as R.id.empty_iv with an empty string, while real
                                // pictures report their position.
                                if (TextUtils.isEmpty(mPicList.get(position))) {
                                    mListener.onClick(R.id.empty_iv, "");
                                } else {
                                    mListener.onClick(R.id.local_pic_iv, position);
                                }
                            }
                            break;
                        case R.id.del_iv:
                            if (mListener != null) {
                                // Only the position is reported; this class removes nothing
                                // itself.
                                mListener.onClick(R.id.del_iv, position);
                            }
                            break;
                    }
                }
            });
        }
        mParentView.addView(addIndextypeView);
    }
}

/*
 * Fills the content block of the join-task screen with the description text and either an image
 * grid or a video. bundleData prefers images. When body.image has entries, it builds a
 * three-column grid backed by SmallGridPicAdapter, and tapping a picture opens GlideUtils.scanPic
 * at that position. Otherwise the first entry of body.video is loaded into the VideoView. With
 * neither, both media rows are passed to V.setGone.
 */
package com.belsaren.bang.ui.activity.task.jointaskviewutil;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SmallGridPicAdapter;
import com.belsaren.bang.model.SquareTaskItemInfo;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.V;

import java.util.ArrayList;
import java.util.List;

public class TaskContentInfoViewUtil {

    BaseActivity mActivity;
    TextView mContentTxt;
    LinearLayout mShowPicLayout;
    RecyclerView mPicRcv;
    LinearLayout mShowVideoLayout;
    VideoView mVideoView;

    public TaskContentInfoViewUtil(BaseActivity mActivity, RelativeLayout mContentInfoLy) {
        this.mActivity = mActivity;
        mContentTxt = (TextView) mContentInfoLy.findViewById(R.id.task_content_tv);
        mShowPicLayout = (LinearLayout) mContentInfoLy.findViewById(R.id.show_pic_ll);
        mPicRcv = (RecyclerView) mContentInfoLy.findViewById(R.id.pic_rcv);
        mShowVideoLayout = (LinearLayout) mContentInfoLy.findViewById(R.id.show_video_ll);
        mVideoView = (VideoView) mContentInfoLy.findViewById(R.id.video_view);
    }

    public void bundleData(SquareTaskItemInfo body) {
        // A null or empty description shows a fixed placeholder text instead of a blank line.
        mContentTxt.setText(TextUtils.isEmpty(body.desc) ? "暂无详细描述" : body.desc);
        if (body.image != null && body.image.length > 0) {
            V.setVisible(mShowPicLayout);
            V.setGone(mShowVideoLayout);
            // The array is copied into a List for the adapter. The same list is captured by the
            // click listener, so a tapped position indexes the images that are shown.
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < body.image.length; i++) {
                list.add(body.image[i]);
            }
            // A new layout manager and adapter are built on every call, so calling bundleData
            // again replaces the previous grid.
            GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
            mPicRcv.setLayoutManager(manager);
            SmallGridPicAdapter adapter = new SmallGridPicAdapter(list);
            mPicRcv.setAdapter(adapter);
            adapter.addChildClickViewIds(R.id.pic_iv);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final BaseQuickAdapter baseAdapter, View view, int position) {
                    GlideUtils.scanPic(mActivity, list, position);
                }
            });
        } else if (body.video != null && body.video.length > 0) {
            V.setVisible(mShowVideoLayout);
            V.setGone(mShowPicLayout);
            //视频播放
            mVideoView.setVideoPath(body.video[0]);
        } else {
            V.setGone(mShowVideoLayout);
            V.setGone(mShowPicLayout);
        }
    }
}

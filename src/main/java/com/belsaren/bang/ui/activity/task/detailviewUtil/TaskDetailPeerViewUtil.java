/*
 * Shows the other party on a task detail screen: an avatar, a nickname and a tag line. The
 * constructor looks the views up once, and bundleData fills them. Both branches load the same
 * avatar field, and only the name and tag text differ.
 */
package com.belsaren.bang.ui.activity.task.detailviewUtil;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.widget.ShapedImageView;

public class TaskDetailPeerViewUtil {

    ShapedImageView mPeerHeaderImg;
    TextView mNickTxt, mTagTxt;

    public TaskDetailPeerViewUtil(RelativeLayout mPeerLy) {
        mPeerHeaderImg = (ShapedImageView) mPeerLy.findViewById(R.id.header_iv);
        mNickTxt = (TextView) mPeerLy.findViewById(R.id.name_tv);
        mTagTxt = (TextView) mPeerLy.findViewById(R.id.pro_tag_tv);
    }

    public void bundleData(TaskDetailInfo body) {
        // isProvider is true when the task's uid equals the logged-in user's id from AccountUtil.
        // In that case the provider's nickname and tag are shown; otherwise the task's own
        // nickname is shown with a fixed requester label.
        boolean isProvider = body.uid == AccountUtil.getUid();
        if (isProvider) {
            GlideUtils.loadHeaderImg(mPeerHeaderImg, body.avatar);
            mNickTxt.setText(body.provider_nickname);
            mTagTxt.setText("能力：" + body.provider_tag);
        } else {
            GlideUtils.loadHeaderImg(mPeerHeaderImg, body.avatar);
            mNickTxt.setText(body.nickname);
            mTagTxt.setText("需求者");
        }
    }
}

/*
 * Shows the task publisher's avatar and nickname on the join-task screen. The constructor looks up
 * both views in the given layout, and bundleData loads body.avatar through GlideUtils and sets
 * body.nickname.
 */
package com.belsaren.bang.ui.activity.task.jointaskviewutil;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.model.SquareTaskItemInfo;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.widget.ShapedImageView;

public class PeerInfoViewUtil {

    ShapedImageView mPeerHeaderImg;
    TextView mNickTxt;

    /**
     * The views are found by id inside mPeerInfoLy, so that layout must contain header_iv and
     * name_tv. If it does not, findViewById returns null and bundleData fails.
     */
    public PeerInfoViewUtil(BaseActivity mActivity, RelativeLayout mPeerInfoLy) {
        mPeerHeaderImg = (ShapedImageView) mPeerInfoLy.findViewById(R.id.header_iv);
        mNickTxt = (TextView) mPeerInfoLy.findViewById(R.id.name_tv);
    }

    public void bundleData(SquareTaskItemInfo body) {
        boolean isProvider = body.uid == AccountUtil.getUid();
        if (isProvider) {
            GlideUtils.loadHeaderImg(mPeerHeaderImg, body.avatar);
            mNickTxt.setText(body.nickname);
        } else {
            GlideUtils.loadHeaderImg(mPeerHeaderImg, body.avatar);
            mNickTxt.setText(body.nickname);
        }
    }
}

/*
 * Drives the task detail bottom bar, which has five alternative panels. Each bundleData call hides
 * all five, then shows at most one, chosen by status and a sub-status. Inside that panel, buttons
 * are shown or hidden depending on whether the task's uid matches the logged-in user. Every button
 * tap goes to the one listener given to setListener, identified only by the tapped view's id.
 */
package com.belsaren.bang.ui.activity.task.detailviewUtil;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.V;

public class TaskDetailBottomMenuUtil {
    RelativeLayout mBottomWaitOfferLayout;
    TextView mBottomRemindOfferTxt;
    TextView mBottomGoOfferTxt;
    RelativeLayout mBottomWaitPayLayout;
    TextView mBottomMoneyTxt;
    TextView mBottomRemindPayTxt;
    TextView mBottomGoPayTxt;
    RelativeLayout mBottomWaitCommitLayout;
    TextView mBottomDelayCommitTaskTxt;
    TextView mBottomCommitTaskTxt;
    RelativeLayout mBottomWaitCheckLayout;
    TextView mBottomCheckRefundTxt;
    TextView mBottomCheckPassTxt;
    RelativeLayout mBottomWaitCommonLayout;
    TextView mBottomCommonTxt;

    /**
     * Null until setListener runs; mClick checks it before forwarding.
     */
    private MyOnClickListener mLitener;

    /**
     * All views are looked up once here, and bundleData and setListener use them without null
     * checks, so every id must exist under bottomMenuLayout.
     */
    public TaskDetailBottomMenuUtil(RelativeLayout bottomMenuLayout) {
        mBottomWaitOfferLayout = bottomMenuLayout.findViewById(R.id.bottom_wait_offer_rl);
        mBottomRemindOfferTxt = bottomMenuLayout.findViewById(R.id.bottom_remind_offer_tv);
        mBottomGoOfferTxt = bottomMenuLayout.findViewById(R.id.bottom_go_offer_tv);

        mBottomWaitPayLayout = bottomMenuLayout.findViewById(R.id.bottom_wait_pay_rl);
        mBottomMoneyTxt = bottomMenuLayout.findViewById(R.id.bottom_money_tv);
        mBottomGoPayTxt = bottomMenuLayout.findViewById(R.id.bottom_go_pay_tv);
        mBottomRemindPayTxt = bottomMenuLayout.findViewById(R.id.remind_pay_tv);

        mBottomWaitCommitLayout = bottomMenuLayout.findViewById(R.id.bottom_wait_commit_rl);
        mBottomCommitTaskTxt = bottomMenuLayout.findViewById(R.id.commit_task_tv);
        mBottomDelayCommitTaskTxt = bottomMenuLayout.findViewById(R.id.commit_delay_tv);

        mBottomWaitCheckLayout = bottomMenuLayout.findViewById(R.id.bottom_wait_check_rl);
        mBottomCheckPassTxt = bottomMenuLayout.findViewById(R.id.task_check_pass_tv);
        mBottomCheckRefundTxt = bottomMenuLayout.findViewById(R.id.task_check_refund_tv);

        mBottomWaitCommonLayout = bottomMenuLayout.findViewById(R.id.bottom_wait_common_rl);
        mBottomCommonTxt = bottomMenuLayout.findViewById(R.id.commom_tv);
    }

    /**
     * Attaches the shared mClick to all nine buttons; before this call the buttons have no click
     * handlers.
     */
    public void setListener(MyOnClickListener l) {
        mLitener = l;
        mBottomRemindOfferTxt.setOnClickListener(mClick);
        mBottomGoOfferTxt.setOnClickListener(mClick);
        mBottomGoPayTxt.setOnClickListener(mClick);
        mBottomRemindPayTxt.setOnClickListener(mClick);
        mBottomCommitTaskTxt.setOnClickListener(mClick);
        mBottomDelayCommitTaskTxt.setOnClickListener(mClick);
        mBottomCheckPassTxt.setOnClickListener(mClick);
        mBottomCheckRefundTxt.setOnClickListener(mClick);
        mBottomCommonTxt.setOnClickListener(mClick);
    }

    public void bundleData(TaskDetailInfo info) {
        // Hiding every panel first means only the panel chosen below stays visible, even when the
        // status has changed since the last call.
        V.setGone(mBottomWaitOfferLayout);
        V.setGone(mBottomWaitPayLayout);
        V.setGone(mBottomWaitCommitLayout);
        V.setGone(mBottomWaitCheckLayout);
        V.setGone(mBottomWaitCommonLayout);
        // isHost is true only when the task's uid equals AccountUtil.getUid(); it decides which
        // side's buttons appear.
        boolean isHost = false;
        if (info.uid == AccountUtil.getUid()) {
            isHost = true;
        }

        // Status 40 shows the comment panel; status 10 or any unlisted status leaves every panel
        // hidden.
        switch (info.status) {
            case 40:
                V.setVisible(mBottomWaitCommonLayout);
                // With comment_status 0 the comment button is made visible for the host only, and
                // for others it keeps its current visibility; with 1 it is hidden.
                switch (info.comment_status) {
                    case 0:
                        if (isHost) {
                            V.setVisible(mBottomCommonTxt);
                        }
                        break;
                    case 1:
                        V.setGone(mBottomCommonTxt);
                        break;
                }
                break;
            case 30:
                // check_status 0 or 2 shows the commit panel, with commit and delay buttons for
                // non-hosts. Status 1 shows the check panel, with pass and refund buttons for the
                // host.
                switch (info.check_status) {
                    case 0:
                    case 2:
                        V.setVisible(mBottomWaitCommitLayout);
                        V.setVisibleGone(mBottomCommitTaskTxt, !isHost);
                        V.setVisibleGone(mBottomDelayCommitTaskTxt, !isHost);
                        break;
                    case 1:
                        V.setVisible(mBottomWaitCheckLayout);
                        V.setVisibleGone(mBottomCheckPassTxt, isHost);
                        V.setVisibleGone(mBottomCheckRefundTxt, isHost);
                        break;
                }
                break;
            case 20:
                // offer_status 0, 1 or 3 shows the offer panel, with go-offer for non-hosts and
                // remind-offer for the host. Status 2 shows the pay panel, with go-pay for the
                // host and remind-pay for non-hosts.
                switch (info.offer_status) {
                    case 0:
                    case 1:
                    case 3:
                        V.setVisible(mBottomWaitOfferLayout);
                        V.setVisibleGone(mBottomGoOfferTxt, !isHost);
                        V.setVisibleGone(mBottomRemindOfferTxt, isHost);
                        break;
                    case 2:
                        V.setVisible(mBottomWaitPayLayout);
                        // The amount string is shown as-is, without the yuan sign used elsewhere.
                        mBottomMoneyTxt.setText(info.amount);
                        V.setVisibleGone(mBottomRemindPayTxt, !isHost);
                        V.setVisibleGone(mBottomGoPayTxt, isHost);
                        break;
                }
                break;
        }
    }

    /**
     * Forwards the tapped view's id as which and an empty string as data, so callers tell the
     * actions apart by id.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (mLitener != null) {
                mLitener.onClick(v.getId(), "");
            }
        }
    };
}

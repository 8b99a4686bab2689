/*
 * Fills the content section of a task detail screen. The constructor finds the description and
 * time text views inside the given layout, and bundleData writes the task's description and its
 * created_at stamp into them.
 */
package com.belsaren.bang.ui.activity.task.detailviewUtil;

import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.util.DateTransferUtil;

public class TaskDetailContentViewUtil {

    TextView mTaskContentTxt, mBeginTimeTxt;

    public TaskDetailContentViewUtil(RelativeLayout mContentLy) {
        mTaskContentTxt = (TextView) mContentLy.findViewById(R.id.task_content_tv);
        mBeginTimeTxt = (TextView) mContentLy.findViewById(R.id.begin_time_tv);
    }

    public void bundleData(TaskDetailInfo body) {
        mTaskContentTxt.setText(TextUtils.isEmpty(body.desc) ? "" : body.desc);
        // created_at goes through DateTransferUtil.stampToDate with a full date-time pattern, so
        // the time is shown to the second.
        mBeginTimeTxt.setText(DateTransferUtil.stampToDate(body.created_at, "yyyy-MM-dd HH:mm:ss"));
    }
}

/*
 * Drives the group chat header: it binds the back, settings, task-detail and close-content
 * controls from a root view and fills in the title, the task text and the creation time.
 * bundleData stores the task. setMemberList reads that stored task to redraw the title with the
 * member count, so bundleData must run first. Until setMemberList runs, the title shows a count of
 * 0. The stored member list and task are what the settings click passes on.
 */
package com.belsaren.bang.ui.activity.chat.group.groupchatutil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.QunliaoMemberInfo;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.ui.activity.chat.group.GroupConverSettingActivity;
import com.belsaren.bang.ui.activity.task.TaskDetailActivity;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.HiddenAnimUtils;
import com.belsaren.bang.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupChatTitleUtil {

    /**
     * Cast to Activity when the back control is clicked, so it must be an Activity.
     */
    Context mContext;

    ImageView mTitleBackImg;

    TextView mTitleTxt;

    TextView mTaskContentTxt;

    TextView mCreateTimeTxt;

    LinearLayout mTaskDetailLayout;

    TaskDetailInfo mTaskDetailInfo;

    /**
     * Owned list that setMemberList refills; it is passed to the conversation settings screen.
     */
    List<QunliaoMemberInfo> mMemberList = new ArrayList<>();

    private int mMemberCount;

    public GroupChatTitleUtil(Context context, View rootView) {
        mContext = context;

        mTitleBackImg = rootView.findViewById(R.id.cancel_iv);

        mTitleTxt = rootView.findViewById(R.id.title_tv);

        mTaskContentTxt = rootView.findViewById(R.id.task_content_tv);

        mCreateTimeTxt = rootView.findViewById(R.id.create_time_tv);

        mTaskDetailLayout = rootView.findViewById(R.id.task_detail_ll);

        mTitleBackImg.setOnClickListener(mClick);

        rootView.findViewById(R.id.conver_setting_iv).setOnClickListener(mClick);

        rootView.findViewById(R.id.go_task_detail_tv).setOnClickListener(mClick);

        rootView.findViewById(R.id.close_content_tv).setOnClickListener(mClick);
    }


    /**
     * The title shows at most 8 characters of desc, then "..." and the member count in full-width
     * parentheses. A 10-character desc with 3 members becomes its first 8 characters followed by
     * "...（3）". An empty or null desc leaves the title untouched, but the content line still shows
     * desc.
     */
    public void bundleData(TaskDetailInfo taskDetailInfo) {
        mTaskDetailInfo = taskDetailInfo;
        String title = mTaskDetailInfo.desc;
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 8) {
                mTitleTxt.setText(title.substring(0,8) + "..." + "（" + mMemberCount + "）");
            } else {
                mTitleTxt.setText(title + "（" + mMemberCount + "）");
            }
        }

        mTaskContentTxt.setText(mTaskDetailInfo.desc);

        mCreateTimeTxt.setText(DateTransferUtil.stampToDate(mTaskDetailInfo.created_at,"yyyy-MM-dd HH:mm:ss"));
    }


    /**
     * Null or empty input clears the list and sets the count to 0. The title is then rebuilt with
     * the same 8-character rule as bundleData.
     */
    public void setMemberList(List<QunliaoMemberInfo> list){
        mMemberList.clear();
        if (!CollectionUtil.isEmptyList(list)) {
            mMemberList.addAll(list);
        }
        mMemberCount = CollectionUtil.isEmptyList(mMemberList)?0:mMemberList.size();

        // mTaskDetailInfo must already be set by bundleData, because its desc is read here.
        String title = mTaskDetailInfo.desc;
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 8) {
                mTitleTxt.setText(title.substring(0,8) + "..." + "（" + mMemberCount + "）");
            } else {
                mTitleTxt.setText(title + "（" + mMemberCount + "）");
            }
        }
    }


    /**
     * One listener is shared by the four controls bound in the constructor and dispatches on the
     * view id.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_iv:
                    ((Activity)mContext).finish();
                    break;
                case R.id.conver_setting_iv:
                    GroupConverSettingActivity.goConverSetting(mContext, mTaskDetailInfo, mMemberList);
                    break;
                case R.id.go_task_detail_tv:
                    // Opens the task detail screen by the stored task's id, so bundleData must
                    // have run.
                    TaskDetailActivity.goTaskDetail(mContext, mTaskDetailInfo.id);
                    break;
                case R.id.close_content_tv:
                    // Hides the task detail layout, using a 65dp height converted to pixels.
                    HiddenAnimUtils.newInstance(mContext, mTaskDetailLayout, null, ScreenUtil.dip2px(65)).toggle(false);
                    break;
            }
        }
    };
}

/*
 * Shows the signed-in account's publish history and leads the user on from it. onLazyLoad and the
 * add_push_task_history_success event both rerun showHistory, which queries the local history
 * table for the current uid and fills mHistoryAdapter. Tapping a history row goes through
 * goQunliaoChat, which opens the group chat keyed by that row's task_id and first creates a local
 * conversation when none exists. The content area leads to PushTaskActivity, or to
 * LoginTypeActivity without a login. The clear action deletes the current uid's rows after a
 * confirm dialog and then reruns showHistory.
 */
package com.belsaren.bang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.PushTaskHistoryAdapter;
import com.belsaren.bang.db.ChatConversation;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.PushTaskHistory;
import com.belsaren.bang.db.PushTaskHistoryDao;
import com.belsaren.bang.db.manager.DaoManager;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.chat.group.GroupChatActivity;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.GroupChatUtil;
import com.belsaren.bang.ui.activity.login.LoginTypeActivity;
import com.belsaren.bang.ui.activity.task.PushTaskActivity;
import com.belsaren.bang.ui.base.BaseFragment;
import com.belsaren.bang.ui.dialog.DelBankCardConfirmDialog;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;

import java.util.List;

/**
 * 发布页
 */
public class PushTaskFragment extends BaseFragment {
    private String mTitle;
    private int mIndex;

    @BindView(R.id.task_count_tv)
    TextView mTaskCountTxt;
    @BindView(R.id.push_history_ll)
    LinearLayout mPushHistoryLayout;
    @BindView(R.id.push_history_rcv)
    RecyclerView mPushHitoryRcv;
    PushTaskHistoryAdapter mHistoryAdapter;

    /**
     * Fields are set on the instance directly rather than through arguments, so a fragment rebuilt
     * by the system would start with a null title and index 0.
     */
    public static PushTaskFragment getInstance(String title, int index) {
        PushTaskFragment fragment = new PushTaskFragment();
        fragment.mTitle = title;
        fragment.mIndex = index;
        return fragment;
    }

    EditText et;

    @Override
    protected View onFragmentInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_push_task, container, false);
        mRootView.setTag(mIndex);
        ButterKnife.bind(this, mRootView);

        // The adapter starts with no data and showHistory supplies rows later; onInitListener
        // needs this instance to exist before it attaches the item click listener.
        mHistoryAdapter = new PushTaskHistoryAdapter(null);
        mPushHitoryRcv.setAdapter(mHistoryAdapter);
        return mRootView;
    }

    @Override
    protected void onInitListener() {
        mRootView.findViewById(R.id.scan_iv).setOnClickListener(mClick);
        mRootView.findViewById(R.id.msg_iv).setOnClickListener(mClick);
        mRootView.findViewById(R.id.content_ll).setOnClickListener(mClick);
        mRootView.findViewById(R.id.clear_tv).setOnClickListener(mClick);


        mHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                final PushTaskHistory item = mHistoryAdapter.getItem(position);
                goQunliaoChat(item.task_id, item.content);
            }
        });
    }

    @Override
    protected void onLazyLoad() {

        showHistory();
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {
        if (msg.msgCode == RxMsgCode.add_push_task_history_success) {
            showHistory();
        }
    }


    private void showHistory() {
        // Only rows whose Current_uid equals the signed-in uid are read, newest Create_at first,
        // so each account sees just its own history.
        final List<PushTaskHistory> list = RunEnvUtil.pushTaskHistoryDao.queryBuilder().where(PushTaskHistoryDao.Properties.Current_uid.eq(AccountUtil.getUid())).orderDesc(PushTaskHistoryDao.Properties.Create_at).list();
        // With no rows the history layout is passed to V.setGone and the method returns without
        // calling setNewData.
        if (CollectionUtil.isEmptyList(list)) {
            V.setGone(mPushHistoryLayout);
            return;
        }
        V.setVisible(mPushHistoryLayout);
        mHistoryAdapter.setNewData(list);
    }


    private void goQunliaoChat(final long taskId, String content) {
        // A conversation counts as existing when a row matches both the current uid and a To equal
        // to taskId; one or more matches open the chat right away.
        final List<ChatConversation> list = DaoManager.getInstance().getDaoSession().getChatConversationDao().queryBuilder().where(ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()), ChatConversationDao.Properties.To.eq(taskId)).list();

        // 没有发布群聊任务，先建立会话并存入本地
        if (!CollectionUtil.isEmptyList(list)) {
            GroupChatActivity.goGroupChat(getContext(), taskId);
            return;
        }

        // The save gets the history row's content and a null last argument, and the chat then
        // opens 500 ms later rather than at once.
        GroupChatUtil.saveGroupChatConver(taskId, AccountUtil.getUid(), content, null);
        UIThreadUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // If the fragment is detached during the 500 ms wait, getContext returns null and
                // the chat is not opened.
                if (getContext() == null) {
                    return;
                }
                GroupChatActivity.goGroupChat(getContext(), taskId);
            }
        }, 500);
    }

    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.content_ll: // 去需求发布
                    // Publishing needs a signed-in account; without one the user is sent to
                    // LoginTypeActivity and PushTaskActivity is not started.
                    if (!AccountUtil.isLogin()) {
                        startActivity(new Intent(getContext(), LoginTypeActivity.class));
                        return;
                    }
                    startActivity(new Intent(getContext(), PushTaskActivity.class));
                    break;
                case R.id.clear_tv: // 清除发布历史记录
                    showDelDialog();
                    break;
            }
        }
    };


    /**
     * 删除记录确认弹框
     */
    private void showDelDialog() {
        final DelBankCardConfirmDialog delDialog = new DelBankCardConfirmDialog(getActivity());
        delDialog.setTitle("您确认清空历史记录吗？", "您将清空所有发布的需求历史记录");
        delDialog.setMenu("确认清空", "取消");

        delDialog.setClickListener(new MyOnClickListener() {
            @Override
            public void onClick(int flag, Object params) {

                // All history rows of every account are loaded and then filtered in the loop, so
                // rows of other uids are kept; an empty table returns before the wait dialog
                // appears.
                List<PushTaskHistory> list = RunEnvUtil.pushTaskHistoryDao.loadAll();
                if (CollectionUtil.isEmptyList(list)) {
                    return;
                }

                showProgressWaitDialog("");
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).current_uid == AccountUtil.getUid()) {
                        RunEnvUtil.pushTaskHistoryDao.delete(list.get(i));
                    }
                }
                // Rerunning showHistory after the deletes rebuilds the list from the table, and
                // the layout goes to V.setGone when nothing is left for this uid.
                showHistory();
                hideProgressWaitDialog();
            }
        });
        delDialog.show();
    }
}

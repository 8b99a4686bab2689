/*
 * Shows the members of one group conversation, whose converId arrives as the creation parameter,
 * and lets the user assign a task to one of them. onInitData loads the current user's local
 * one-to-one conversations from the database, then getMemberList asks the server for the group's
 * members. The reply fills the all-members list, minus the current user, and an attention list of
 * the members who also have a local one-to-one conversation. Tapping send_task_tv on a row of
 * either list calls assignTask with that row's tag_id and uid. The three header text views share
 * the selection index mAllFlag.
 */
package com.belsaren.bang.ui.activity.chat.group;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.GroupMemberListAdapter;
import com.belsaren.bang.db.ChatConversation;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.QunliaoMemberInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.bean.response.QunliaoMemberListResponse;
import com.belsaren.bang.okhttp.netsubscribe.PushTaskSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.util.V;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupMemberListActivity extends BaseActivity {
    /**
     * Set in onInitView from the creation parameter; its converId is sent with both the
     * member-list request and the assign-task request.
     */
    private CreateParams mCreateParams;
    @BindView(R.id.attention_member_list_ll)
    LinearLayout mAttentionLayout;
    @BindView(R.id.attention_count_tv)
    TextView mAttentionCountTxt;
    @BindView(R.id.attention_rcv)
    RecyclerView mAttentionRcv;
    @BindView(R.id.all_member_list_ll)
    LinearLayout mAllLayout;
    @BindView(R.id.all_member_count_tv)
    TextView mAllMemberCountTxt;
    @BindView(R.id.pingfen_tv)
    TextView mPingfenTxt;
    @BindView(R.id.distance_tv)
    TextView mDistanceTxt;
    @BindView(R.id.xinyu_tv)
    TextView mXinyuTxt;
    @BindView(R.id.all_member_rcv)
    RecyclerView mAllRcv;
    @BindView(R.id.search_ll)
    LinearLayout mSearchLayout;
    @BindView(R.id.search_count_tv)
    TextView mSearchCountTxt;
    @BindView(R.id.search_rcv)
    RecyclerView mSearchRcv;

    /**
     * Holds the members from the reply whose uid equals the to field of one of the local
     * one-to-one conversations.
     */
    GroupMemberListAdapter mAttentionAdapter;
    /**
     * Holds every member from the reply except the current user; a request with uid 0 replaces its
     * rows, and any other uid appends to them.
     */
    GroupMemberListAdapter mAllAdapter;
    /**
     * Loaded once in onInitData and only read through CollectionUtil.isEmptyList checks and loops,
     * so an empty result just keeps the attention section hidden.
     */
    List<ChatConversation> mLocalPeerList;

    /**
     * Starts at 0, and showAllFlag turns each of the three values into one selected header.
     */
    private int mAllFlag = 0;//0评分  1距离  2信用

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // Both adapters start with no data, and getMemberList fills them later.
        mAllAdapter = new GroupMemberListAdapter(null);
        mAllRcv.setAdapter(mAllAdapter);
        mAttentionAdapter = new GroupMemberListAdapter(null);
        mAttentionRcv.setAdapter(mAttentionAdapter);
        mCreateParams = (CreateParams) getCreationParam(CreateParams.class);
        // A missing param or converId of 0 ends the activity. finish() does not stop the rest of
        // the lifecycle from running, so onInitData checks isFinishing before loading members.
        if (null == mCreateParams || mCreateParams.converId == 0) {
            ToastUtil.showToastCenter("参数错误");
            finish();
        }
        // The title shows a count of zero until the member list arrives and getMemberList rewrites
        // it.
        setTitle("群成员（0）");
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int vId, Object object) {
                switch (vId) {
                    case R.id.left_menu_ll:
                        finish();
                        break;
                }
            }
        });
        // All three headers share mClick, which tells them apart by view id.
        mPingfenTxt.setOnClickListener(mClick);
        mDistanceTxt.setOnClickListener(mClick);
        mXinyuTxt.setOnClickListener(mClick);

        // The adapter reports child clicks only for registered ids, so without this registration
        // the listener below would never fire for the button.
        mAttentionAdapter.addChildClickViewIds(R.id.send_task_tv);
        mAttentionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.send_task_tv) {
                    // The row is looked up by position at tap time, so it reads the data the
                    // adapter holds at that moment.
                    assignTask(mAttentionAdapter.getItem(position).tag_id, mAttentionAdapter.getItem(position).uid);
                }
            }
        });
        mAllAdapter.addChildClickViewIds(R.id.send_task_tv);
        mAllAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.send_task_tv) {
                    assignTask(mAllAdapter.getItem(position).tag_id, mAllAdapter.getItem(position).uid);
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        if (isFinishing()) {
            return;
        }
        // type 1: one-to-one conversations of the current user
        mLocalPeerList = RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()), ChatConversationDao.Properties.Type.eq(1)).list();
        LogUtil.d("peer数量===>>" + (!CollectionUtil.isEmptyList(mLocalPeerList) ? mLocalPeerList.size() : 0));
        // A uid of 0 makes the reply replace the adapter contents instead of appending to them.
        getMemberList(0);
    }

    /**
     * A click on the header that is already selected does nothing; any other header sets mAllFlag
     * to its index, 0, 1 or 2, and refreshes the selected states.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.distance_tv:
                    if (mAllFlag != 1) {
                        mAllFlag = 1;
                        showAllFlag();
                    }
                    break;
                case R.id.pingfen_tv:
                    if (mAllFlag != 0) {
                        mAllFlag = 0;
                        showAllFlag();
                    }
                    break;
                case R.id.xinyu_tv:
                    if (mAllFlag != 2) {
                        mAllFlag = 2;
                        showAllFlag();
                    }
                    break;
            }
        }
    };

    /**
     * For example, mAllFlag 1 selects mDistanceTxt and deselects the other two headers.
     */
    private void showAllFlag() {
        boolean isPingfen_S = mAllFlag == 0;
        boolean isDistance_S = mAllFlag == 1;
        boolean isXinyu_S = mAllFlag == 2;
        mPingfenTxt.setSelected(isPingfen_S);
        mDistanceTxt.setSelected(isDistance_S);
        mXinyuTxt.setSelected(isXinyu_S);
    }

    /**
     * A success shows a toast and closes the screen after 500 ms, while a fault shows the server's
     * message and leaves the screen open; either way onReturn hides the wait dialog.
     */
    private void assignTask(long tagId, long uid) {
        showProgressWaitDialog("");
        PushTaskSubscribe.assignTask(mCreateParams.converId, tagId, uid, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                ToastUtil.showToastCenter("任务指派成功");
                // The delay keeps the activity open briefly after the success toast before it
                // finishes.
                UIThreadUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onFault(DefaultResponse errResp) {
                ToastUtil.showToastCenter(errResp.message);
            }

            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * The only call in this class passes uid 0, which is the replacing path; a nonzero uid would
     * append to both adapters instead.
     */
    private void getMemberList(long uid) {
        showProgressWaitDialog("");
        PushTaskSubscribe.getQunliaoMemberList(mCreateParams.converId, uid, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // A null parse result or an empty list goes to the else branch below, which hides
                // the sections only on the first load.
                QunliaoMemberListResponse memberListResponse = JsonUtil.json2Obj(response.data, QunliaoMemberListResponse.class);
                if (null != memberListResponse && !CollectionUtil.isEmptyList(memberListResponse.list)) {
                    List<QunliaoMemberInfo> membersList = memberListResponse.list;
                    if (!CollectionUtil.isEmptyList(membersList)) {
                        for (int i = 0; i < membersList.size(); i++) {
                            // This drops the current user's own entry, so a reply of 5 members
                            // that includes the user shows a count of 4.
                            if (membersList.get(i).uid == AccountUtil.getUid()) {
                                membersList.remove(i);
                            }
                        }
                    }
                    memberListResponse.list = membersList;
                    // The title and the all-members header both use the count after that removal.
                    setTitle("群成员（" + memberListResponse.list.size() + "）");
                    mAllMemberCountTxt.setText("群成员（" + memberListResponse.list.size() + "）");

                    V.setVisible(mAttentionLayout);
                    V.setGone(mSearchLayout);
                    if (uid == 0) {
                        mAllAdapter.setList(memberListResponse.list);
                    } else {
                        mAllAdapter.addData(memberListResponse.list);
                    }

                    // When there are no local one-to-one conversations, the attention section
                    // stays hidden and its adapter is left untouched.
                    if (CollectionUtil.isEmptyList(mLocalPeerList)) {
                        V.setGone(mAttentionLayout);
                    } else {
                        List<QunliaoMemberInfo> attentionList = new ArrayList<>();
                        // Each member is compared against every local conversation, so a member
                        // with uid 7 is added when some conversation has to equal 7.
                        for (int i = 0; i < memberListResponse.list.size(); i++) {
                            QunliaoMemberInfo info = memberListResponse.list.get(i);
                            for (int j = 0; j < mLocalPeerList.size(); j++) {
                                ChatConversation conversation = mLocalPeerList.get(j);
                                if (info.uid == conversation.to) {
                                    attentionList.add(info);
                                }
                            }
                        }

                        if (uid == 0) {
                            mAttentionAdapter.setList(attentionList);
                        } else {
                            mAttentionAdapter.addData(attentionList);
                        }
                        // The count comes from the adapter's data, so on the appending path it
                        // counts all the rows collected so far, not only this reply.
                        if (CollectionUtil.isEmptyList(mAttentionAdapter.getData())) {
                            V.setGone(mAttentionLayout);
                        } else {
                            V.setVisible(mAttentionLayout);
                            mAttentionCountTxt.setText("意向人选（" + mAttentionAdapter.getData().size() + "）");
                        }
                    }
                } else {
                    // On an append, an empty reply leaves the rows already shown in place.
                    if (uid == 0) {
                        V.setGone(mAttentionLayout);
                        V.setGone(mAllLayout);
                        V.setGone(mSearchLayout);
                    }
                }
            }

            // Hides the dialog shown at the start of getMemberList, whatever the result.
            @Override
            public void onReturn() {
                hideProgressWaitDialog();
            }

            @Override
            public void onFault(DefaultResponse errResp) {

            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        // This layout provides the views that ButterKnife.bind attaches to the annotated fields.
        return R.layout.activity_group_member_list;
    }

    @Override
    protected void onReceivedRx(EventMsg msg) {

    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    /**
     * Serializable so it can travel as the creation parameter; onInitView rejects it when converId
     * is 0.
     */
    public static class CreateParams implements Serializable {
        public long converId;
    }
}

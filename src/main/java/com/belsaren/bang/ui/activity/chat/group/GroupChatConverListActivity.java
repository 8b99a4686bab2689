/*
 * Shows the signed-in account's group conversations (type 2) from the local database, split by
 * whether the account owns the group, and lets the user search, open or delete them. Every data
 * path leads into getConverList: the first load in onInitData, the keyboard search action,
 * clearing the search box, pull-to-refresh, and bus events for unread counts or incoming group
 * messages all re-run the query and replace the adapter's list. The launch flag isReceive,
 * restored in onInitData, chooses between groups owned by others (true) and groups owned by the
 * current account (false). getConverList reads mCreateParams, so it relies on onInitData having
 * set it first.
 */
package com.belsaren.bang.ui.activity.chat.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.GroupConverListAdapter;
import com.belsaren.bang.db.ChatConversation;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatMessageDao;
import com.belsaren.bang.listener.MyEdTxtWatcher;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.ui.dialog.CenterConfirmDialog;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.SystemUtil;
import com.belsaren.bang.widget.ClearEditText;
import com.belsaren.bang.widget.SwipeRefreshRecyclerViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupChatConverListActivity extends BaseActivity {

    /**
     * Starts this screen: isReceive is packed into a CreateParams attached to the intent, and
     * onInitData reads it back with getCreationParam.
     */
    public static void goGroupList(Context context, boolean isReceive){
        CreateParams createParams = new CreateParams();
        createParams.isReceive = isReceive;

        Intent intent = new Intent();
        intent.setClass(context, GroupChatConverListActivity.class);
        setCreationParam(intent, createParams);
        context.startActivity(intent);
    }
    @BindView(R.id.key_et)
    ClearEditText mKeyEdTxt;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.data_rcv)
    RecyclerView mRcv;

    GroupConverListAdapter mAdapter;
    SwipeRefreshRecyclerViewHelper refreshHelper;

    /**
     * Current search filter. Empty means no filter; a non-empty value is matched as a substring of
     * the conversation remark.
     */
    private String mSearchKey = "";

    protected boolean setStatusBarDark(){
        return true;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        setStatusBarBgColor(R.color.color_ffffff);

        // The adapter starts with no data; getConverList fills it later through setList.
        mAdapter = new GroupConverListAdapter(null);
        mRcv.setAdapter(mAdapter);

        // Ties the refresh layout to the adapter; getConverList calls dressUpAsDataEnd on this
        // helper after every load.
        refreshHelper = new SwipeRefreshRecyclerViewHelper(mRefreshView, mAdapter);
    }

    @Override
    protected void onInitListener() {
        findViewById(R.id.cancel_iv).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        mKeyEdTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action commits the typed text as the key; returning
                // false leaves other editor actions to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    mSearchKey = mKeyEdTxt.getText().toString().trim();
                    SystemUtil.closeKeybord(GroupChatConverListActivity.this);
                    getConverList();
                    return true;
                }

                return false;
            }
        });
        mKeyEdTxt.addTextChangedListener(new MyEdTxtWatcher(new MyOnClickListener(){
            @Override
            public void onClick(int position, Object data) {
                String str = (String) data;
                // Typing alone never applies a filter. Only when the text becomes empty is the key
                // reset and the full list reloaded, so removing the text undoes an earlier search
                // without pressing search.
                if(TextUtils.isEmpty(str)){
                    mSearchKey = str;
                    getConverList();
                }
            }
        }));

        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getConverList();
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ChatConversation convInfo = (ChatConversation) mAdapter.getItem(position);
                // The conversation's to value is passed as the group identifier when opening the
                // chat.
                GroupChatActivity.goGroupChat(GroupChatConverListActivity.this, convInfo.to);
            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ChatConversation convInfo = (ChatConversation) mAdapter.getItem(position);

                confirmDel(convInfo);

                // Returning true consumes the long press so the item click does not also fire.
                return true;
            }
        });
    }

    @Override
    protected void onInitData() {
        mCreateParams = (CreateParams) getCreationParam(CreateParams.class);
        // Without launch parameters the isReceive choice is unknown, so the screen closes instead
        // of querying.
        if(mCreateParams == null){
            finish();
            return;
        }

        getConverList();
    }
    /**
     * 移除某个会话
     */
    private void confirmDel(final ChatConversation info) {
        final CenterConfirmDialog dialog = new CenterConfirmDialog(GroupChatConverListActivity.this);
        dialog.setTxtStr("确定删除会话？","会话及会话的消息会被删除");
        dialog.setButtonStr("不了","删除");
        dialog.setListener(new MyOnClickListener(){
            @Override
            public void onClick(int position, Object data) {
                // Messages are matched by current account and by a conversation id equal to
                // info.to, then removed in one transaction before the conversation row is deleted;
                // when nothing matches, the batch delete is skipped.
                List<ChatMessage> msgArr = RunEnvUtil.msgDao.queryBuilder().where(ChatMessageDao.Properties.Current_uid.eq((AccountUtil.getUid())),
                        ChatMessageDao.Properties.Conv_id.eq(info.to)).list();
                if(!CollectionUtil.isEmptyList(msgArr)){
                    RunEnvUtil.msgDao.deleteInTx(msgArr);
                }
                RunEnvUtil.converDao.delete(info);

                // Reloads this list, then tells other screens over RxBus to refresh their local
                // conversation lists.
                getConverList();
                RxBus.sendMsg(RxMsgCode.refresh_local_conversation, "");
            }
        });
        dialog.showDialog();
    }
    @Override
    protected void onReceivedRx(EventMsg eventMsg) {
        // A new unread count or a received group message can change the order or contents, so the
        // whole list is queried again.
        if(eventMsg.msgCode == RxMsgCode.refresh_unread_msg_num || eventMsg.msgCode == RxMsgCode.receive_qunliao_msg){
            getConverList();
        }
    }
    private void getConverList(){
        List<ChatConversation> arr = new ArrayList<>();

        // Four query variants. Each one restricts to the current account and type 2 and sorts by
        // Last_update_time, newest first. isReceive picks Owner_id not equal versus equal to the
        // current uid, and a non-empty key adds a Remark LIKE %key% condition. For example, key
        // abc with isReceive false returns groups owned by the current uid whose remark contains
        // abc.
        if(TextUtils.isEmpty(mSearchKey)){
            if(mCreateParams.isReceive){
                arr = RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                        ChatConversationDao.Properties.Type.eq(2),
                        ChatConversationDao.Properties.Owner_id.notEq(AccountUtil.getUid()))
                        .orderDesc(ChatConversationDao.Properties.Last_update_time)
                        .list();
            }else{
                arr = RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                        ChatConversationDao.Properties.Type.eq(2),
                        ChatConversationDao.Properties.Owner_id.eq(AccountUtil.getUid()))
                        .orderDesc(ChatConversationDao.Properties.Last_update_time)
                        .list();
            }
        }else{
            if(mCreateParams.isReceive){
                arr = RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                        ChatConversationDao.Properties.Type.eq(2),
                        ChatConversationDao.Properties.Owner_id.notEq(AccountUtil.getUid()),
                        ChatConversationDao.Properties.Remark.like("%"+mSearchKey+"%")
                        ).orderDesc(ChatConversationDao.Properties.Last_update_time)
                        .list();
            }else{
                arr = RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                        ChatConversationDao.Properties.Type.eq(2),
                        ChatConversationDao.Properties.Owner_id.eq(AccountUtil.getUid()),
                        ChatConversationDao.Properties.Remark.like("%"+mSearchKey+"%"))
                        .orderDesc(ChatConversationDao.Properties.Last_update_time)
                        .list();
            }
        }

        // setList replaces the whole adapter contents, so results from an earlier key are not
        // kept.
        mAdapter.setList(arr);
        refreshHelper.dressUpAsDataEnd();
    }
    CreateParams mCreateParams;
    /**
     * Serializable so it can travel inside the intent.
     */
    public static class CreateParams implements Serializable {
        public boolean isReceive;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_group_conver_list;
    }
}

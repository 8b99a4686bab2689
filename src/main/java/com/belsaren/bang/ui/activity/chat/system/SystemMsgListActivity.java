/*
 * Lists the current user's stored messages with conversation type 3, marks them as read on load,
 * and lets the user join a recommended task from an item. onInitView binds the views, sets up a
 * vertical list and installs a layout listener that scrolls to the last item when the visible
 * window shrinks by more than a fifth of the screen. onInitListener wires the title back action
 * and the join button, and onInitData loads the history. Joining sends the request, creates the
 * conversation if it is missing, opens the group chat and finishes this screen.
 */
package com.belsaren.bang.ui.activity.chat.system;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SystemMsgListAdapter;
import com.belsaren.bang.db.ChatConversation;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatMessageDao;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.model.SystemNewTaskRecommendInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.TaskTabSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.chat.group.GroupChatActivity;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.GroupChatUtil;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 系统消息
 */
public class SystemMsgListActivity  extends BaseActivity {

    /**
     * Assigned by the ViewBinding class during ButterKnife.bind in onInitView; it is null before
     * that call.
     */
    @BindView(R.id.chat_msg_rcv)
    RecyclerView mRcv;
    SystemMsgListAdapter mAdapter;
    LinearLayoutManager mLayoutmanager;
    /**
     * isShow is set when a scroll happens and cleared on any other layout pass, so two passes in a
     * row with the window shrunk do not both scroll.
     */
    boolean isShow=false;
    /**
     * Starts the screen with no extras, because all data is read from the local database.
     */
    public static void goSystemMsg(Context context) {
        context.startActivity(new Intent(context,SystemMsgListActivity.class));
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        setTitle("系统消息");
        // Registered on the decor view, so onGlobalLayout runs on every layout pass of the whole
        // window.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
        mLayoutmanager = new LinearLayoutManager(this);
        mLayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        // Items stack from the top; getHistory then scrolls to the last item explicitly.
        mLayoutmanager.setStackFromEnd(false);
        mRcv.setLayoutManager(mLayoutmanager);
        // The adapter starts with no data and is filled in getHistory.
        mAdapter = new SystemMsgListAdapter(null);
        mRcv.setAdapter(mAdapter);
    }

    @Override
    protected void onInitListener() {
        setTitleListener(new MyOnClickListener() {
            @Override
            public void onClick(int index, Object objData) {
                finish();
            }
        });


        // Only join_qunliao_tv is registered, so it is the only child view whose clicks reach the
        // listener below.
        mAdapter.addChildClickViewIds(R.id.join_qunliao_tv);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Item content is JSON of SystemNewTaskRecommendInfo, whose from is a string
                // parsed as the owner uid. For example "1024" gives 1024, while a non-numeric
                // string makes parseLong throw NumberFormatException.
                ChatMessage msg = (ChatMessage) mAdapter.getItem(position);
                SystemNewTaskRecommendInfo info= JsonUtil.json2Obj(msg.content,SystemNewTaskRecommendInfo.class);
                joinTask(info.task_id,Long.parseLong(info.from),info.task_desc);
            }
        });
    }

    @Override
    protected void onInitData() {
        getHistory();
    }

    private void getHistory() {

        // No sort order is set, so items appear in the order the database returns them.
        QueryBuilder<ChatMessage> builder = RunEnvUtil.msgDao
                .queryBuilder()
                .where(ChatMessageDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                        ChatMessageDao.Properties.Conv_type.eq(3));
        List<ChatMessage> list = builder.list();
        //更新已读未读状态
        if(!CollectionUtil.isEmptyList(list)){
            // Only unread messages are written back, each one individually. The unread count
            // refresh is sent once after the loop whenever the list is non-empty, even if nothing
            // changed.
            for(int i=0;i<list.size();i++){
                ChatMessage msg = list.get(i);
                if(!msg.is_read){
                    msg.is_read=true;
                    RunEnvUtil.msgDao.update(list.get(i));
                }
            }
            RxBus.sendMsg(RxMsgCode.refresh_unread_msg_num,null);
        }

        // Replaces the whole list, then jumps to the last item.
        mAdapter.setList(list);
        mRcv.scrollToPosition(mAdapter.getItemCount() - 1);
    }


    //加入任务
    private void joinTask(long taskId,long owneruid,String groupName) {
        showProgressWaitDialog("");

        // The same join call and argument as the chat invite row.
        TaskTabSubscribe.joinTask(taskId, 0, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse tData) {
                LogUtil.d("加入成功===>>" + JsonUtil.obj2Json(tData));
                //发送成功
                ToastUtil.showToastCenter("加入请求发送成功");
                goQunliaoChat(taskId,owneruid,groupName);
            }

            @Override
            public void onFault(DefaultResponse tData) {
                LogUtil.d("加入失败===>>" + tData);
                ToastUtil.showToastCenter(tData.message);
            }

            @Override
            public void onReturn() {
                //隐藏等待的加载框
                hideProgressWaitDialog();
            }
        });
    }

    /**
     * The same conversation lookup, save and 500 ms delayed jump as in TaskInviteView, except that
     * this activity finishes itself.
     */
    private void goQunliaoChat(long taskId,long owneruid,String groupName) {
        //判断当前是否存在群聊
        QueryBuilder<ChatConversation> builder = RunEnvUtil.converDao
                .queryBuilder()
                .where(ChatConversationDao.Properties.Current_uid.eq(AccountUtil.getUid()),
                        ChatConversationDao.Properties.Type.eq(2)
                        , ChatConversationDao.Properties.To.eq(taskId)
                );
        List<ChatConversation> conversations = builder.list();
        // 没有群聊会话时先插入会话再延时跳转，否则直接跳转群聊
        if(CollectionUtil.isEmptyList(conversations)){
            //插入群聊会话

            GroupChatUtil.saveGroupChatConver(taskId, owneruid, groupName, null);
            //延时0.5s跳转群聊
            UIThreadUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    //跳转群聊
                    GroupChatActivity.goGroupChat(SystemMsgListActivity.this, taskId);
                    finish();
                }
            }, 500);
        }else{
            //跳转群聊
            GroupChatActivity.goGroupChat(SystemMsgListActivity.this, taskId);
            finish();
        }
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_system_msg_list;
    }

    /**
     * Rx events reaching this screen are ignored.
     */
    @Override
    protected void onReceivedRx(EventMsg msg) {

    }

    @Override
    protected boolean setStatusBarDark() {
        return true;
    }

    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private int getScreenHeight() {
            // Uses the full display height from the window manager, not the height of the decor
            // view.
            return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getScreenHeight();
            // Example: a display height of 1920 with a visible bottom at 1100 gives 820, which is
            // over 384, so the list scrolls when isShow is false.
            int heightDifference = screenHeight - r.bottom;
            if (Math.abs(heightDifference) > screenHeight / 5 && isShow == false) {
                mRcv.scrollToPosition(mAdapter.getItemCount() - 1);
                isShow = true;
            } else {
                isShow = false;
            }

        }
    }
}

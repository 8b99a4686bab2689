/*
 * Renders a task invitation chat message as a row and lets the user accept it. show parses the
 * message content into an invite, writes a coloured sentence from the sender nickname and task
 * description, and wires the join button to joinTask. joinTask shows a wait dialog, posts the join
 * request, and on success calls goQunliaoChat; the dialog is hidden in onReturn. goQunliaoChat
 * looks for a local conversation for this user and task, creates one if there is none, then opens
 * the group chat and finishes the activity passed down from show.
 */
package com.belsaren.bang.ui.activity.chat.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatConversation;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskFollowContentInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.TaskTabSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.ui.activity.chat.group.GroupChatActivity;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.GroupChatUtil;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.UIThreadUtil;
import com.belsaren.bang.widget.TextViewColorSpanBuilder;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TaskInviteView {

    /**
     * The row is inflated with a null parent and only attached by addView at the end. The activity
     * is kept for the click handler, which needs it for the wait dialog, for navigation and for
     * finish. The description shown comes from the parsed message content.
     */
    public static void show(BaseActivity activity, String taskDesc, ChatMessage msg, LinearLayout insertAddMsgAtBottomViewItemLL) {
        LinearLayout view= (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_personal_chat_task_invite,null);
        // msg.content must be JSON for TaskFollowContentInfo; its from peer supplies both the
        // nickname shown and the uid passed on as the owner uid.
        TaskFollowContentInfo inviteInfo= JsonUtil.json2Obj(msg.content,TaskFollowContentInfo.class);

        ChatPeer fromInfo=inviteInfo.from;
        TextView contentTv= view.findViewById(R.id.invite_content_tv);
        // The parts are appended in order: the nickname and task description use the accent
        // colour, and the fixed text between them keeps the default colour. buildTo then writes
        // the result into contentTv.
        new TextViewColorSpanBuilder()
                .addText(fromInfo.nickname, R.color.color_fe7c1d)
                .addText(" 邀请你加入【 ")
                .addText(inviteInfo.task_desc,R.color.color_fe7c1d)
                .addText(" 】的任务群")
                .buildTo(contentTv);
        view.findViewById(R.id.join_task_ll).setOnClickListener(new PerfectClickListener(){
            @Override
            protected void onNoDoubleClick(View v) {
                // The inviting peer's uid becomes the owner uid, which goQunliaoChat stores with a
                // newly created conversation.
                joinTask(activity, inviteInfo.task_id,fromInfo.uid,inviteInfo.task_desc);
            }
        });
        insertAddMsgAtBottomViewItemLL.addView(view);
    }

    //加入任务
    private static void joinTask(BaseActivity activity, long taskId,long owneruid,String groupName) {
        // The dialog opened here is closed in onReturn, not in onSuccess or onFault.
        activity.showProgressWaitDialog("");

        // The second argument is 0, the same value SystemMsgListActivity passes in its own join
        // flow.
        TaskTabSubscribe.joinTask(taskId, 0, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse tData) {
                LogUtil.d("加入成功===>>" + JsonUtil.obj2Json(tData));
                //发送成功
                ToastUtil.showToastCenter("加入请求发送成功");
                // Navigation happens only after a successful join; on failure the user stays on
                // this screen and sees the server message.
                goQunliaoChat(activity,taskId,owneruid,groupName);
            }

            @Override
            public void onFault(DefaultResponse tData) {
                LogUtil.d("加入失败===>>" + tData);
                ToastUtil.showToastCenter(tData.message);
            }

            @Override
            public void onReturn() {
                //隐藏等待的加载框
                activity.hideProgressWaitDialog();
            }
        });
    }

    /**
     * The query matches conversations on the current uid, Type 2 and To equal to the task id. When
     * none match, a conversation is saved and the jump is posted 500 ms later on the UI thread;
     * otherwise the jump happens at once.
     */
    private static void goQunliaoChat(BaseActivity activity, long taskId,long owneruid,String groupName) {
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
                    GroupChatActivity.goGroupChat(activity, taskId);
                    // finish runs after goGroupChat, so back navigation from the group chat skips
                    // this screen.
                    activity.finish();
                }
            }, 500);
        }else{
            //跳转群聊
            GroupChatActivity.goGroupChat(activity, taskId);
            activity.finish();
        }
    }
}

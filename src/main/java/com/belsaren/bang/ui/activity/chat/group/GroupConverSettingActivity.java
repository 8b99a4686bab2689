/*
 * Shows the settings of a task's group chat: a horizontal strip of members, the member count, and
 * the publisher's avatar and nickname, where the publisher is the member whose uid equals the
 * task's uid. The task and member list arrive through CreateParam from goConverSetting and are
 * read in onInitData, and every later step depends on them. The action button shown depends on
 * whether the current account is the task's publisher. The publisher sees the dissolve button;
 * everyone else sees the exit button, whose confirmation calls existTask to leave on the server
 * and then delete the local messages and conversation.
 */
package com.belsaren.bang.ui.activity.chat.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.bang.R;
import com.belsaren.bang.adapter.ConverMemberListInSettingAdapter;
import com.belsaren.bang.db.ChatConversation;
import com.belsaren.bang.db.ChatConversationDao;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatMessageDao;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.QunliaoMemberInfo;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.okhttp.bean.response.DefaultResponse;
import com.belsaren.bang.okhttp.netsubscribe.TaskTabSubscribe;
import com.belsaren.bang.okhttp.netutils.OnSuccessAndFaultListener;
import com.belsaren.bang.rx.EventMsg;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.ui.dialog.ConverOperConfirmDialog;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.ShapedImageView;

import java.io.Serializable;
import java.util.List;

public class GroupConverSettingActivity extends BaseActivity {

    /**
     * Packs the task and its member list into a CreateParam and attaches it to the intent for
     * onInitData to read.
     */
    public static void goConverSetting(Context mctx, TaskDetailInfo taskInfo, List<QunliaoMemberInfo> memberList){
        CreateParam param = new CreateParam();
        param.task = taskInfo;
        param.member = memberList;

        Intent intent = new Intent(mctx, GroupConverSettingActivity.class);
        setCreationParam(intent, param);
        mctx.startActivity(intent);
    }
    ConverMemberListInSettingAdapter mMemberAdapter;
    @BindView(R.id.member_rcv)
    RecyclerView mMemberRcv;
    @BindView(R.id.pusher_header_iv)
    ShapedImageView mHeaderImg;

    protected boolean setStatusBarDark(){
        mIsStatusbarPic = true;
        return false;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    protected void onInitListener() {
        findViewById(R.id.cancel_iv).setOnClickListener(mClick);
        findViewById(R.id.exit_conver_tv).setOnClickListener(mClick);
        findViewById(R.id.del_conver_tv).setOnClickListener(mClick);
    }

    @Override
    protected void onInitData() {
        mCreateParams = (CreateParam) getCreationParam(CreateParam.class);
        // Missing parameters show an error toast and close the screen, because every later step
        // reads task and member.
        if(mCreateParams == null){
            ToastUtil.showToastCenter("参数错误");
            finish();
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMemberRcv.setLayoutManager(layoutManager);
        mMemberAdapter = new ConverMemberListInSettingAdapter(mCreateParams.member);
        mMemberAdapter.setTaskInfo(mCreateParams.task);
        mMemberRcv.setAdapter(mMemberAdapter);

        // An empty or missing member list shows 0人; otherwise it shows the list size, so 5 members
        // give 5人.
        setTxtStr(R.id.member_account_tv, CollectionUtil.isEmptyList(mCreateParams.member)? "0人" : mCreateParams.member.size() + "人");

        // The first member whose uid equals the task's uid is taken as the publisher. If none
        // matches, the header image and nickname are not set here.
        for(int i = 0; i < mCreateParams.member.size(); i++){
            if(mCreateParams.member.get(i).uid == mCreateParams.task.uid){
                GlideUtils.loadHeaderImg(mHeaderImg, mCreateParams.member.get(i).avatar);
                setTxtStr(R.id.pusher_nick_tv, mCreateParams.member.get(i).nickname);

                break;
            }
        }
        // Exactly one of the two buttons is visible: exit for non-publishers, dissolve for the
        // publisher.
        V.setVisibleGone(findViewById(R.id.exit_conver_tv), (AccountUtil.getUid() != mCreateParams.task.uid));
        V.setVisibleGone(findViewById(R.id.del_conver_tv), (AccountUtil.getUid() == mCreateParams.task.uid));
    }
    @Override
    protected void onReceivedRx(EventMsg msg){
    }

    /**
     * On server success, removes the current account's messages whose Conv_id is the task id and
     * conversations whose To is the task id, broadcasts exist_chat_conver, and closes. On failure
     * it only shows the server's message and changes nothing locally.
     */
    private void existTask(){
        showProgressWaitDialog("");
        TaskTabSubscribe.existTask(mCreateParams.task.id, new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(DefaultResponse fromJson) {
                List<ChatMessage> msgArr = RunEnvUtil.msgDao.queryBuilder().where(ChatMessageDao.Properties.Current_uid.eq((AccountUtil.getUid())),
                        ChatMessageDao.Properties.Conv_id.eq(mCreateParams.task.id)).list();
                List<ChatConversation> converInfoArr = RunEnvUtil.converDao.queryBuilder().where(ChatConversationDao.Properties.Current_uid.eq((AccountUtil.getUid())),
                        ChatConversationDao.Properties.To.eq(mCreateParams.task.id)).list();
                // Batch deletes are skipped when nothing matched.
                if(!CollectionUtil.isEmptyList(msgArr)){
                    RunEnvUtil.msgDao.deleteInTx(msgArr);
                }
                if(!CollectionUtil.isEmptyList(converInfoArr)){
                    RunEnvUtil.converDao.deleteInTx(converInfoArr);
                }

                // The broadcast goes out after the local deletes, so screens that reload on it no
                // longer see this conversation.
                RxBus.sendMsg(RxMsgCode.exist_chat_conver, "");
                hideProgressWaitDialog();
                finish();
            }

            @Override
            public void onFault(DefaultResponse fromJson) {
                hideProgressWaitDialog();
                ToastUtil.showToastCenter(fromJson.message);
            }

            @Override
            public void onReturn() {

            }
        });
    }


    /**
     * One click-guarded listener serves the close, exit and dissolve views and dispatches on the
     * view id.
     */
    PerfectClickListener mClick = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.cancel_iv:finish();break;
                case R.id.del_conver_tv:{
                    final ConverOperConfirmDialog ft = new ConverOperConfirmDialog(GroupConverSettingActivity.this);
                    ft.setTxt("确定要解散吗？\n群成员将解散，任务与消息将删除。","取消","确定解散");
                    ft.setClickListener(new MyOnClickListener(){
                        @Override
                        public void onClick(int position, Object data) {
                        }
                    });
                    ft.show();
                }break;
                // The exit dialog's confirm callback is the only path into existTask.
                case R.id.exit_conver_tv:{
                    final ConverOperConfirmDialog ft = new ConverOperConfirmDialog(GroupConverSettingActivity.this);
                    ft.setTxt("确定要退出吗？\n退出后，将接收不到任务邀请和群内信息。","取消","确定退出");
                    ft.setClickListener(new MyOnClickListener(){
                        @Override
                        public void onClick(int position, Object data) {
                            existTask();
                        }
                    });
                    ft.show();
                }break;
            }
        }
    };

    private CreateParam mCreateParams;
    /**
     * Serializable so the intent can carry it; serialization succeeds only if the task and member
     * objects are serializable too.
     */
    public static class CreateParam implements Serializable {
        TaskDetailInfo task;
        List<QunliaoMemberInfo> member;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_group_chat_setting;
    }
}

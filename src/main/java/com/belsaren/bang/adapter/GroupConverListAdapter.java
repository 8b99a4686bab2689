package com.belsaren.bang.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatConversation;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatMessageDao;
import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.model.ExistGroupConverInfo;
import com.belsaren.bang.model.JoinGroupChatContentInfo;
import com.belsaren.bang.model.JoinGroupChatPeerInfo;
import com.belsaren.bang.model.QunliaoMemberInfo;
import com.belsaren.bang.model.SendMsgInfo;
import com.belsaren.bang.model.SystemNewTaskRecommendInfo;
import com.belsaren.bang.model.TaskFollowContentInfo;
import com.belsaren.bang.model.TaskOfferRspInfo;
import com.belsaren.bang.model.TaskTakeRspInfo;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.LogUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.ScreenUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Each row is one group conversation: members' avatars in a horizontal strip, the unread count,
 * and a one-line preview of the newest unread message.
 */
public class GroupConverListAdapter extends BaseQuickAdapter<ChatConversation, BaseViewHolder> implements LoadMoreModule {

    public GroupConverListAdapter(List<ChatConversation> data) {
        super(R.layout.item_group_chat_conver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatConversation item) {
        if(item == null)return;
        helper.setText(R.id.remark_tv,item.remark);
        helper.setText(R.id.last_time_tv,item.last_update_time == 0?"": DateTransferUtil.getLikeTime(item.last_update_time));
        String avatar = item.avatar;
        // avatar holds several image values joined by "~", e.g. "a~b~c" gives a three-item strip.
        // When it is empty the strip keeps whatever adapter the reused holder had before.
        if(!TextUtils.isEmpty(avatar)){
            RecyclerView data_rcv = helper.getView(R.id.data_rcv);
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            data_rcv.setLayoutManager(llm);
            List<String> avatarList = Arrays.asList(avatar.split("~"));
            ConverMemberListInGroupConverListAdapter memberAdapter = new ConverMemberListInGroupConverListAdapter(avatarList);
            data_rcv.setAdapter(memberAdapter);
        }
        TextView last_msg_tv = helper.getView(R.id.last_msg_tv);
        // Caps the preview width at screen width minus 130dp so the text leaves room for the other
        // views in the row.
        last_msg_tv.setMaxWidth(ScreenUtil.screenWidth-ScreenUtil.dip2px(130));
        // The unread messages for this conversation are queried from the local database on every
        // bind, on the main thread; newest first, so index 0 is the preview source.
        List<ChatMessage> unreadMsgList  = RunEnvUtil.msgDao.queryBuilder().where(ChatMessageDao.Properties.Current_uid.eq(AccountUtil.getUid()),ChatMessageDao.Properties.Conv_id.eq(item.to),ChatMessageDao.Properties.Is_read.eq(false)).orderDesc(ChatMessageDao.Properties.Send_time).list();
        // With no unread messages the preview is cleared, not left at the last text, because view
        // holders are reused across rows.
        if(CollectionUtil.isEmptyList(unreadMsgList)){
            helper.setText(R.id.unread_count_tv,"[ 0 条消息 ]");
            helper.setText(R.id.last_msg_tv,"");
            return;
        }
        helper.setText(R.id.unread_count_tv,"[ "+unreadMsgList.size()+" 条消息 ]");
        ChatMessage lastMsg = unreadMsgList.get(0);
        int msgType = lastMsg.type;
        String msgContent = lastMsg.content;
        // Types with no case leave last_msg_tv unchanged, so a reused holder can show a preview
        // from another row.
        switch (msgType) {
            case 1:
                showTxtMsg(helper,lastMsg.nick_name,msgContent);
                break;
            case 2000:
                showSystemNewTaskMsg(helper,msgContent);//系统推送的新任务消息
                break;
            case 1001:
                showJoinQunliao(helper,msgContent);//新成员加入群聊
                break;
            case 1002://退出群聊
                showExistConver(helper,item,msgContent);
                break;
            case 1004:
                showInvite(helper,item,msgContent); //群成员邀请新成员加入群聊
                break;
            case 1005:
                showTaskAssign(helper, msgContent);//需求方创建任务订单
                break;
            case 1006:
                showTaskTake(helper, msgContent);//服务方接受(或拒绝)任务订单
                break;
            case 1007:
                showTaskOfferCommit(helper, msgContent);//服务方报价
                break;
            case 1008:
                showOfferRemind(helper,lastMsg);//报价提醒卡片
                break;
            case 1013:
                showPayRemind(helper,lastMsg);//付款提醒卡片
                break;
            case 1014:
                helper.setText(R.id.last_msg_tv, "需求方完成付款，等待服务方，交付任务");
                break;
            case 1011:
                helper.setText(R.id.last_msg_tv, "服务方已交付任务");
                break;
            case 1012:
                helper.setText(R.id.last_msg_tv, "需求方验收订单");
                break;
            case 1016:
                helper.setText(R.id.last_msg_tv, "交付任务查看提醒");
                break;
            case 1015:
                showTaskCommitRemind(helper,lastMsg);//服务方交付任务提醒卡片
                break;
            case 1009:
                helper.setText(R.id.last_msg_tv, "报价存在异议，需重新报价");
                break;

        }
    }

    /**
     * @param helper
     * @param content
     * @desc :系统新推送的任务消息广播
     */
    private void showSystemNewTaskMsg(BaseViewHolder helper, String content) {
        if(TextUtils.isEmpty(content)){
            helper.setText(R.id.last_msg_tv, "    ");
            return;
        }
        SystemNewTaskRecommendInfo systemNewTaskRecommendInfo = JsonUtil.json2Obj(content, SystemNewTaskRecommendInfo.class);
        if(systemNewTaskRecommendInfo  == null){
            helper.setText(R.id.last_msg_tv, "    ");
            return;
        }
        String nickname = systemNewTaskRecommendInfo.nickname;
        // Nicknames longer than 8 characters are cut to 8 plus "...". An empty or null nickname is
        // printed as it stands, "null" included.
        if(!TextUtils.isEmpty(nickname) && nickname.length()>8){
            helper.setText(R.id.last_msg_tv, nickname.substring(0,8)+"..."+" 发布了新需求，赶紧去查看");

        }else{
            helper.setText(R.id.last_msg_tv, nickname+" 发布了新需求，赶紧去查看");

        }

    }


    /**
     * @desc:退出群聊
     * @param helper
     * @param item
     * @param content
     */
    private void showExistConver(BaseViewHolder helper, ChatConversation item, String content) {
        // Unlike the other handlers, this one neither checks content for emptiness nor clears the
        // text when parsing fails or the list is empty.
        ExistGroupConverInfo exist = JsonUtil.json2Obj(content, ExistGroupConverInfo.class);
        if(exist == null)return;
        List<QunliaoMemberInfo> member_list = exist.member_list;
        if(CollectionUtil.isEmptyList(member_list)) return;
        // Only the first member is named; when more than one left, "等" stands for the rest and no
        // count is shown.
        helper.setText(R.id.last_msg_tv,member_list.size()==1? member_list.get(0).nickname +" 退出群聊": member_list.get(0).nickname +" 等退出群聊");
    }

    /**
     * @param helper
     * @param item
     * @param content
     */
    private void showInvite(BaseViewHolder helper, ChatConversation item, String content) {
        if(TextUtils.isEmpty(content)){
            helper.setText(R.id.last_msg_tv, "任务邀请");
            return;
        }
        TaskFollowContentInfo followContent = JsonUtil.json2Obj(content, TaskFollowContentInfo.class);
        if(followContent==null){
            helper.setText(R.id.last_msg_tv, "任务邀请");
            return;
        }
        ChatPeer from = followContent.from;
        ChatPeer to = followContent.to;
        String task_desc = followContent.task_desc;
        // The task description and both nicknames are cut to 8 characters plus "...", e.g. a
        // 10-character name becomes its first 8 and "...".
        if(!TextUtils.isEmpty(task_desc)){
            if(task_desc.length()>8){
                task_desc = task_desc.substring(0,8)+"...";
            }
        }
        String fNickName = from.nickname;
        if(!TextUtils.isEmpty(fNickName)){
            if(fNickName.length()>8){
                fNickName = fNickName.substring(0,8)+"...";
            }
        }
        String tNickName = to.nickname;
        if(!TextUtils.isEmpty(tNickName)){
            if(tNickName.length()>8){
                tNickName = tNickName.substring(0,8)+"...";
            }
        }

        // The viewpoint is chosen by the sender: the current user gets "你 邀请了 <to>", anyone else
        // gets "<from> 邀请 你", even when the current user is not the invitee.
        if(from.uid == AccountUtil.getUid()){
            helper.setText(R.id.last_msg_tv,"你"+" 邀请了 "+tNickName+" 加入【 "+task_desc +" 】");
        }else{
            helper.setText(R.id.last_msg_tv,fNickName+" 邀请 你 加入【 "+task_desc +" 】");
        }

    }

    /**
     * 显示接单消息体
     * @param helper
     * @param content
     */
    private void showTaskTake(BaseViewHolder helper, String content) {
        TaskTakeRspInfo takeInfo = JsonUtil.json2Obj(content, TaskTakeRspInfo.class);
        if(takeInfo != null){
            TaskTakeRspInfo.FromInfo from = takeInfo.from;
            // from is dereferenced without a null check; a parsed payload without a from object
            // throws here.
            if(from.uid == AccountUtil.getUid()){
                if(takeInfo.accepted){
                    helper.setText(R.id.last_msg_tv, "你"+" 接受了需求方的任务订单，请尽快报价");
                }else{
                    helper.setText(R.id.last_msg_tv, "你"+" 拒绝了需求方的任务订单");

                }
            }else{
                if(takeInfo.accepted){
                    helper.setText(R.id.last_msg_tv, from.nickname+" 接受了任务订单");
                }else{
                    helper.setText(R.id.last_msg_tv, from.nickname+" 拒绝了任务订单");

                }

            }

        }else{
            helper.setText(R.id.last_msg_tv, "   ");

        }
    }


    /**
     * @desc:显示报价卡片消息体
     * @param helper
     * @param content
     */
    private void showTaskOfferCommit(BaseViewHolder helper, String content) {
        TaskOfferRspInfo takeInfo = JsonUtil.json2Obj(content, TaskOfferRspInfo.class);
        // A null parse sets no text, unlike showTaskTake, which writes blanks.
        if(takeInfo != null){
            TaskOfferRspInfo.FromInfo from = takeInfo.from;
            if(from.uid == AccountUtil.getUid()){
                helper.setText(R.id.last_msg_tv, "你已报价，等待需求方付款");
            }else{
                helper.setText(R.id.last_msg_tv, "服务方已报价，等待你付款");

            }
        }
    }


    /**
     * @param helper
     * @param content
     */
    private void showTaskAssign(BaseViewHolder helper, String content) {
        TaskFollowContentInfo takeInfo = JsonUtil.json2Obj(content, TaskFollowContentInfo.class);
        if(takeInfo==null)return;
        ChatPeer from = takeInfo.from;//需方
        ChatPeer to = takeInfo.to;//服务方
        // The branches run in order: the buyer (from) first, then the service side (to), then a
        // third-person line for other group members.
        if(from.uid == AccountUtil.getUid()){
            helper.setText(R.id.last_msg_tv, "您"+" 对 "+to.nickname+" 下单了");
        }else if(to.uid == AccountUtil.getUid()) {
            helper.setText(R.id.last_msg_tv, "需求者"+" 对 "+"您"+" 下单了");
        }else{
            helper.setText(R.id.last_msg_tv, "需求者"+" 对 "+to.nickname+" 下单了");

        }


    }

    /**
     * @desc:付款提醒卡片
     * @param helper
     * @param lastMsg
     */
    private void showPayRemind(BaseViewHolder helper, ChatMessage lastMsg) {
        // The sender is read from the message's from field; only when that cannot be parsed does
        // it fall back to to, where being the recipient means the reminder was aimed at the
        // current user.
        ChatPeer takeInfoFrom = JsonUtil.json2Obj(lastMsg.from, ChatPeer.class);//发消息者
        if(takeInfoFrom==null){
            ChatPeer takeInfoTo = JsonUtil.json2Obj(lastMsg.to, ChatPeer.class);
            if(takeInfoTo==null)return;
            long currentUid = AccountUtil.getUid();
            if(currentUid == takeInfoTo.uid){
                helper.setText(R.id.last_msg_tv, "服务方提醒你付款");
            }else{
                helper.setText(R.id.last_msg_tv, "你提醒需求方进行付款");
            }
        }else{
            long currentUid = AccountUtil.getUid();
            if(currentUid == takeInfoFrom.uid){
                helper.setText(R.id.last_msg_tv, "你提醒需求方进行付款");
            }else{
                helper.setText(R.id.last_msg_tv, "服务方提醒你付款");
            }

        }
    }

    /**
     * @desc:报价提醒卡片
     * @param helper
     * @param lastMsg
     */
    private void showOfferRemind(BaseViewHolder helper, ChatMessage lastMsg) {
        ChatPeer takeInfoFrom = JsonUtil.json2Obj(lastMsg.from, ChatPeer.class);//发消息者
        if(takeInfoFrom==null){
            ChatPeer takeInfoTo = JsonUtil.json2Obj(lastMsg.to, ChatPeer.class);
            if(takeInfoTo==null)return;
            long currentUid = AccountUtil.getUid();
            if(currentUid == takeInfoTo.uid){
                helper.setText(R.id.last_msg_tv, "需求方提醒你报价，去报价吧");
            }else{
                helper.setText(R.id.last_msg_tv, "你已提醒对方报价");
            }
        }else{
            long currentUid = AccountUtil.getUid();
            if(currentUid == takeInfoFrom.uid){
                helper.setText(R.id.last_msg_tv, "你已提醒对方报价");
            }else{
                helper.setText(R.id.last_msg_tv, "需求方提醒你报价，去报价吧");
            }

        }
    }


    /**
     * @desc:服务方交付任务提醒卡片
     * @param helper
     * @param lastMsg
     */
    private void showTaskCommitRemind(BaseViewHolder helper, ChatMessage lastMsg) {
        ChatPeer takeInfoFrom = JsonUtil.json2Obj(lastMsg.from, ChatPeer.class);//发消息者
        if(takeInfoFrom==null){
            ChatPeer takeInfoTo = JsonUtil.json2Obj(lastMsg.to, ChatPeer.class);
            if(takeInfoTo==null)return;
            long currentUid = AccountUtil.getUid();
            if(currentUid == takeInfoTo.uid){
                helper.setText(R.id.last_msg_tv, "你已提醒对方及时交付任务");
            }else{
                helper.setText(R.id.last_msg_tv, "需求方提醒你交付任务");
            }
        }else{
            long currentUid = AccountUtil.getUid();
            if(currentUid == takeInfoFrom.uid){
                helper.setText(R.id.last_msg_tv, "需求方提醒你交付任务");
            }else{
                helper.setText(R.id.last_msg_tv, "你已提醒对方及时交付任务");
            }

        }
    }


    /**
     * @desc:显示新加入群聊的人
     * @param helper
     * @param content
     */
    private void showJoinQunliao(BaseViewHolder helper,String content) {
        JoinGroupChatContentInfo joinGroupChatContentInfo = JsonUtil.json2Obj(content, JoinGroupChatContentInfo.class);
        // The parse result is not null-checked, unlike the other handlers.
        List<JoinGroupChatPeerInfo> member_list = joinGroupChatContentInfo.member_list;
        if(!CollectionUtil.isEmptyList(member_list)){
            int innerSize = member_list.size();
            // Exactly one member: a self-join message if it is the current user, otherwise "<name>
            // 加入了群聊". Several members: first name plus the total, e.g. "A 等3人加入了群聊".
            helper.setText(R.id.last_msg_tv, innerSize==1? member_list.get(0).uid==AccountUtil.getUid()?
                            "您已加入群聊，可以与需求者讨论"
                    :member_list.get(0).nickname +" 加入了群聊"
                    :member_list.get(0).nickname+ " 等"+innerSize+"人加入了群聊");
        }else{
            String msg = "消息为空===>>";
            LogUtil.d(msg);
        }


    }

    /**
     * 显示文本消息体
     * @param helper
     * @param nickName
     * @param msgContent
     */
    private void showTxtMsg(BaseViewHolder helper, String nickName ,String msgContent) {
        if(!TextUtils.isEmpty(msgContent)){
            SendMsgInfo.TxtMsgBody txtMsgBody = JsonUtil.json2Obj(msgContent, SendMsgInfo.TxtMsgBody.class);
            if(txtMsgBody != null){
                // nameLen stays 0 when nickName is null, so no truncation happens and "null" is
                // printed.
                int nameLen = 0;
                try {
                    nameLen = nickName.length();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Names over 8 characters keep only 6 plus "...": a 9-character name becomes 6 +
                // "...". Names of exactly 8 stay whole.
                helper.setText(R.id.last_msg_tv,(nameLen>8?nickName.substring(0,6)+"...":nickName)+"："+txtMsgBody.text);
            }else{
                helper.setText(R.id.last_msg_tv,"");
            }
        }else{
            helper.setText(R.id.last_msg_tv,"");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the adapter never reuses holders between
        // positions. This makes the stale-text cases above less likely but costs one holder per
        // row.
        return position;
    }
}

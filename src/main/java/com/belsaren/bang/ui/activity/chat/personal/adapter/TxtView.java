/*
 * Renders a plain text chat message as either an own row or a peer row, chosen by comparing the
 * sender uid parsed from msg.from with the logged in uid. Both rows cap the bubble width at the
 * screen width minus 150 dp, and both parse msg.content as a text body, falling back to blank text
 * when the content is empty or does not parse. The peer row prefers the avatar from the local peer
 * table and opens the sender's profile when the avatar is tapped. The own row shows send status,
 * and tapping its failure icon posts the message on RxBus for resending.
 */
package com.belsaren.bang.ui.activity.chat.personal.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.db.ChatPeerDao;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.SendMsgInfo;
import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.ui.activity.otherpage.OtherSingleProtagActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.RunEnvUtil;
import com.belsaren.bang.util.ScreenUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.ShapedImageView;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TxtView {

    public static void show(ChatMessage msg, LinearLayout insertAddMsgAtBottomViewItemLL) {

        // msg.from holds the sender as JSON, and only its uid is used to choose the layout.
        ChatPeer fromPeer = JsonUtil.json2Obj(msg.from, ChatPeer.class);

       if(fromPeer.uid==AccountUtil.getUid()){
           //自己
           showOwnerTxt(msg,insertAddMsgAtBottomViewItemLL);

       }else{
           //对方
           showPeerTxt(msg,fromPeer,insertAddMsgAtBottomViewItemLL);

       }


    }

    private static void showPeerTxt(ChatMessage msg,ChatPeer fromPeer, LinearLayout insertAddMsgAtBottomViewItemLL) {
        LinearLayout view= (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_personal_chat_peer_txt,null);

        ShapedImageView  headerIv=  view.findViewById(R.id.peer_header_iv);
        TextView contentTv = view.findViewById(R.id.peer_content_tv);
        // Example: on a 1080 px wide screen where dip2px(150) gives 450 px, the bubble can be at
        // most 630 px wide and wraps beyond that.
        contentTv.setMaxWidth(ScreenUtil.screenWidth - ScreenUtil.dip2px(150));
        String content=msg.content;
        if(TextUtils.isEmpty(content)){
            // Empty content shows two spaces here, while the owner row uses one space.
            contentTv.setText("  ");
        }else{
            // Content is JSON of a TxtMsgBody; if the parser returns null, the same blank text is
            // used.
            SendMsgInfo.TxtMsgBody txtbody=  JsonUtil.json2Obj(content, SendMsgInfo.TxtMsgBody.class);
            if(txtbody==null){
                contentTv.setText("  ");
            }else{
                contentTv.setText(txtbody.text);
            }
        }
        long perUid = fromPeer.uid;
        // Looks up the sender in the local peer table by uid. The first match supplies the avatar;
        // with no match, the avatar carried on the message is used.
        QueryBuilder<ChatPeer> builder = RunEnvUtil.peerDao
                .queryBuilder()
                .where(ChatPeerDao.Properties.Uid.eq(perUid));
         List<ChatPeer> list = builder.list();
        if(CollectionUtil.isEmptyList(list)){
            GlideUtils.loadHeaderImg(headerIv, msg.avatar);
        }else{
            GlideUtils.loadHeaderImg(headerIv, list.get(0).avatar);
        }

        // The profile screen gets uid, nickname and avatar straight from the message, not from the
        // peer table lookup above.
        headerIv.setOnClickListener(new PerfectClickListener(){
            @Override
            protected void onNoDoubleClick(View v) {
                //跳转到详情页
                OtherSingleProtagActivity.CreateParams createParams= new OtherSingleProtagActivity.CreateParams();
                createParams.uid=fromPeer.uid;
                createParams.nick=msg.nick_name;
                createParams.avatar=msg.avatar;
                Intent intent = new Intent(ResUtil.getContext(), OtherSingleProtagActivity.class);
                // The creation params travel inside the intent through
                // GlideUtils.setCreationParam.
                GlideUtils.setCreationParam(intent,createParams);
                // This starts an activity from the application context, which needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ResUtil.getContext().startActivity(intent);
            }
        });
        insertAddMsgAtBottomViewItemLL.addView(view);
    }

    private static void showOwnerTxt(ChatMessage msg, LinearLayout insertAddMsgAtBottomViewItemLL) {

        LinearLayout view= (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_personal_chat_owner_txt,null);

        ImageView sendFailIv=  view.findViewById(R.id.send_fail_iv);
        ProgressBar sendingPb=  view.findViewById(R.id.send_status_pb);
        ShapedImageView owerHeaderIv=   view.findViewById(R.id.owner_header_iv);
        TextView contentTv = view.findViewById(R.id.owner_content_tv);
        // Send status 0 shows the spinner and hides the failure icon, 2 shows the failure icon,
        // and any other value hides both.
        if(msg.getSend_status()==0){
            V.setVisible(sendingPb);
            V.setGone(sendFailIv);
        }else if(msg.getSend_status()==2){
            V.setGone(sendingPb);
            V.setVisible(sendFailIv);
        }else{
            V.setGone(sendFailIv);
            V.setGone(sendingPb);
        }
        // The own avatar always comes from the account, never from the message.
        GlideUtils.loadHeaderImg(owerHeaderIv,  AccountUtil.getUserAvatar());
        contentTv.setMaxWidth(ScreenUtil.screenWidth-ScreenUtil.dip2px(150));
        String content=msg.content;
        if(TextUtils.isEmpty(content)){
            contentTv.setText(" ");
        }else{
            SendMsgInfo.TxtMsgBody txtbody=  JsonUtil.json2Obj(content, SendMsgInfo.TxtMsgBody.class);
            if(txtbody==null){
                contentTv.setText(" ");
            }else{
                contentTv.setText(txtbody.text);
            }
        }

        sendFailIv.setOnClickListener(new PerfectClickListener(){
            @Override
            protected void onNoDoubleClick(View v) {
                // The row only posts the whole message under resend_personal_chat_msg; whoever
                // subscribes to that code does the actual resend.
                RxBus.sendMsg(RxMsgCode.resend_personal_chat_msg,msg);
            }
        });
        insertAddMsgAtBottomViewItemLL.addView(view);
    }
}

/*
 * Renders one text message in the group chat. It parses the sender from message.from and compares
 * its uid with the logged-in account to pick the own-message or the peer-message layout. Peer
 * messages take their avatar and name from the local peer table when a row exists, else from the
 * message itself. The task owner is labelled with a fixed highlighted name, and tapping the header
 * or name opens that user's profile. Own messages show a sending spinner or a failure icon from
 * the send status, and tapping the failure icon posts a resend request on RxBus.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.content.Context;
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
import com.belsaren.bang.model.TaskDetailInfo;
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

public class TxtView {

    /**
     * The from JSON must parse to a peer, since its uid is read without a null check.
     */
    public static void show(Context context,
                            TaskDetailInfo task,
                            ChatMessage message,
                            LinearLayout container) {
        ChatPeer fromPeer = JsonUtil.json2Obj(message.from, ChatPeer.class);
        if (fromPeer.uid == AccountUtil.getUid()) {
            showOwnerTxt(message, container);
        } else {
            showPeerTxt(context, task, message, fromPeer, container);
        }
    }

    //显示对方消息
    private static void showPeerTxt(Context context, TaskDetailInfo task, final ChatMessage message, final ChatPeer msgPeer, LinearLayout container) {
        LinearLayout peerTxtCardView = (LinearLayout)LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_group_chat_peer_txt, null);
        //头像
        ShapedImageView peerHeaderView = (ShapedImageView)peerTxtCardView.findViewById(R.id.peer_header_iv);
        //名称
        TextView peerNickNameView = (TextView)peerTxtCardView.findViewById(R.id.peer_name_tv);
        //内容
        TextView peerTxtView = (TextView)peerTxtCardView.findViewById(R.id.peer_content_tv);
        // Caps the bubble at the screen width minus 150 dp as converted by dip2px; if that
        // conversion gives 450, a 1080-pixel screen allows 630 pixels.
        peerTxtView.setMaxWidth(ScreenUtil.screenWidth - ScreenUtil.dip2px(150));

        String txt = message.content;
        // Empty content, or a body that fails to parse, shows two spaces instead of the text.
        if (TextUtils.isEmpty(txt)) {
            peerTxtView.setText("  ");
        } else {
            SendMsgInfo.TxtMsgBody txtMsgBody = JsonUtil.json2Obj(txt, SendMsgInfo.TxtMsgBody.class);
            if (txtMsgBody != null) {
                peerTxtView.setText(txtMsgBody.text);
            } else {
                peerTxtView.setText("  ");
            }
        }

        // Looks up stored peers with the sender's uid; only the first match is used.
        long to_check_uid = msgPeer.uid;
        List<ChatPeer> peerList = RunEnvUtil.peerDao.queryBuilder()
                .where(ChatPeerDao.Properties.Uid.eq(to_check_uid))
                .list();

        // With no stored row, the avatar and nickname come from the message's own fields.
        if (CollectionUtil.isEmptyList(peerList)) {
            GlideUtils.loadHeaderImg(peerHeaderView, message.avatar);
            // The task owner is always shown with the highlight colour and the fixed label,
            // whatever the nickname is.
            if (msgPeer.uid == task.uid) {
                peerNickNameView.setTextColor(ResUtil.getColor(R.color.color_f2c95e));
                peerNickNameView.setText("需求者");
            } else {
                peerNickNameView.setTextColor(ResUtil.getColor(R.color.color_969696));
                peerNickNameView.setText(message.nick_name);
            }
        } else {
            ChatPeer storedPeer = peerList.get(0);
            GlideUtils.loadHeaderImg(peerHeaderView, storedPeer.avatar);
            if (storedPeer.uid == task.uid) {
                peerNickNameView.setTextColor(ResUtil.getColor(R.color.color_f2c95e));
                peerNickNameView.setText("需求者");
            } else {
                peerNickNameView.setTextColor(ResUtil.getColor(R.color.color_969696));
                peerNickNameView.setText(storedPeer.nickname);
            }
        }

        // Both click targets open the profile with the message's nickname and avatar, even when a
        // stored peer supplied what is displayed.
        peerTxtCardView.findViewById(R.id.group_chat_peer_txt_header_ll).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                OtherSingleProtagActivity.goOtherPage(context,
                        msgPeer.uid,
                        message.nick_name,
                        message.avatar);
            }
        });

        peerNickNameView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                OtherSingleProtagActivity.goOtherPage(context,
                        msgPeer.uid,
                        message.nick_name,
                        message.avatar);
            }
        });

        container.addView(peerTxtCardView);
    }

    //显示自己的消息
    private static void showOwnerTxt(final ChatMessage sendMsg, LinearLayout container) {
        LinearLayout ownerTxtCardView = (LinearLayout)LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_group_chat_owner_txt, null);
        //发送失败
        ImageView sendFailView = (ImageView)ownerTxtCardView.findViewById(R.id.send_fail_iv);
        //正在发送标记
        ProgressBar sendStatusProgressBar = (ProgressBar)ownerTxtCardView.findViewById(R.id.send_status_pb);
        //头像
        ShapedImageView ownerHeaderView = (ShapedImageView)ownerTxtCardView.findViewById(R.id.owner_header_iv);
        //内容
        TextView ownerTxtView = (TextView)ownerTxtCardView.findViewById(R.id.owner_content_tv);

        // Status 0 shows the spinner, status 2 shows the failure icon, and any other value hides
        // both.
        int sendStatus = sendMsg.getSend_status();
        if (sendStatus == 0) {
            V.setVisible(sendStatusProgressBar);
            V.setGone(sendFailView);
        } else if (sendStatus == 2) {
            V.setGone(sendStatusProgressBar);
            V.setVisible(sendFailView);
        } else {
            V.setGone(sendFailView);
            V.setGone(sendStatusProgressBar);
        }

        // Own messages always use the current account's avatar, not a value from the message.
        GlideUtils.loadHeaderImg(ownerHeaderView, AccountUtil.getUserAvatar());
        ownerTxtView.setMaxWidth(ScreenUtil.screenWidth - ScreenUtil.dip2px(150));
        String txt = sendMsg.content;
        if (TextUtils.isEmpty(txt)) {
            // Empty or unparseable content shows a single space here, where the peer bubble uses
            // two.
            ownerTxtView.setText(" ");
        } else {
            SendMsgInfo.TxtMsgBody txtMsgBody = JsonUtil.json2Obj(txt, SendMsgInfo.TxtMsgBody.class);
            if (txtMsgBody != null) {
                ownerTxtView.setText(txtMsgBody.text);
            } else {
                ownerTxtView.setText(" ");
            }
        }

        // The handler is set whatever the status is, but the icon is visible only when the status
        // is 2; a tap posts the same message object with the resend code.
        sendFailView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                RxBus.sendMsg(RxMsgCode.resend_group_chat_msg, sendMsg);
            }
        });

        container.addView(ownerTxtCardView);
    }

}

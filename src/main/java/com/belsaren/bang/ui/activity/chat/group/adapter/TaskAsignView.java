/*
 * Renders a task-invitation message in the group chat. show parses the sender and invitee from the
 * JSON content, shortens long nicknames, and then chooses between an accept/decline card
 * (wait_take_rl) and a plain text line (disagree_tv). The choice depends on the task's status, its
 * take_status, whether the current user owns the task and the message id. initListener then
 * connects the buttons to TaskOperUtil.takeTask. The card appears only to the invitee, for message
 * id 1, while status is 10 and take_status is 1; every other case gets a sentence.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.db.ChatPeer;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskFollowContentInfo;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.TaskOperUtil;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.ShowDialogUtil;
import com.belsaren.bang.util.V;
import com.belsaren.bang.widget.ShapedImageView;
import com.belsaren.bang.widget.TextViewColorSpanBuilder;

public class TaskAsignView {
    public static void show(BaseActivity activity, TaskDetailInfo task, ChatMessage chatMessage, TextView time_tv, LinearLayout container) {
        if (task == null) {
            return;
        }
        LinearLayout root = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_group_chat_task_assign, null);
        RelativeLayout wait_take_rl = (RelativeLayout) root.findViewById(R.id.wait_take_rl);
        TextView disagree_tv = (TextView) root.findViewById(R.id.disagree_tv);
        int taskStatus = task.status;
        int isInvitedTaskStatus = task.take_status;
        boolean isPublishTask = task.uid == AccountUtil.getUid();
        TaskFollowContentInfo followTask = JsonUtil.json2Obj(chatMessage.content, TaskFollowContentInfo.class);
        ChatPeer from = followTask.from;
        ChatPeer to = followTask.to;
        String toNick = to.nickname;
        String fromNick = from.nickname;
        //限制下对方昵称的长短
        if (!TextUtils.isEmpty(toNick) && toNick.length() > 8) {
            to.nickname = toNick.substring(0, 6) + "...";
        }
        if (!TextUtils.isEmpty(fromNick) && fromNick.length() > 8) {
            from.nickname = fromNick.substring(0, 6) + "...";
        }
        // Only status 10 reaches the branches that check take_status. Any other status falls
        // through to the final, sentence-only branch.
        if (taskStatus == 10) {
            //有待确认任务
            if (isInvitedTaskStatus == 1) {
                //未确认接单关系
                if (isPublishTask) {//需求方
                    V.setGone(wait_take_rl);
                    V.setVisible(disagree_tv);
                    disagree_tv.setText("您发出任务邀请，等待对方确定");
                } else {//服务方
                    // For message id 1 the time label is hidden, and only the invitee gets the
                    // accept/decline card. Other viewers get a sentence.
                    if (chatMessage.id == 1L) {
                        //首条消息
                        V.setGone(time_tv);
                        if (to.uid == AccountUtil.getUid()) {
                            V.setVisible(wait_take_rl);
                            V.setGone(disagree_tv);
                            TextView asign_content_tv = root.findViewById(R.id.asign_content_tv);
                            ShapedImageView header_iv = root.findViewById(R.id.header_iv);
                            TextViewColorSpanBuilder textViewColorSpanBuilder = new TextViewColorSpanBuilder();
                            // Builds one styled string: the sender's name colored with
                            // color_fe7c1d, followed by plain text.
                            textViewColorSpanBuilder.addText(getFormatedNick(followTask.from.nickname), R.color.color_fe7c1d)
                                    .addText(" 发出任务邀请。").buildTo(asign_content_tv);
                            GlideUtils.loadHeaderImg(header_iv, from.avatar);
                        } else {
                            V.setGone(wait_take_rl);
                            V.setVisible(disagree_tv);
                            disagree_tv.setText("需求者 对 " + getFormatedNick(to.nickname) + " 发出任务邀请");
                        }
                    } else {
                        // Later invitation messages never show the card, even to the invitee, who
                        // gets a text prompt to take the order instead.
                        V.setGone(wait_take_rl);
                        V.setVisible(disagree_tv);
                        String str = "";
                        if (to.uid == AccountUtil.getUid()) {
                            str = getFormatedNick(followTask.from.nickname) + " 发出任务邀请，赶快接单吧";
                        } else {
                            V.setGone(wait_take_rl);
                            V.setVisible(disagree_tv);
                            str = "需求者 对 " + getFormatedNick(to.nickname) + " 发出任务邀请";
                        }
                        disagree_tv.setText(str);
                    }
                }
            } else {

                //已确定关系
                V.setGone(wait_take_rl);
                V.setVisible(disagree_tv);
                if (isPublishTask) {
                    disagree_tv.setText("您 对 " + getFormatedNick(to.nickname) + " 发出任务邀请");
                } else if (to.uid == AccountUtil.getUid()) {
                    disagree_tv.setText("需求者 对 您 发出任务邀请");
                } else {
                    disagree_tv.setText("需求者 对 " + getFormatedNick(to.nickname) + " 发出任务邀请");
                }
            }
        } else {
            V.setGone(wait_take_rl);
            V.setVisible(disagree_tv);
            //已确定关系
            if (isPublishTask) {
                // Here the nickname gets only the 8-character cut above, not getFormatedNick, so
                // up to 9 characters can show, for example "abcdef...".
                disagree_tv.setText("您 对 " + to.nickname + " 发出任务邀请");
            } else if (to.uid == AccountUtil.getUid()) {
                disagree_tv.setText("需求者 对 您 发出任务邀请");
            } else {
                disagree_tv.setText("需求者 对 " + getFormatedNick(to.nickname) + " 发出任务邀请");
            }
        }
        // Runs after every branch and does not check which view was made visible.
        initListener(activity, task, root);
        container.addView(root);
    }

    /**
     * Each button is looked up and null-checked, so a layout without it is skipped. Declining
     * opens a confirmation dialog and calls takeTask with false only when confirm_tv is the
     * clicked id. Accepting calls takeTask with true at once.
     */
    private static void initListener(BaseActivity activity, TaskDetailInfo task, View root) {
        TextView disagree_assign_tv = root.findViewById(R.id.disagree_assign_tv);
        if (disagree_assign_tv != null) {
            // Decline uses PerfectClickListener with onNoDoubleClick, while accept uses a plain
            // View.OnClickListener.
            disagree_assign_tv.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ShowDialogUtil.showCenterDialog(activity, -1, "确定拒绝邀请吗？", "拒绝可能错过丰厚的报酬",
                            "取消", "确定", new MyOnClickListener() {
                                @Override
                                public void onClick(int id, Object object) {
                                    if (id == R.id.confirm_tv) {
                                        TaskOperUtil.takeTask(activity, task.id, false);
                                    }
                                }
                            });
                }
            });
        }

        TextView agree_assign_tv = root.findViewById(R.id.agree_assign_tv);
        if (agree_assign_tv != null) {
            agree_assign_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskOperUtil.takeTask(activity, task.id, true);
                }
            });
        }
    }

    /**
     * Null or empty input returns a single space. Input longer than 5 characters returns the first
     * 4 plus "...", so "abcdefgh" becomes "abcd...". Anything else is returned unchanged.
     */
    private static String getFormatedNick(String nick) {
        if (!TextUtils.isEmpty(nick)) {
            if (nick.length() > 5) {
                return nick.substring(0, 4) + "...";
            } else {
                return nick;
            }
        }
        return " ";
    }
}

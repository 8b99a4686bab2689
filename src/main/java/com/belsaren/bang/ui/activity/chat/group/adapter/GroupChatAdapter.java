/*
 * Binds the group-chat message list. Each row has a time label and an empty container, and convert
 * passes the container to a static view builder chosen by the message's numeric type. Builders
 * that need the task share the one set through setTaskDetailInfo, and resetting it redraws every
 * row. showTime sets the label from the current and previous messages, and builders that receive
 * time_tv may hide it again afterwards.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.V;

import java.util.List;

public class GroupChatAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {

    private BaseActivity activity;

    /**
     * Null until setTaskDetailInfo is called. Builders that check it, such as ExistConverView and
     * TaskAsignView, add nothing while it is null.
     */
    private TaskDetailInfo mTaskDetailInfo;

    public GroupChatAdapter(BaseActivity activity, List<ChatMessage> data) {
        super(R.layout.item_new_group_chat, data);
        this.activity = activity;
    }

    /**
     * Rebinds every row, because many builders read the task's owner uid or status to choose their
     * text.
     */
    public void setTaskDetailInfo(TaskDetailInfo group) {
        mTaskDetailInfo = group;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        // Runs before the builder, so builders that receive time_tv, such as TaskAsignView for a
        // first message, decide its final visibility.
        showTime(helper, chatMessage);
        TextView time_tv = (TextView) helper.getView(R.id.time_tv);
        LinearLayout container_ll = (LinearLayout) helper.getView(R.id.container_ll);
        // A row at the same position can be bound again, for example after setTaskDetailInfo, and
        // clearing first stops the old builder output from stacking under the new one. Types that
        // match no branch leave the container empty.
        container_ll.removeAllViews();
        if (chatMessage.type == 1) {
            TxtView.show(activity, mTaskDetailInfo, chatMessage, container_ll);
        } else if (chatMessage.type == 1001) {
            //加入任务群
            JoinTaskView.show(chatMessage, container_ll);
        } else if (chatMessage.type == 1005) {
            //任务邀请
            TaskAsignView.show(activity, mTaskDetailInfo, chatMessage, time_tv, container_ll);
        } else if (chatMessage.type == 1006) {
            //任务成功
            TaskTakeView.show(activity, mTaskDetailInfo, chatMessage, container_ll);
        } else if (chatMessage.type == 1008) {
            //需求方提醒服务方报价
            OfferRemindView.show(mTaskDetailInfo, container_ll);
        } else if (chatMessage.type == 1007) {
            //服务方报价信息
            TaskOfferDetailView.show(activity, mTaskDetailInfo, chatMessage, time_tv, container_ll);
        } else if (chatMessage.type == 1009) {
            //需求方拒绝报价信息
            TaskOfferRejectView.show(activity, mTaskDetailInfo, chatMessage, time_tv, container_ll);
        } else if (chatMessage.type == 1013) {
            //服务方提醒需求方支付任务金
            PayRemindView.show(mTaskDetailInfo, container_ll);
        } else if (chatMessage.type == 1014) {
            //需求方支付信息
            TaskPayDetailView.show(activity, mTaskDetailInfo, chatMessage, time_tv, container_ll);
        } else if (chatMessage.type == 1015) {
            //服务方提交提醒
            TaskCommitRemindView.show(mTaskDetailInfo, container_ll);
        } else if (chatMessage.type == 1011) {
            //服务方提交信息
            TaskCommitDetailView.show(activity, mTaskDetailInfo, chatMessage, time_tv, container_ll);
        } else if (chatMessage.type == 1016) {
            //需求方提醒验收服务方提交金额
            TaskCheckRemindView.show(mTaskDetailInfo, container_ll);
        } else if (chatMessage.type == 1012) {
            //需求方验收完成信息（付尾款）
            TaskCheckDetailView.show(activity, mTaskDetailInfo, chatMessage, time_tv, container_ll);
        } else if (chatMessage.type == 1004) {
            //邀请进群
            InviteJoinTaskView.show(chatMessage, container_ll);
        } else if (chatMessage.type == 90001) {
            //收到推荐服务方信息
            RecommendReceiversView.show(mTaskDetailInfo, chatMessage, container_ll);
        }else if (chatMessage.type == 1002) {
            //有人退出群聊
            ExistConverView.show(mTaskDetailInfo, chatMessage, container_ll);
        }
    }

    /**
     * The first row shows its time whenever send_time is nonzero. Later rows show it only when its
     * formatted text differs from the previous message's, so consecutive messages that format to
     * the same string share one label.
     */
    private void showTime(BaseViewHolder helper, ChatMessage chatMessage) {
        if (helper.getAdapterPosition() == 0) {
            long sendTime = 0;
            try {
                sendTime = chatMessage.send_time;
            } catch (Exception e) {

            }
            if (sendTime == 0) {
                V.setGone(helper.getView(R.id.time_tv));
            } else {
                V.setVisible(helper.getView(R.id.time_tv));
                helper.setText(R.id.time_tv, DateTransferUtil.getLikeTime(sendTime));
            }
        } else {
            long sendTime = 0;
            try {
                sendTime = chatMessage.send_time;
            } catch (Exception e) {

            }
            if (sendTime == 0) {
                V.setGone(helper.getView(R.id.time_tv));
            } else {
                long lastSentTime = 0;
                try {
                    // Any failure reading the previous item, such as an out-of-range index, leaves
                    // lastSentTime at 0, which forces the label to show.
                    lastSentTime = getData().get(helper.getAdapterPosition() - 1).send_time;
                } catch (Exception e) {

                }
                if (lastSentTime == 0) {
                    V.setVisible(helper.getView(R.id.time_tv));
                    helper.setText(R.id.time_tv, DateTransferUtil.getLikeTime(sendTime));
                } else {
                    String s1 = DateTransferUtil.getLikeTime(lastSentTime);
                    String s2 = DateTransferUtil.getLikeTime(sendTime);
                    if (s1.equals(s2)) {
                        V.setGone(helper.getView(R.id.time_tv));
                    } else {
                        V.setVisible(helper.getView(R.id.time_tv));
                        helper.setText(R.id.time_tv, s2);
                    }
                }

            }

        }
    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never hands a holder built for one
        // position to another.
        return position;
    }
}

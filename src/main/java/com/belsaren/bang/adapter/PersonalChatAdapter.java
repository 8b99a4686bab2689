/*
 * Shows a one-to-one chat. Each ChatMessage row gets a time header decided by showTime and a body
 * built inside container_ll by a type-specific helper: type 1 uses TxtView, and type 1004 uses
 * TaskInviteView, which also receives the activity and the peer avatar. addLastMsg appends a
 * message and setPeerAvatar stores the avatar, and both rebind every row. getItemViewType returns
 * the position, so every row is its own view type.
 */
package com.belsaren.bang.adapter;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.ui.activity.chat.personal.adapter.TaskInviteView;
import com.belsaren.bang.ui.activity.chat.personal.adapter.TxtView;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.DateTransferUtil;
import com.belsaren.bang.util.V;

import java.util.List;

public class PersonalChatAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {

    /**
     * Handed to TaskInviteView when a task invite message is bound.
     */
    private BaseActivity activity;

    public PersonalChatAdapter(BaseActivity activity, List<ChatMessage> chatMessages) {
        super(R.layout.item_personal_chat, chatMessages);
        this.activity = activity;
    }

    /**
     * Appends straight to the adapter's data list, then rebinds every row.
     */
    public void addLastMsg(ChatMessage chatMessage) {
        getData().add(chatMessage);
        notifyDataSetChanged();
    }

    /**
     * Stays null until setPeerAvatar is called, so invite rows bound before that receive null.
     */
    private String mPeerAvatar;

    public void setPeerAvatar(String peerAvatar) {
        mPeerAvatar = peerAvatar;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatMessage item) {
        if (item == null) {
            return;
        }
        showTime(helper, item);

        LinearLayout containerLl = helper.getView(R.id.container_ll);
        // Clears the body built for the holder's earlier item. Types other than 1 and 1004 leave
        // the body empty.
        containerLl.removeAllViews();
        int type = item.getType();
        switch (type) {
            case 1:
                TxtView.show(item, containerLl);
                break;

            case 1004:
                TaskInviteView.show(activity, mPeerAvatar, item, containerLl);
                break;

        }
    }

    /**
     * Shows a row's time only when its formatted time differs from the previous row's. For
     * example, if both send times format to the same getLikeTime text, the second label is hidden.
     * If the previous row's time is 0 or cannot be read, the current time is shown.
     */
    private void showTime(@NonNull BaseViewHolder helper, ChatMessage item) {
        if (helper.getAdapterPosition() == 0) {
            long time = 0;
            // A failed read leaves the time at 0, which hides the label.
            try {
                time = item.getSend_time();
            } catch (Exception e) {

            }
            if (time == 0) {
                V.setGone(helper.getView(R.id.time_tv));
            } else {
                V.setVisible(helper.getView(R.id.time_tv));
                helper.setText(R.id.time_tv, DateTransferUtil.getLikeTime(time));
            }
        } else {
            long time = 0;
            try {
                time = item.getSend_time();
            } catch (Exception e) {
            }
            if (time == 0) {
                V.setGone(helper.getView(R.id.time_tv));
            } else {
                long lastTime = 0;
                try {
                    // Looks up the previous item by adapter position. Any exception leaves
                    // lastTime at 0, so the label is shown.
                    lastTime = getData().get(helper.getAdapterPosition() - 1).getSend_time();
                } catch (Exception e) {
                }
                if (lastTime == 0) {
                    V.setVisible(helper.getView(R.id.time_tv));
                    helper.setText(R.id.time_tv, DateTransferUtil.getLikeTime(time));
                } else {
                    String last = DateTransferUtil.getLikeTime(lastTime);
                    String now = DateTransferUtil.getLikeTime(time);
                    // The comparison is on formatted strings, so rows are grouped at getLikeTime's
                    // precision, not by raw milliseconds.
                    if (last.equals(now)) {
                        V.setGone(helper.getView(R.id.time_tv));
                    } else {
                        V.setVisible(helper.getView(R.id.time_tv));
                        helper.setText(R.id.time_tv, now);
                    }
                }
            }
        }
    }

    /**
     * Giving each position its own view type means a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}

/*
 * Builds the chat bubble for a rejected offer and appends it to the given container. When the
 * message id is not 3, only the rejection text line is made visible. When it is 3, the card shows
 * the task total and up to three fee rows parsed from the task's offer JSON. In that case the
 * caller's status text is hidden, and either a re-offer button or the owner's menu is shown. After
 * the view is built, initListener attaches click handlers before the view is added.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.model.TaskOfferItemInfo;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.TaskOperUtil;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.TaskRemindUtil;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.CollectionUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.ScreenUtil;
import com.belsaren.bang.util.V;

import java.util.List;

/**
 * 拒绝报价的消息视图
 */
public class TaskOfferRejectView {

    /**
     * Inflates a fresh view on every call and appends it, so calling twice for one message adds
     * two bubbles to the container.
     */
    public static void show(final BaseActivity activity,
                            final TaskDetailInfo task,
                            ChatMessage message,
                            TextView statusTxtTv,
                            LinearLayout container) {
        // A null task returns early, and nothing is added to the container.
        if (task == null) return;

        final LinearLayout offerRejectView = (LinearLayout)LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_task_offer_reject, null);
        TextView offerRejectTxtView = (TextView)offerRejectView.findViewById(R.id.offer_reject_tv);
        LinearLayout offerCardView = (LinearLayout)offerRejectView.findViewById(R.id.offer_reject_card_ll);
        // Any id other than 3 only reveals the text line; the card and the caller's status text
        // stay as they were.
        if (message.id != 3) {
            V.setVisible(offerRejectTxtView);
        } else {
            V.setGone(statusTxtTv);
            V.setVisible(offerCardView);
            LinearLayout peerFeeListView = (LinearLayout)offerRejectView.findViewById(R.id.offer_reject_fee_ll);
            TextView totalFeeView = (TextView)offerRejectView.findViewById(R.id.offer_reject_fee_tv);
            TextView goOfferView = (TextView)offerRejectView.findViewById(R.id.re_offer_tv);
            LinearLayout fadanOfferRejectMenuLayout = (LinearLayout)offerRejectView.findViewById(R.id.fadan_offer_reject_menu_ll);

            // The task owner (the uid equals the logged-in account) gets the menu layout; every
            // other user gets the re-offer button.
            if (task.uid == AccountUtil.getUid()) {
                V.setGone(goOfferView);
                V.setVisible(fadanOfferRejectMenuLayout);
            } else {
                V.setVisible(goOfferView);
                V.setGone(fadanOfferRejectMenuLayout);
            }


            // The amount is concatenated as is, so an amount of 120 shows as "¥ 120" with no added
            // decimals.
            totalFeeView.setText("¥ " + task.amount);

            // If the offer JSON yields a null or empty list, no fee rows are added and the card
            // shows only the total.
            List<TaskOfferItemInfo> taskOfferItemList = JsonUtil.jsonArray2List(task.offer,  new TypeToken<List<TaskOfferItemInfo>>(){});
            if (!CollectionUtil.isEmptyList(taskOfferItemList)) {
                // Five entries, for example, give rows 1 to 3 followed by a "..." row; three or
                // fewer entries are all shown.
                boolean isExceeded = taskOfferItemList.size() > 3 ? true : false;
                // Clears the fee container first, so rows left in the inflated layout are not
                // shown next to the parsed ones.
                peerFeeListView.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(ResUtil.getContext());
                //没有超过3条直接显示
                if (isExceeded == false) {
                    for (int i = 0; i < taskOfferItemList.size(); i++) {
                        TaskOfferItemInfo itemInfo = taskOfferItemList.get(i);
                        LinearLayout taskFeeView = (LinearLayout)inflater.inflate(R.layout.item_task_fee, null);
                        TextView contentTv = (TextView)taskFeeView.findViewById(R.id.content_tv);
                        TextView moneyTv = (TextView)taskFeeView.findViewById(R.id.money_tv);
                        // Rows are numbered from 1; an empty content gives a blank label rather
                        // than a bare "1.".
                        String contentStr = TextUtils.isEmpty(itemInfo.content) ? "" : (i + 1) + "." + itemInfo.content;
                        contentTv.setText(contentStr);
                        // A missing price is shown as "¥ 0.00" rather than an empty amount.
                        String price = TextUtils.isEmpty(itemInfo.price) ? "¥ 0.00" : "¥ " + itemInfo.price;
                        moneyTv.setText(price);
                        peerFeeListView.addView(taskFeeView);
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        TaskOfferItemInfo itemInfo = taskOfferItemList.get(i);
                        LinearLayout taskFeeView = (LinearLayout)inflater.inflate(R.layout.item_task_fee, null);
                        TextView contentTv = (TextView)taskFeeView.findViewById(R.id.content_tv);
                        TextView moneyTv = (TextView)taskFeeView.findViewById(R.id.money_tv);
                        String contentStr = TextUtils.isEmpty(itemInfo.content) ? "" : (i + 1) + "." + itemInfo.content;
                        contentTv.setText(contentStr);
                        String price = TextUtils.isEmpty(itemInfo.price) ? "¥ 0.00" : "¥ " + itemInfo.price;
                        moneyTv.setText(price);
                        peerFeeListView.addView(taskFeeView);
                    }
                    TextView contentOmittedView = new TextView(ResUtil.getContext());
                    contentOmittedView.setTextSize(ScreenUtil.dip2px(16));
                    contentOmittedView.setTextColor(ResUtil.getColor(R.color.color_000000));
                    contentOmittedView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    contentOmittedView.setText("...");
                    // These padding values are raw pixels; they are not converted through dip2px.
                    contentOmittedView.setPadding(16, 4, 0, 0);
                    peerFeeListView.addView(contentOmittedView);
                }
            }
        }

        // Runs in both branches, so the buttons get handlers even while they are hidden.
        initListener(activity, task, offerRejectView);
        container.addView(offerRejectView);
    }


    /**
     * Finds both buttons by id inside the given view and attaches handlers to whichever ones
     * exist; the task is captured for use at click time.
     */
    private static void initListener(final BaseActivity activity, final TaskDetailInfo task, View offerRejectView) {
        TextView goOfferView = (TextView)offerRejectView.findViewById(R.id.re_offer_tv);

        if (goOfferView != null) {
            goOfferView.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Passes the task id and the raw offer JSON string, not the parsed list.
                    TaskOperUtil.goOffer(activity, task.id, task.offer);
                }
            });
        }

        TextView reRemindOfferTextView = (TextView)offerRejectView.findViewById(R.id.re_remind_offer_tv);
        if (reRemindOfferTextView != null) {
            reRemindOfferTextView.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Sends the same reminder code, 1008, that TaskTakeView sends when the owner
                    // taps its remind action.
                    TaskRemindUtil.taskRemind(task.id, 1008);
                }
            });
        }
    }
}

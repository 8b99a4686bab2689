/*
 * Renders the quote card for a task in a group chat message and always hides the message's time
 * label. Message id 2 gets the full card. It shows the total amount, up to three quote lines
 * parsed from task.offer, an ellipsis row when there are more, and an area for the viewer's side
 * chosen by task.uid. Any other id gets a tip whose wording depends on task.provider_id instead.
 * The full card is wired through initListener, whose buttons send a payment reminder, reject the
 * quote after confirmation, or start payment through TaskOperUtil.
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
import com.belsaren.bang.listener.MyOnClickListener;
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
import com.belsaren.bang.util.ShowDialogUtil;
import com.belsaren.bang.util.V;

import java.util.List;

/**
 * 发单-报价
 * 接单-报价
 *
 * 工单详情 - 群聊 信息展示
 */

public class TaskOfferDetailView {


    /**
     *
     * @param task  实时数据
     * @param item  消息实体
     * @param timeTv 原来的消息
     * @param rootView 消息根视图
     */
    public static void show(BaseActivity hostActivity, TaskDetailInfo task, ChatMessage item, TextView timeTv, LinearLayout rootView){

        // A null task leaves rootView untouched. When task is present, exactly one view is
        // appended.
        if(task == null) {
            return;
        }
        LinearLayout llView = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_task_offer_commit, null);

        TextView tipTv = llView.findViewById(R.id.task_offer_commit_tv);
        LinearLayout cardLayout = llView.findViewById(R.id.offer_commit_card_ll);
        // Hidden before branching, so the tip variant loses the time label too.
        V.setGone(timeTv);


        long dataId = item.id;
        // Any id other than 2 shows only a tip and binds no handlers.
        if(dataId != 2) {
            V.setVisible(tipTv);

            // The tip checks provider_id while the card below checks uid, so the two variants can
            // place the same viewer on different sides.
            if(task.provider_id == AccountUtil.getUid()) {
                // 你已报价，请等待对方付款
                tipTv.setText("你已报价，等待对方付款");
            } else {
                // 服务方已报价，等待付款
                tipTv.setText("服务方已报价，等待付款");
            }
        } else {

            //报价卡片
            V.setVisible(cardLayout);
            LinearLayout offerLayout = llView.findViewById(R.id.offer_fee_ll);
            TextView moneyTv = llView.findViewById(R.id.offer_fee_tv);
            LinearLayout fadanLayout = llView.findViewById(R.id.fadan_ll);
            LinearLayout jiedanLayout = llView.findViewById(R.id.jiedan_ll);
            // The amount is concatenated as is, with no formatting or rounding here.
            moneyTv.setText("¥ " + task.amount);
            if(task.uid == AccountUtil.getUid()) {
                //我是发单
                V.setVisible(fadanLayout);
            } else {
                V.setVisible(jiedanLayout);
                //我是接单
            }

            // task.offer is parsed into TaskOfferItemInfo entries. If CollectionUtil reports the
            // list empty, offer_fee_ll keeps its inflated content.
            List<TaskOfferItemInfo> offerList = JsonUtil.jsonArray2List(task.offer, new TypeToken<List<TaskOfferItemInfo>>() {});
            if(!CollectionUtil.isEmptyList(offerList)) {
                boolean isFull = false;
                // More than three entries counts as full. With 3 entries all are shown; with 4,
                // only the first three plus the ellipsis.
                if(offerList.size() > 3) {
                    isFull = true;
                }

                // Cleared so only the quote rows built below remain in the container.
                offerLayout.removeAllViews();

                LayoutInflater inflater = LayoutInflater.from(ResUtil.getContext());

                /**
                 * 没有超额
                 */
                if(!isFull) {

                    for (int i = 0; i < offerList.size(); i++) {
                        TaskOfferItemInfo offerInfo = offerList.get(i);
                        LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.item_task_fee, null);
                        TextView content_tv = inflate.findViewById(R.id.content_tv);
                        TextView money_tv = inflate.findViewById(R.id.money_tv);
                        // Numbering starts at 1; for example, the second entry reads "2." followed
                        // by its content.
                        String order = (i + 1) + ".";
                        // An empty content blanks the whole line, including its number. An empty
                        // price shows "¥ 0.00".
                        content_tv.setText(TextUtils.isEmpty(offerInfo.content) ? "" : order + offerInfo.content);
                        money_tv.setText(TextUtils.isEmpty(offerInfo.price) ? "¥ 0.00" : "¥ " + offerInfo.price);
                        offerLayout.addView(inflate);
                    }
                } else {

                    /**
                     * 显示前三个 + 显示3个点...
                     */

                    for (int i = 0; i < 3; i++) {
                        // isFull guarantees at least four entries, so indices 0 to 2 always exist.
                        TaskOfferItemInfo offerInfo = offerList.get(i);
                        LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.item_task_fee, null);
                        TextView content_tv = inflate.findViewById(R.id.content_tv);
                        TextView money_tv = inflate.findViewById(R.id.money_tv);

                        String order = (i + 1) + ".";
                        content_tv.setText(TextUtils.isEmpty(offerInfo.content) ? "" : order + offerInfo.content);
                        money_tv.setText(TextUtils.isEmpty(offerInfo.price) ? "¥ 0.00" : "¥ " + offerInfo.price);
                        offerLayout.addView(inflate);
                    }

                    //填充3个点 . . .
                    TextView textView = new TextView(ResUtil.getContext());
                    // The one-argument setTextSize uses sp, so the dots are 20sp, bold and black.
                    textView.setTextSize(20);
                    textView.setTextColor(ResUtil.getColor(R.color.color_000000));
                    Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                    textView.setTypeface(typeface);
                    textView.setText(". . .");
                    // The left padding is 20dp converted to pixels, while the top padding of 4 is
                    // in raw pixels.
                    textView.setPadding(ScreenUtil.dip2px(20), 4, 0, 0);
                    offerLayout.addView(textView);
                }
            }

            //点击监听
            initListener(hostActivity, task, llView);
        }



        rootView.addView(llView);
    }


    /**
     * Each lookup is null-checked, so only the buttons present in the inflated card are bound;
     * each action runs in onNoDoubleClick.
     */
    private static void initListener(BaseActivity activity, TaskDetailInfo task, View dialogView){

        //提醒付款
        TextView tv = (TextView) dialogView.findViewById(R.id.remind_pay_tv);
        if(tv != null) {
            tv.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Passes code 1013 unchanged with the task id, unlike the 1016 used by the
                    // delivery and acceptance cards.
                    TaskRemindUtil.taskRemind(task.id,1013);

                }


            });
        }



        //驳回报价
        TextView tvNo = (TextView) dialogView.findViewById(R.id.reject_offer_tv);
        if(tvNo != null) {
            tvNo.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    // The rejection is sent only when the dialog reports confirm_tv; cancelling
                    // leaves the quote as it is.
                    ShowDialogUtil.showCenterDialog(activity, -1, "确定需要驳回报价吗？", "需服务方重新更改价格", "取消", "确定", new MyOnClickListener() {
                        @Override
                        public void onClick(int i, Object data) {
                            if(i == R.id.confirm_tv) {
                                //调用拒绝报价接口
                                TaskOperUtil.rejectTaskOffer(activity, task.id);

                            }
                        }
                    });

                }
            });
        }


        //去支付按钮
        TextView tvPayOffer = (TextView) dialogView.findViewById(R.id.task_pay_tv);
        // Payment receives the whole task object, while the other two actions pass only its id.
        if(tvPayOffer != null) {
            tvPayOffer.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // 去支付
                    TaskOperUtil.goPay(activity, task);
                }
            });
        }
    }
}

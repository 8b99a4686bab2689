/*
 * Renders the chat card for a task acceptance result into the given message layout. It picks one
 * of three looks from the message id and the "accepted" flag in the message's JSON content.
 * Message id 7 gets the pass card. An accepted result gets a one-line tip, and any other result
 * gets either the full rejection card (id 6) or a tip. The viewer's side comes from comparing
 * task.uid with the logged-in uid, which changes the tip wording and which menu is shown. The card
 * branches then go through initListener, which binds whichever action buttons the inflated layout
 * contains.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.belsaren.bang.R;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.TaskRemindUtil;
import com.belsaren.bang.ui.activity.task.TaskEvaluateActivity;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.JsonUtil;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.ShowMorePicUtil;
import com.belsaren.bang.util.ToastUtil;
import com.belsaren.bang.util.V;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单验收详情展示
 */

public class TaskCheckDetailView {

    /**
     * A null task leaves layout untouched. Otherwise each call appends exactly one new child to
     * layout, and nothing here removes earlier children.
     */
    public static void show(BaseActivity activity, TaskDetailInfo task, ChatMessage item, TextView timeTv, LinearLayout layout) {

        if(task == null) {
            return;
        }

        // True when the logged-in uid equals task.uid. It decides the tip wording and which side's
        // controls appear.
        boolean iamFadan = task.uid == AccountUtil.getUid();

        // Id 7 is checked before the content is parsed, so this card never depends on the
        // "accepted" flag.
        if(item.getId() == 7L) {

            // layout_task_finish is also used by the accepted-tip branch below. Here only its pass
            // card is shown and the time label is hidden.
            LinearLayout llView = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_task_finish, null);

            LinearLayout taskPassLayout = llView.findViewById(R.id.task_pass_card_ll);
            V.setGone(timeTv);
            V.setVisible(taskPassLayout);

            initListener(activity, task, llView);

            layout.addView(llView);

        } else {


            // Stays false when the content is not valid JSON, lacks "accepted" or holds a
            // non-boolean, because the exception is caught and only printed. Such messages
            // therefore fall into the rejected branch.
            boolean isAgreeFinish = false;
            try {
                JsonObject msgContent = JsonUtil.parseJson(item.content);
                isAgreeFinish = msgContent.get("accepted").getAsBoolean();

            } catch (Exception e) {
                e.printStackTrace();
            }


            if(isAgreeFinish) {
                // initListener is not called here, so buttons in this layout get no click handlers
                // in the accepted-tip case.
                LinearLayout llView = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_task_finish, null);

                TextView tv = llView.findViewById(R.id.task_finish_tip_tv);
                V.setVisible(tv);
                if(iamFadan) {
                    // 你已同意验收任务
                    tv.setText("你已同意验收任务");
                } else {
                    // 你的任务已经验收通过!
                    tv.setText("你的任务已验收通过");
                }
                layout.addView(llView);
            } else {
                // Both rejection variants share layout_task_check_refund and the listener binding
                // below.
                LinearLayout llView = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_task_check_refund, null);

                LinearLayout jiedanfangLayout = llView.findViewById(R.id.task_refund_jiedanfang_card_ll);
                TextView tv = llView.findViewById(R.id.task_refund_tip_tv);


                // Id 6 shows the full rejection card with the delivered work. Any other id only
                // shows a tip line.
                if(item.getId() == 6L) {
                    // 验收拒绝卡片
                    V.setVisible(jiedanfangLayout);

                    //上传的交付附件
                    if(task.delivery_attachment != null && task.delivery_attachment.length > 0) {



                        // The array is copied element by element into a List, the type
                        // ShowMorePicUtil takes.
                        List<String> imgList = new ArrayList<>();
                        for (int i = 0; i < task.delivery_attachment.length; i++) {
                            imgList.add(task.delivery_attachment[i]);
                        }

                        LinearLayout imgLayout = llView.findViewById(R.id.task_refund_pic_ll);
                        // Removes any children already in the container before the thumbnails are
                        // added.
                        imgLayout.removeAllViews();
                        new ShowMorePicUtil(activity, imgLayout).showExpandleData(imgList, 50);

                    }

                    //已交付
                    if(!TextUtils.isEmpty(task.delivery_content)) {
                        // When delivery_content is null or empty, this view keeps whatever text
                        // the layout gives it.
                        TextView deliverytTv = llView.findViewById(R.id.task_refund_delivery_content_tv);
                        deliverytTv.setText(task.delivery_content);
                    }

                    //我的提示
                    View jiedanView = llView.findViewById(R.id.jiedan_task_refund_menu_ll);
                    // Provider-only menu; the recommit button below is the opposite side's view, so
                    // exactly one of the two is visible.
                    V.setVisibleGone(jiedanView, !iamFadan);

                    V.setVisibleGone(llView.findViewById(R.id.task_refund_recommit_tv), iamFadan);

                } else {
                    //普通验收申请被拒绝
                    V.setVisible(tv);


                    // The same tip view is used for both sides; only the wording depends on
                    // iamFadan.
                    if(iamFadan) {
                        // 驳回任务验收，请与对方沟通
                        tv.setText("驳回任务验收，请与对方沟通");
                    } else {
                        // 你的任务验收申请被驳回，请与对方沟通
                        tv.setText("你的任务验收申请被驳回，请与对方沟通");
                    }
                }




                // Handlers are found by id, so buttons hidden by the visibility calls above are
                // bound too. Only their visibility keeps them from being tapped.
                initListener(activity, task, llView);

                layout.addView(llView);


            }
        }



    }




    /**
     * 点击监听
     */
    private static void initListener(BaseActivity activity, TaskDetailInfo task, View dialogView) {
        //提醒验收
        TextView tv = (TextView) dialogView.findViewById(R.id.task_refund_check_remind_tv);
        // findViewById returns null when the inflated layout has no view with that id. Because of
        // these checks, the finish and refund layouts can share this method.
        if(tv != null) {
            tv.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The task id and code 1016 are passed unchanged to TaskRemindUtil.
                    TaskRemindUtil.taskRemind(task.id,1016);
                }
            });
        }

        //重新评价，评价功能开发中
        TextView tv2 = (TextView) dialogView.findViewById(R.id.task_refund_recommit_tv);
        if(tv2 != null) {
            tv2.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Only shows a centered toast; no request is made.
                    ToastUtil.showToastCenter("评价功能开发中...");
                }


            });
        }

        //继续沟通，提示评价
        TextView tv3 = (TextView) dialogView.findViewById(R.id.check_pass_common_tv);
        if(tv3 != null) {
            tv3.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Starts TaskEvaluateActivity with no extras, so the task id is not passed
                    // along.
                    activity.startActivity(new Intent(activity, TaskEvaluateActivity.class));
                }
            });
        }
    }
}

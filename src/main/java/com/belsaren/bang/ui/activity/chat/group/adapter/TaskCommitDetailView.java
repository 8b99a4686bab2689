/*
 * Renders the task delivery card in a group chat message. Message id 5 gets the full card:
 * delivery attachments in a three-column thumbnail grid that opens a picture viewer, the delivery
 * text, and an action area for the viewer's side. Any other id gets a single tip line. The side
 * comes from comparing task.uid with the logged-in uid. Only the full card goes through
 * initListener, which wires the remind, accept and reject buttons to TaskRemindUtil and
 * TaskOperUtil; reject first asks for confirmation.
 */
package com.belsaren.bang.ui.activity.chat.group.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belsaren.bang.R;
import com.belsaren.bang.adapter.SmallGridPicAdapter;
import com.belsaren.bang.db.ChatMessage;
import com.belsaren.bang.listener.MyOnClickListener;
import com.belsaren.bang.listener.PerfectClickListener;
import com.belsaren.bang.model.TaskDetailInfo;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.TaskOperUtil;
import com.belsaren.bang.ui.activity.chat.group.groupchatutil.TaskRemindUtil;
import com.belsaren.bang.ui.base.BaseActivity;
import com.belsaren.bang.util.AccountUtil;
import com.belsaren.bang.util.GlideUtils;
import com.belsaren.bang.util.ResUtil;
import com.belsaren.bang.util.ShowDialogUtil;
import com.belsaren.bang.util.V;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务交付卡片
 */

public class TaskCommitDetailView {

    /**
     * Returns without adding anything when task is null. Otherwise exactly one view is appended to
     * layout.
     */
    public static void show(BaseActivity activity, TaskDetailInfo task, ChatMessage item, TextView timeTv, LinearLayout layout) {

        if(task == null) {
            return;
        }

        LinearLayout llView = (LinearLayout) LayoutInflater.from(ResUtil.getContext()).inflate(R.layout.layout_task_commit, null);

        TextView tipTv = llView.findViewById(R.id.task_commit_tip_tv);
        LinearLayout cardLayout = llView.findViewById(R.id.task_commit_card_ll);

        boolean iamFadan = task.uid == AccountUtil.getUid();

        long dataId = item.getId();
        // Any id other than 5 gets only the tip text, keeps its time label, and gets no click
        // handlers.
        if(dataId != 5) {
            V.setVisible(tipTv);

            if(iamFadan) {
                // 任务已交付，点击确定任务
                tipTv.setText("任务已交付，点击确定任务");
            } else {
                // 你已交付任务，等待对方验收
                tipTv.setText("你已交付任务，等待对方验收");
            }

        } else {

            V.setGone(timeTv);
            V.setVisible(cardLayout);

            //上传的交付附件
            List<String> imgList = new ArrayList<>();
            // With no attachments, the grid gets no layout manager or adapter and shows nothing.
            if(task.delivery_attachment != null && task.delivery_attachment.length > 0) {


                for (int i = 0; i < task.delivery_attachment.length; i++) {
                    imgList.add(task.delivery_attachment[i]);
                }



                RecyclerView picRcv = llView.findViewById(R.id.pic_rcv);
                // The grid has three columns; for example, five attachments lay out as one full
                // row and a second row of two.
                picRcv.setLayoutManager(new GridLayoutManager(activity, 3));
                SmallGridPicAdapter gridPicAdapter = new SmallGridPicAdapter(imgList);
                picRcv.setAdapter(gridPicAdapter);


                // Registering pic_iv as a child click id is what makes the child click listener
                // below fire when a thumbnail is tapped.
                gridPicAdapter.addChildClickViewIds(R.id.pic_iv);

                // imgList is captured by the listener and position indexes into it, so the viewer
                // opens at the tapped picture.
                gridPicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        //放大显示
                        GlideUtils.scanPic(activity, imgList, position);
                    }
                });

            }

            //有交付内容才显示
            if(!TextUtils.isEmpty(task.delivery_content)) {
                TextView deliverytTv = llView.findViewById(R.id.delivery_content_tv);
                deliverytTv.setText(task.delivery_content);
            }

            //发单等待验收
            View fadanLayout = llView.findViewById(R.id.fadan_wait_check_ll);
            // The two waiting areas are toggled by the same flag in opposite directions, so
            // exactly one is visible.
            V.setVisibleGone(fadanLayout, iamFadan);

            //等待发单方验收
            View jiedanLayout = llView.findViewById(R.id.jiedan_wait_check_ll);
            V.setVisibleGone(jiedanLayout, !iamFadan);

            // Handlers are attached only in this branch.
            initListener(activity, task, llView);
        }


        layout.addView(llView);
    }




    /**
     * 点击监听
     */
    private static void initListener(BaseActivity activity, TaskDetailInfo task, View dialogView) {
        //提醒验收
        TextView tv = (TextView) dialogView.findViewById(R.id.task_check_remind_tv);
        // Each lookup is null-checked, so only buttons that exist in the inflated layout are
        // bound.
        if(tv != null) {
            tv.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Sends the reminder with code 1016, the same code the acceptance-result card
                    // uses for its remind button.
                    TaskRemindUtil.taskRemind(task.id,1016);
                }
            });
        }

        //同意验收任务
        TextView tv1 = (TextView) dialogView.findViewById(R.id.agree_finish_task_tv);
        if(tv1 != null) {
            // Accepting sends the request on one tap with no confirmation, unlike rejecting below.
            tv1.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    //调用同意验收任务接口
                    TaskOperUtil.taskCheck(activity, task.id, true);
                }
            });
        }

        //驳回申请验收
        TextView tv2 = (TextView) dialogView.findViewById(R.id.reject_finish_task_tv);
        if(tv2 != null) {
            tv2.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Rejecting goes through a centered confirmation dialog first.
                    ShowDialogUtil.showCenterDialog(activity, -1, "确定需要驳回交付吗？", "需服务方重新修改交付内容", "取消", "确定", new MyOnClickListener() {
                        @Override
                        public void onClick(int i, Object data) {
                            // The listener receives the id of the tapped dialog view. Only
                            // confirm_tv sends the rejection, so cancelling does nothing.
                            if(i == R.id.confirm_tv) {
                                //调用驳回申请验收任务接口
                                TaskOperUtil.taskCheck(activity, task.id, false);
                            }
                        }
                    });

                }
            });
        }
    }
}

/*
 * Defines the int and long codes of the chat layer: a message's sending state, the kind of
 * conversation window, message and business-event types, and task card template ids as longs 1 to
 * 9. Values are plain constants grouped in nested classes, so callers compare fields such as
 * ChatMessage.send_status or type against them.
 */
package com.belsaren.bang.constant;

public class IMConstant {
    /**
     * SENDING is 0, so a message whose send_status was never set reads as still sending.
     */
    public static class MSG_SENDING_STATUS {
        // 消息正在发送
        public static final int SENDING = 0;
        // 消息发送成功
        public static final int SEND_SUCCESS = 1;
        // 消息发送失败
        public static final int SEND_FAIL = 2;
    }

    /**
     * Numbered 1 to 4, so 0, the default of an unset int, matches no window kind.
     */
    public static class CONVER_TYPE {
        // 私聊窗
        public static final int PERSONAL_CHAT = 1;
        // 群聊窗
        public static final int GROUP_CHAT = 2;
        // 系统投诉消息窗
        public static final int SYSTEM_MSG_CONVER = 3;
        // 系统任务消息窗
        public static final int SYSTEM_ANNOUNCE_CONVER = 4;
    }

    /**
     * Basic content types run 1 to 6, plus 100. Business events use 1001 and up, 2000, 10001 and
     * 90001. Declaration order is not numeric order: 1007–1010 come before 2000, then 1011–1016
     * follow. Check the existing values before adding one, since each code must stay distinct to
     * be told apart.
     */
    public static class MESSAGE_TYPE {
        // 纯文本
        public static final int TXT = 1;
        // 图片
        public static final int PIC = 2;
        // 声音
        public static final int VOICE = 3;
        //视频
        public static final int VIDEO = 4;
        // 文件
        public static final int FILE = 5;
        // 位置
        public static final int POSITION = 6;
        // 自定义消息
        public static final int DIY = 100;

        // 各种业务消息
        // 加入群聊
        public static final int JOIN_QUNLIAO = 1001;
        // 退出群聊
        public static final int EXIT_GROUP_CONVER = 1002;
        // 任务完成
        public static final int TASK_END = 1003;

        // 邀请加入群聊
        public static final int QUNLIAO_INVITE = 1004;

        // 任务分派
        public static final int TASK_ASSIGN = 1005;

        // 接受邀请
        public static final int TASK_TAKE = 1006;

        // 商品标签删除管理员通知消息
        public static final int PRO_TAG_DEL = 10001;
        // 额外推荐接单者消息
        public static final int EXTRA_RECOMMEND_RECEIVER = 90001;

        // 志愿  任务模块 start
        // 提交志愿
        public static final int OFFER_COMMIT = 1007;
        // 志愿提醒
        public static final int OFFER_REMIND = 1008;
        // 拒绝志愿
        public static final int OFFER_REJECT = 1009;
        // 志愿超时提醒
        public static final int OFFER_TIME_OUT = 1010;
        // 系统消息
        public static final int SYSTEM_NEW_TASK_MSG = 2000;

        // 任务提交
        public static final int TASK_COMMIT = 1011;
        // 任务验收
        public static final int TASK_CHECK = 1012;
        // 支付提示
        public static final int PAY_REMIND = 1013;
        // 付款成功
        public static final int PAY_TASK_COMPLETE = 1014;
        // 提交任果提示
        public static final int TASK_COMMIT_REMIND = 1015;
        // 验收成功
        public static final int TASK_CHECK_REMIND = 1016;
    }

    /**
     * 任务卡片消息
     */
    public static class CARD_TEMP_MSG_ID {
        // 任务发布
        public static final long TASK_ASSIGN = 1L;
        // 收到志愿
        public static final long TASK_OFFERED = 2L;
        // 拒绝志愿
        public static final long TASK_REJECT_OFFER = 3L;
        // 付款完成
        public static final long TASK_PAY_COMPLETE = 4L;
        // 任务交付等待验收
        public static final long TASK_WAIT_CHECK = 5L;
        // 验收退款
        public static final long TASK_CHECK_REFUND = 6L;
        // 验收通过
        public static final long TASK_CHECK_PASS = 7L;
        // 推荐接单者
        public static final long TASK_RECOMMEND_RECEIVER = 8L;
        // 接收志愿
        public static final long LEAD_OFFER = 9L;
    }

}

/*
 * Lists the int states a task moves through: its overall stage, plus take, offer, check and
 * comment status, each in its own nested class. Stage values are 10, 20, 30, 40 and 100, while the
 * sub-statuses are small numbers starting at 0 or 1.
 */
package com.belsaren.bang.constant;

public class TaskStatusConstant {
    public static class TASK_COMMENT_STATUS {
        // 等待评价
        public static final int WAIT_COMMEND = 0;
        // 已评价
        public static final int HAVE_COMMEND = 1;
    }

    public static class TASK_CHECK_STATUS {
        // 正常进行
       public static final int TASK_OPERATING = 0;
       // 等待验收
       public static final int WAIT_CHECK = 1;
       // 退款
       public static final int CHECK_REFUND = 2;
    }

    /**
     * Values are not in declaration order: TAKE_DISAGREE is 2 and TAKE_AGREE is 3. None of them is
     * 0, so an unset int matches no state here.
     */
    public static class TASK_TAKE_STATUS {
        // 等待接单
        public static final int WAIT_TAKE = 1;
        // 同意接单
        public static final int TAKE_AGREE = 3;
        // 不同意接单
        public static final int TAKE_DISAGREE = 2;
    }

    public static class TASK_OFFER_STATUS {
        // 一直没有志愿
        public static final int NEVER_OFFER = 0;
        // 等待决策中
        public static final int WAIT_OFFER = 1;
        // 志愿提交了
        public static final int OFFERED = 2;
        // 拒绝志愿
        public static final int OFFER_DISAGREE = 3;
        // 志愿超时
        public static final int OFFER_TIME_OUT = 4;
    }

    public static class TASK_STATUS {
        // 等待接单
        public static final int WAIT_TAKE = 10;
        // 等待志愿
        public static final int WAIT_OFFER = 20;
        // 等待验收
        public static final int WAIT_CHECK = 30;
        // 任务完成
        public static final int FINISH = 40;
        // 任务强制关闭
        public static final int CLOSE = 100;
    }
}

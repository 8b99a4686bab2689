/*
 * Serializable reply to a take request: the task id, whether it was accepted, and who sent it.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class TaskTakeRspInfo implements Serializable {
    public long task_id;
    public boolean accepted;  ////////是否被接受
    public FromInfo from;

    /**
     * Unlike the FromInfo in TaskOfferRspInfo, this one also carries an id beside tag_id.
     */
    public static class FromInfo implements Serializable {
        public long uid;
        public String nickname;
        public String avatar;
        public long tag_id;
        public long id;
    }

}

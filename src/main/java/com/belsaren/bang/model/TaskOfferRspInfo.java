/*
 * Serializable reply to a task offer: task id, sender, receiver and the list of offered items.
 */
package com.belsaren.bang.model;

import java.io.Serializable;
import java.util.List;

public class TaskOfferRspInfo implements Serializable {
    public long task_id;
    public TaskOfferRspInfo.FromInfo from;
    public TaskOfferRspInfo.ToInfo to;
    public List<TaskOfferItemInfo> detail;

    /**
     * FromInfo and ToInfo carry the same four fields: uid, nickname, avatar and tag id.
     */
    public static class FromInfo implements Serializable {
        public long uid;
        public String nickname;
        public String avatar;
        public long tag_id;
    }

    public static class ToInfo implements Serializable {
        public long uid;
        public String nickname;
        public String avatar;
        public long tag_id;
    }
}

/*
 * Bundles task, user and tag ids as longs, and the only constructor requires all three.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

public class AssignTaskRequestInfo implements Serializable {
    public long task_id;
    public long uid;
    public long tag_id;

    /**
     * Arguments go in task, uid, tag order; swapping two longs still compiles, so call sites must
     * keep this order.
     */
    public AssignTaskRequestInfo(long task_id, long uid, long tag_id) {
        this.task_id = task_id;
        this.uid = uid;
        this.tag_id = tag_id;
    }
}

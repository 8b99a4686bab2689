/*
 * Carries task, user and tag ids as longs, the same fields as AssignTaskRequestInfo but with no
 * constructor.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

public class TaskInviteRequestInfo implements Serializable {
    /*任务id*/
    public long task_id;
    /*账号id*/
    public long uid;
    public long tag_id;
}

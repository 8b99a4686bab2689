/*
 * The only constructor takes task_id and is_take, so each instance records at creation whether the
 * task is accepted or declined.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**
 * 接受或者拒绝任务请求*/
public class TakeTaskRequestInfo implements Serializable {
    public long task_id;
    public boolean is_take;

    public TakeTaskRequestInfo(long task_id, boolean is_take) {
        this.task_id = task_id;
        this.is_take = is_take;
    }
}

/*
 * Pairs a task id with a tag id, both longs that default to 0.
 */
package com.belsaren.bang.okhttp.bean.request;

/**响应任务*/
public class JoinTaskRequestBean {
    public long task_id;//": 0,
    public long tag_id;//": 0
}

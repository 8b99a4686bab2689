/*
 * Bundles a task id with content text and an attachment string array.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**
 * 提交任务请求信息*/
public class TaskCommitRequestInfo implements Serializable {
    public long task_id;
    public String[] attachment;
    public String content;
}

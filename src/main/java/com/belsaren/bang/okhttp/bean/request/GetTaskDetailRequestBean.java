/*
 * Holds the single long task_id this request names.
 */
package com.belsaren.bang.okhttp.bean.request;

public class GetTaskDetailRequestBean {

    public long task_id;
}

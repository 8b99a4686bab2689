/*
 * Pairs a task_id with an accepted flag that defaults to false.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

public class TaskCheckRequestInfo implements Serializable {
    public long task_id;
    public boolean accepted;
}

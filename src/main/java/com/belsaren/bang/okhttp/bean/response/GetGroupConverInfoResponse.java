/*
 * Holds owner_id as a long id and task_desc as a string.
 */
package com.belsaren.bang.okhttp.bean.response;

/**
 * A task's group chat (im/group/info): its owner and the task's description.
 */
public class GetGroupConverInfoResponse {
    public long owner_id;
    public String task_desc;
}

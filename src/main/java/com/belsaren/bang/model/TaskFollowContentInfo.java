/*
 * Task follow notice naming the task and its from and to ChatPeer entries.
 */
package com.belsaren.bang.model;

import com.belsaren.bang.db.ChatPeer;

public class TaskFollowContentInfo {

    public ChatPeer from;
    public String task_desc;
    public long task_id;
    public ChatPeer to;

}

/*
 * Serializable new task recommendation: task id, source, avatar, nickname and task description.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class SystemNewTaskRecommendInfo implements Serializable {
    public long task_id;
    public String from;
    public String avatar;
    public String nickname;
    public String task_desc;
}

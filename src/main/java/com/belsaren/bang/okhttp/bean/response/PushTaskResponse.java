/*
 * task_id is the new task's long id. list holds the recommended receivers as
 * TaskRecommendReceiverInfo items.
 */
package com.belsaren.bang.okhttp.bean.response;

import com.belsaren.bang.model.TaskRecommendReceiverInfo;

import java.util.List;

/**
 * A published task's id and the receivers recommended for it (task/publish, task/recommend).
 */
public class PushTaskResponse {
    public long task_id;
    public List<TaskRecommendReceiverInfo> list;
}

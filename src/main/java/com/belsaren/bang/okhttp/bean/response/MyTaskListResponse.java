/*
 * Holds the page's tasks as a List of TaskDetailInfo in the field list.
 */
package com.belsaren.bang.okhttp.bean.response;

import com.belsaren.bang.model.TaskDetailInfo;

import java.util.List;

/**
 * One page of the tasks I published or took (task/list).
 */
public class MyTaskListResponse {
    public List<TaskDetailInfo> list;
}

/*
 * Holds one task_id as a primitive long, 0 when never assigned.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**存在任务请求*/
public class ExistTaskRequestInfo implements Serializable {
    public long task_id;
}

/*
 * Names one task by its long task_id, 0 when unset.
 */
package com.belsaren.bang.okhttp.bean.request;

/**匹配多用户请求*/
public class MatchMoreReceiverRequestBean {
    public long task_id;//": 0
}

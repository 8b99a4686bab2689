/*
 * Keeps the amount as a String rather than a number, alongside pay_channel and task_id.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

public class PayTaskRequestInfo implements Serializable {
    /*支付金额*/
    public String amount;

    public String pay_channel;

    /*任务id*/
    public long task_id;
}

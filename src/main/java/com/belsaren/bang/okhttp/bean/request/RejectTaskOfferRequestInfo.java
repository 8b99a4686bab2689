/*
 * Names, by its long task_id, the task whose offer is rejected.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**拒绝报价*/
public class RejectTaskOfferRequestInfo implements Serializable {
    public long task_id;
}

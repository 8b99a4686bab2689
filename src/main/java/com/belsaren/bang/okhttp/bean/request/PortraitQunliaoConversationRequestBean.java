/*
 * Names one group by its long group_id, 0 when unset.
 */
package com.belsaren.bang.okhttp.bean.request;

public class PortraitQunliaoConversationRequestBean {
    public long group_id;
}

/*
 * Holds last_msg_id, a long that is 0 when never set.
 */
package com.belsaren.bang.okhttp.bean.request;

public class SynchronizeMessageRequestInfo {
    public long last_msg_id;
}

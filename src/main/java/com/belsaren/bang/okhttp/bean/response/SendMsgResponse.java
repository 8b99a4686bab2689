/*
 * Holds only id, a long, for the message just sent.
 */
package com.belsaren.bang.okhttp.bean.response;

/**
 * The server's id of a sent message (im/send).
 */
public class SendMsgResponse {
    public long id;
}

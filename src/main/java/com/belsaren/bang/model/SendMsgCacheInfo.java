/*
 * Serializable pairing of a send sequence number with the message content that goes with it.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class SendMsgCacheInfo implements Serializable {
    public int seq;
    public String msgContent;

    public SendMsgCacheInfo(int pSeq, String pMsg) {
        this.seq = pSeq;
        msgContent = pMsg;
    }
}

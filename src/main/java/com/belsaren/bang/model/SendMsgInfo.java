/*
 * Serializable outgoing message with the target, sender and receiver tags, conversation and
 * message type, and a string body; the nested TxtMsgBody holds plain text.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class SendMsgInfo implements Serializable {
    public long to;
    public long from_tag;
    public long to_tag;
    public int conv_type;/////1 单聊  2 群聊
    public int msg_type;
    public String body;
    public static class TxtMsgBody implements Serializable {
        public String text;
    }
}

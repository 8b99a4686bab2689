/*
 * Holds one message's sender and receiver ids, client time, content, type codes, extra data,
 * at_user_list and an is_transparent flag.
 */
package com.belsaren.bang.okhttp.bean.request;

public class SendMessageRequestInfo {
    public long     client_time;
    public String   content;
    public int      conv_type;
    public String   extra;
    public long     from;
    public long     to;
    public int      msg_type;
    public String[] at_user_list;
    public boolean  is_transparent;
}

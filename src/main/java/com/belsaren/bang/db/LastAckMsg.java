/*
 * Data class for a last_ack_msg row whose getters and setters only read or assign the public
 * fields. LastAckMsgDao passes the three values through the full constructor in column order, and
 * the empty constructor leaves all three at 0.
 */
package com.belsaren.bang.db;

/**
 * 最后一次ACK的消息记录
 */
public class LastAckMsg {
    public long local_id; // 主键, 取当前用户uid
    public long current_uid; // 记录的拥有者
    public long message_id; // 最后ACK的消息id

    public LastAckMsg(long local_id, long current_uid, long message_id) {
        this.local_id = local_id;
        this.current_uid = current_uid;
        this.message_id = message_id;
    }

    public LastAckMsg() {
    }

    public long getLocal_id() {
        return this.local_id;
    }

    public void setLocal_id(long local_id) {
        this.local_id = local_id;
    }

    public long getCurrent_uid() {
        return this.current_uid;
    }

    public void setCurrent_uid(long current_uid) {
        this.current_uid = current_uid;
    }

    public long getMessage_id() {
        return this.message_id;
    }

    public void setMessage_id(long message_id) {
        this.message_id = message_id;
    }
}

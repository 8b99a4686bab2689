/*
 * Models one conversation-list row, tagged with a current_uid, as public fields with getter and
 * setter pairs. ChatConversationDao uses these to copy values to and from the chat_conversation
 * table. The field to is the row key, so a conversation inserted with to set to null gets its key
 * from the database.
 */
package com.belsaren.bang.db;

/**
 * 聊天窗mode
 */
public class ChatConversation {
    /**
     * A boxed Long, so it can be null before insert; ChatConversationDao.updateKeyAfterInsert then
     * sets it to the new row id.
     */
    public Long to;

    public Long owner_id; // 用户id
    public Long current_uid;
    public String avatar;
    /**
     * The primitive fields map to NOT NULL columns and start at 0 or false. IMConstant.CONVER_TYPE
     * gives type values 1 to 4.
     */
    public int type;
    public int unread_count;
    public boolean is_top;
    public boolean is_mute;
    public String remark;
    public String last_msg;
    /**
     * These three Longs map to nullable INTEGER columns and stay null until set.
     */
    public Long C2C_peer_read_time;
    public Long C2CPeerRecvTime;
    public Long last_update_time;

    /**
     * Parameters follow the table's column order, 0 to 12, not the field order, so
     * last_update_time comes before the two C2C times. ChatConversationDao.readEntity passes
     * cursor columns in exactly this sequence. Because all three of those are Longs, reordering
     * the parameters would compile but shift values into the wrong fields.
     */
    public ChatConversation(Long current_uid, Long to, Long owner_id,
                            String avatar, int type, int unread_count, boolean is_top,
                            boolean is_mute, String remark, String last_msg, Long last_update_time,
                            Long C2C_peer_read_time, Long C2CPeerRecvTime) {
        this.current_uid = current_uid;
        this.to = to;
        this.owner_id = owner_id;
        this.avatar = avatar;
        this.type = type;
        this.unread_count = unread_count;
        this.is_top = is_top;
        this.is_mute = is_mute;
        this.remark = remark;
        this.last_msg = last_msg;
        this.last_update_time = last_update_time;
        this.C2C_peer_read_time = C2C_peer_read_time;
        this.C2CPeerRecvTime = C2CPeerRecvTime;
    }

    /**
     * Leaves every Long and String null and every int and boolean at 0 or false, ready for the
     * DAO's readEntity overload that fills an existing object.
     */
    public ChatConversation() {
    }

    public Long getCurrent_uid() {
        return this.current_uid;
    }

    public void setCurrent_uid(Long current_uid) {
        this.current_uid = current_uid;
    }

    public Long getTo() {
        return this.to;
    }

    public void setTo(Long to) {
        this.to = to;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnread_count() {
        return this.unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public boolean getIs_top() {
        return this.is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public boolean getIs_mute() {
        return this.is_mute;
    }

    public void setIs_mute(boolean is_mute) {
        this.is_mute = is_mute;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLast_msg() {
        return this.last_msg;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public Long getC2C_peer_read_time() {
        return this.C2C_peer_read_time;
    }

    public void setC2C_peer_read_time(Long C2C_peer_read_time) {
        this.C2C_peer_read_time = C2C_peer_read_time;
    }

    public Long getC2CPeerRecvTime() {
        return this.C2CPeerRecvTime;
    }

    public void setC2CPeerRecvTime(Long C2CPeerRecvTime) {
        this.C2CPeerRecvTime = C2CPeerRecvTime;
    }

    public Long getLast_update_time() {
        return this.last_update_time;
    }

    public void setLast_update_time(Long last_update_time) {
        this.last_update_time = last_update_time;
    }

    public Long getOwner_id() {
        return this.owner_id;
    }

    public void setOwner_id(Long owner_id) {
        this.owner_id = owner_id;
    }
}

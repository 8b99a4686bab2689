/*
 * Holds one chat message as public fields with getter and setter pairs: a local id and a separate
 * id, the conversation it belongs to, the sender and receiver, content with its type, and send,
 * read and sequence data. An object built with the no-arg constructor starts with send_status 0,
 * equal to IMConstant.MSG_SENDING_STATUS.SENDING, and with conv_type and type at 0, which match no
 * IMConstant code.
 */
package com.belsaren.bang.db;

/**
 * 聊天消息model
 */
public class ChatMessage {
    /**
     * local_id and id are both nullable Longs and are set independently; nothing in this class
     * links one to the other.
     */
    public Long local_id;
    public Long current_uid; // 消息的拥有者
    public int send_status;    // 消息状况  发送中  发送成功 发送失败
    public Long id;
    public int conv_type;
    public Long conv_id;
    public String content;
    /**
     * from and to are Strings here, while ChatConversation.to and current_uid are Longs, so
     * comparing them needs a conversion.
     */
    public String from;
    public String nick_name;
    public String avatar;
    public String to;
    public int type;   //消息类型 1文字 2 图片 3语音 4视频 5 文件 6 位置 100 自定义
    public String extra;
    public Long send_time;
    /**
     * seq and read_time are nullable, so null means not set rather than 0.
     */
    public Long seq;
    public Long read_time;
    public String at_user_list;
    /**
     * Both flags are primitive and start false, so an unread, non-transparent message is the
     * default.
     */
    public boolean is_transparent;
    public boolean is_read;

    /**
     * Parameter order differs from field order: conv_id comes before conv_type, and type comes
     * before content. A Long/int or int/String swap fails to compile. However, the five String
     * parameters from, nick_name, avatar, to and extra, and the three trailing Longs send_time,
     * seq and read_time, would swap silently if passed in the wrong order.
     */
    public ChatMessage(Long local_id, Long current_uid, int send_status,
                       Long id, Long conv_id, int conv_type, int type, String content,
                       String from, String nick_name, String avatar, String to, String extra,
                       Long send_time, Long seq, Long read_time, String at_user_list,
                       boolean is_transparent, boolean is_read) {
        this.local_id = local_id;
        this.current_uid = current_uid;
        this.send_status = send_status;
        this.id = id;
        this.conv_id = conv_id;
        this.conv_type = conv_type;
        this.type = type;
        this.content = content;
        this.from = from;
        this.nick_name = nick_name;
        this.avatar = avatar;
        this.to = to;
        this.extra = extra;
        this.send_time = send_time;
        this.seq = seq;
        this.read_time = read_time;
        this.at_user_list = at_user_list;
        this.is_transparent = is_transparent;
        this.is_read = is_read;
    }

    /**
     * Leaves every reference field null, ready for setter-based filling.
     */
    public ChatMessage() {
    }

    public Long getLocal_id() {
        return this.local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getCurrent_uid() {
        return this.current_uid;
    }

    public void setCurrent_uid(Long current_uid) {
        this.current_uid = current_uid;
    }

    public int getSend_status() {
        return this.send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getConv_type() {
        return this.conv_type;
    }

    public void setConv_type(int conv_type) {
        this.conv_type = conv_type;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom() {
        return this.from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTo() {
        return this.to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Long getSend_time() {
        return this.send_time;
    }

    public void setSend_time(Long send_time) {
        this.send_time = send_time;
    }

    public Long getSeq() {
        return this.seq;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public Long getRead_time() {
        return this.read_time;
    }

    public void setRead_time(Long read_time) {
        this.read_time = read_time;
    }

    public String getAt_user_list() {
        return this.at_user_list;
    }

    public void setAt_user_list(String at_user_list) {
        this.at_user_list = at_user_list;
    }

    public boolean getIs_transparent() {
        return this.is_transparent;
    }

    public void setIs_transparent(boolean is_transparent) {
        this.is_transparent = is_transparent;
    }

    public Long getConv_id() {
        return this.conv_id;
    }

    public void setConv_id(Long conv_id) {
        this.conv_id = conv_id;
    }

    public boolean getIs_read() {
        return this.is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }
}

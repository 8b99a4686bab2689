/*
 * Plain holder for one chat peer's key uid, owning account, nickname and avatar. ChatPeerDao reads
 * and writes it through these getters, setters and the four-argument constructor.
 */
package com.belsaren.bang.db;

/**
 * 聊天对象model
 */
public class ChatPeer {
    public Long uid; // 用户id, 也是主键
    public long current_uid; // 记录的拥有者
    public String nickname;
    public String avatar;

    /**
     * Parameter order matches the column order ChatPeerDao.readEntity passes: uid, current_uid,
     * nickname, avatar.
     */
    public ChatPeer(Long uid, long current_uid, String nickname, String avatar) {
        this.uid = uid;
        this.current_uid = current_uid;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    /**
     * Leaves uid null and current_uid 0.
     */
    public ChatPeer() {
    }

    public Long getUid() {
        return this.uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public long getCurrent_uid() {
        return this.current_uid;
    }

    public void setCurrent_uid(long current_uid) {
        this.current_uid = current_uid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

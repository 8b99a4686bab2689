/*
 * Serializable member joining a group chat: uid, a separate id, nickname, avatar and group id.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class JoinGroupChatPeerInfo implements Serializable {
    public long uid;
    public long id;
    public String nickname;
    public String avatar;
    public long group_id;
}

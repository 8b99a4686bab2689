/*
 * Serializable chat peer holding user id, nickname and avatar.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class ChatPeerInfo implements Serializable {
    public long uid;
    public String nickname;
    public String avatar;
}

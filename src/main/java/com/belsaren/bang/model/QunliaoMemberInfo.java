/*
 * Serializable group chat member: uid, tag id, nickname, avatar, its own id and group id.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class QunliaoMemberInfo implements Serializable {
    public long uid;
    public long tag_id;
    public String nickname;
    public String avatar;
    public long id;
    public long group_id;

}

/*
 * Group chat join notice holding the group id, join type and joining members.
 */
package com.belsaren.bang.model;

import java.util.List;

public class JoinGroupChatContentInfo {
    public long group_id;
    public int join_type;
    public List<JoinGroupChatPeerInfo> member_list;
}

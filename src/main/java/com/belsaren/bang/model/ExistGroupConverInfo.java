/*
 * Serializable notice of members leaving a group: exit type, affected members, group id and
 * operator.
 */
package com.belsaren.bang.model;

import java.io.Serializable;
import java.util.List;

public class ExistGroupConverInfo implements Serializable {

    // 33 退主生效， 32 被踢生效
    public int exit_type;
    public List<QunliaoMemberInfo> member_list;
    public long group_id;
    public String operator;

}

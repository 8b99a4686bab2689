/*
 * Holds the members as a List of QunliaoMemberInfo in the field list.
 */
package com.belsaren.bang.okhttp.bean.response;

import com.belsaren.bang.model.QunliaoMemberInfo;

import java.util.List;

/**
 * Members of a task's group chat (im/group/member/list).
 */
public class QunliaoMemberListResponse {
    public List<QunliaoMemberInfo> list;
}

package com.belsaren.bang.okhttp.bean.request;

/**
 * 群聊 成员列表
 * */
public class QunliaoMemberListRequestInfo {
    // 需要滑动分页的一定要传，分页游标的上次最后一条的 id
    public long id ;
    // 需要滑动分页的一定要传，分页大小
    public int limit;
    // 群组id
    public long group_id;
}

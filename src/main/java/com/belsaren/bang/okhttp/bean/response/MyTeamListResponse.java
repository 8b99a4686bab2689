/*
 * The same holder serves both teams and team requests, each item a MyTeamItemInfo.
 */
package com.belsaren.bang.okhttp.bean.response;

import com.belsaren.bang.model.MyTeamItemInfo;

import java.util.List;

/**
 * One page of the user's teams or team requests (b/org/join/companyList).
 */
public class MyTeamListResponse {
    public List<MyTeamItemInfo> list;
}

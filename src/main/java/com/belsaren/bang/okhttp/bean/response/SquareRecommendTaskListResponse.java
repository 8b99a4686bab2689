/*
 * One holder serves both the square and the recommended lists of SquareTaskItemInfo.
 */
package com.belsaren.bang.okhttp.bean.response;

import com.belsaren.bang.model.SquareTaskItemInfo;

import java.util.List;

/**
 * A page of square tasks (lbs/task, user/task/recommend).
 */
public class SquareRecommendTaskListResponse {
    public List<SquareTaskItemInfo> list;
}

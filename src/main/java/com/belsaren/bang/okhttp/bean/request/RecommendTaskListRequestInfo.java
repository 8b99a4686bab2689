/*
 * Holds a long tag_id, a content string and a long offset.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

public class RecommendTaskListRequestInfo implements Serializable {
    public long tag_id;//": 0,
    public String content;//": "string",
    public long offset;//": 0
}

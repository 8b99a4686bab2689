/*
 * Pairs a free-text content string with a long id.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

public class JoinTeamRequestInfo implements Serializable {
    public String content;
    public long id;
}

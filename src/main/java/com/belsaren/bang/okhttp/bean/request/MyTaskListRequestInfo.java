/*
 * Holds the ints cmd and sel, a content string and a long offset.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

public class MyTaskListRequestInfo implements Serializable {
    public int cmd;
    public String content;
    public long offset;
    public int sel;
}

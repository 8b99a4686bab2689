/*
 * Pairs a long id with an int status, both 0 by default.
 */
package com.belsaren.bang.okhttp.bean.request;

public class OpenProTagRequestBean {

    public long id;

    public int status;
}

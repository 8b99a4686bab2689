/*
 * Plain holder with public fields: a long id and two strings, tag and detail.
 */
package com.belsaren.bang.okhttp.bean.response;

/**
 * The professional tag just created (user/tag/addOne).
 */
public class AddProTagResponse {
    public long id;
    public String tag;
    public String detail;
}

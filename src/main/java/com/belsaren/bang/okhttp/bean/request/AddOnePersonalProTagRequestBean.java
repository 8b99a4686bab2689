/*
 * Carries one tag name with its detail text and an array of show_img strings; unset fields stay
 * null.
 */
package com.belsaren.bang.okhttp.bean.request;

public class AddOnePersonalProTagRequestBean {

    public String detail;

    public String[] show_img;

    public String tag;
}

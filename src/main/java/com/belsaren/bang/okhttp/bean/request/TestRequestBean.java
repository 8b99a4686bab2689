/*
 * Holds a single mobile string and nothing else.
 */
package com.belsaren.bang.okhttp.bean.request;

public class TestRequestBean {
    /*手机号码*/
    public String mobile;
}

/*
 * Carries only a mobile string, which stays null until a caller sets it.
 */
package com.belsaren.bang.okhttp.bean.request;

public class GetMsgCodeRequestBean {

    public String mobile;
}

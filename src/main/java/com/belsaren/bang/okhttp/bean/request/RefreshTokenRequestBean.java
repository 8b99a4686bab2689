/*
 * Carries only the refresh_token string.
 */
package com.belsaren.bang.okhttp.bean.request;

/**刷新token*/
public class RefreshTokenRequestBean {
    public String refresh_token;
}

/*
 * Carries only a single passwd string, unlike the modify request's old and new pair.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**设置登录密码请求*/
public class SetLoginPwdRequestInfo implements Serializable {
    public String  passwd;
}

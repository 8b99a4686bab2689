/*
 * Carries only the code string, null until set.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**校验邀请码请求*/
public class VerifyInviteCodeRequestInfo implements Serializable {
    public String code;
}

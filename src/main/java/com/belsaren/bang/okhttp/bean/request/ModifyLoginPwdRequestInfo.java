/*
 * Carries the old and new password strings together, with no checks on either.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**修改登录密码请求*/
public class ModifyLoginPwdRequestInfo implements Serializable {
    public String  new_passwd;//": "string",
    public String  old_passwd;//": "string"
}

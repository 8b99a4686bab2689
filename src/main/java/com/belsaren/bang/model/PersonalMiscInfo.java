/*
 * Serializable profile extras: body, tag and certification flags, counts of dynamic, attention,
 * fans and org, and whether the login and payment passwords are set.
 */
package com.belsaren.bang.model;

import java.io.Serializable;

public class PersonalMiscInfo implements Serializable {
    public boolean has_body;
    public boolean has_tag;
    public boolean is_cert; ///是否达人认证 true：是  false：否
    public int dynamic;
    public int attention;
    public int fans;
    public int org;
    public boolean is_set_pwd; ///是否设置过密码 true：是  false：否
    public boolean is_set_pay_pwd; ////是否设置过支付密码
}

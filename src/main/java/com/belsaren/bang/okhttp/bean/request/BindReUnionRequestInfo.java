/*
 * Carries an account number and a code as strings, with no constructor or checks.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**
 * 确认绑定银行卡*/
public class BindReUnionRequestInfo implements Serializable {
    public String acct_no ;
    public String code ;
}

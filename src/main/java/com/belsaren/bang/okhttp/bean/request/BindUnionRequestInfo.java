/*
 * Holds account, certificate, phone, name and bank alias strings plus an int cert_type; every
 * field is public and unchecked.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**
 * 绑定银行卡*/
public class BindUnionRequestInfo implements Serializable {
    public String acct_no;
    public String cert_id;
    public int cert_type;//": 1,
    public String mobile;
    public String name;
    public String bank_alias_name;
}

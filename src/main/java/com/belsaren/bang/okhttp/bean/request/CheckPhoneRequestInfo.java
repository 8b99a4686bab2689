/*
 * Pairs a mobile string with a code string; both stay null until assigned.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**
 * 校验手机号*/
public class CheckPhoneRequestInfo implements Serializable {
    public String  code;//": "string",
    public String  mobile;//": "string"
}

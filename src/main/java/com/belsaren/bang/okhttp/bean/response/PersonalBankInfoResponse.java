/*
 * cert_type is an int code and cert_id the certificate number, stored beside the name.
 */
package com.belsaren.bang.okhttp.bean.response;

/**
 * The user's real-name data on the bank account (pab/info), handed to the bind-card steps.
 */
public class PersonalBankInfoResponse {
    public int cert_type;
    public String name;
    public String cert_id;
}

/*
 * A single-field holder: real_name is the only value the check returns.
 */
package com.belsaren.bang.okhttp.bean.response;

/**
 * The phone check before changing the pay password by phone (pab/verifyMobile): the account's
 * certified real name.
 */
public class CheckPhoneResponse {
    public String real_name;
}

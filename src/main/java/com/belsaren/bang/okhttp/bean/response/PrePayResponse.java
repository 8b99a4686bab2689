/*
 * Holds only pay_info, a WXPrePayInfo carrying the order's fields.
 */
package com.belsaren.bang.okhttp.bean.response;

import com.belsaren.bang.model.WXPrePayInfo;

/**
 * The WeChat Pay order to hand to the WeChat app (task/pay with the wx channel).
 */
public class PrePayResponse {
    public WXPrePayInfo pay_info;
}

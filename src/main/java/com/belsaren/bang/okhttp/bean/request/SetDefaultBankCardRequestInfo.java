/*
 * Names the account to mark as default by its long acct_id.
 */
package com.belsaren.bang.okhttp.bean.request;

import java.io.Serializable;

/**设置为默认银行卡*/
public class SetDefaultBankCardRequestInfo implements Serializable {
    public long acct_id;//": 0
}
